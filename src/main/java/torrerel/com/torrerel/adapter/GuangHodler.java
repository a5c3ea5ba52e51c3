/*
 * Holds the title, content and date text views of one notice row, found once by id so that
 * GuangGAdapter can fill them on every bind.
 */
package torrerel.com.torrerel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import torrerel.com.torrerel.R;

public class GuangHodler extends RecyclerView.ViewHolder{
    public TextView titile;
    public TextView neirong;
    public TextView riqi;

    public GuangHodler(View itemView) {
        super(itemView);
        titile = ( TextView ) itemView.findViewById(R.id.titile);
        neirong = ( TextView ) itemView.findViewById(R.id.neirong);
        riqi = ( TextView ) itemView.findViewById(R.id.riqi);




    }
}
