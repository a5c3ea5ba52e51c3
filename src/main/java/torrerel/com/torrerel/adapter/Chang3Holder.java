/*
 * Caches the tutu image view and name text view of one inflated row, looked up once by id so that
 * binding a recycled row needs no further lookups.
 */
package torrerel.com.torrerel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import torrerel.com.torrerel.R;

public class Chang3Holder extends RecyclerView.ViewHolder {
    public ImageView tutu;
    public TextView name;

    public Chang3Holder( View itemView) {
        super(itemView);
        tutu = ( ImageView ) itemView.findViewById(R.id.tutu);
        name = ( TextView ) itemView.findViewById(R.id.name);

    }
}
