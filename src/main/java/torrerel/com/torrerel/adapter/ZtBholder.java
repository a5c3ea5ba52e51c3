/*
 * Keeps the zhao row's title, date, company, area, type and image views, found once by ID in the
 * constructor, so ZhaoToubiaoAdapter can fill them on each bind. Each field is named after its
 * layout ID.
 */
package torrerel.com.torrerel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import torrerel.com.torrerel.R;

public class ZtBholder extends RecyclerView.ViewHolder {

    public TextView dizhi;
    public TextView riqi;
    public TextView fabaofang;
    public TextView mianji;
    public TextView fenlei;
    public ImageView tu;



    public ZtBholder(View view) {
        super(view);

        dizhi = view.findViewById(R.id.dizhi);
        tu = view.findViewById(R.id.tu);
        fenlei = view.findViewById(R.id.fenlei);
        mianji = view.findViewById(R.id.mianji);
        fabaofang = view.findViewById(R.id.fabaofang);
        riqi = view.findViewById(R.id.riqi);



    }







}
