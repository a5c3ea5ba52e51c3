/*
 * Keeps the lao row's views, looked up once by ID in the constructor, so LaoWuAdapter can fill
 * them on every bind without searching the view tree again.
 */
package torrerel.com.torrerel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import torrerel.com.torrerel.R;

public class Lwholder extends RecyclerView.ViewHolder {

    public TextView gongdui;
    public TextView gongzhong;
    public TextView quyu;
    public ImageView tu;



    public Lwholder(View view) {
        super(view);

        gongdui = view.findViewById(R.id.gongdui);
        tu = view.findViewById(R.id.tu);
        gongzhong = view.findViewById(R.id.gongzhong);
        quyu = view.findViewById(R.id.quyu);
    }







}
