/*
 * Caches the shan marker, tutu image and name text of one row; the adapter shows or hides shan
 * depending on whether delete mode is on.
 */
package torrerel.com.torrerel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import torrerel.com.torrerel.R;

public class ChangHolder extends RecyclerView.ViewHolder{
    public ImageView shan;
    public ImageView tutu;
    public TextView name;

    public ChangHolder(View itemView) {
        super(itemView);
        shan = ( ImageView ) itemView.findViewById(R.id.shan);
        tutu = ( ImageView ) itemView.findViewById(R.id.tutu);
        name = ( TextView ) itemView.findViewById(R.id.name);

    }
}
