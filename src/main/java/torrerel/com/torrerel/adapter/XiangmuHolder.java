/*
 * Keeps the xiang row's views, found once by ID, for XiangMuAdapter and ZhaomuAdapter; shan holds
 * the view with ID jia, whose visibility and icon those adapters switch per mode.
 */
package torrerel.com.torrerel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import torrerel.com.torrerel.R;

public class XiangmuHolder extends RecyclerView.ViewHolder {
    public ImageView tutu;
    public TextView name;
    public ImageView shan;
    public ImageView shan2;


    public XiangmuHolder(View itemView) {
        super(itemView);
        shan = itemView.findViewById(R.id.jia);
        shan2 = itemView.findViewById(R.id.jian);
        tutu = itemView.findViewById(R.id.tutu1);
        name = itemView.findViewById(R.id.name1);


    }
}
