/*
 * Shows XiangmuBean items as rows from the xiang layout, each with a name and a Glide-loaded
 * image, in one of two modes chosen by isShow. In edit mode the shan icon is visible, and tapping
 * a row passes its position and item to the ChangAdapter given at construction. Otherwise the icon
 * is hidden, and tapping opens GongnengActivity with the item's name as the "name" extra.
 * changetShowDelImage switches modes and rebinds every row.
 */
package torrerel.com.torrerel.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bumptech.glide.Glide;

import java.util.List;

import torrerel.com.torrerel.R;
import torrerel.com.torrerel.activity.GongnengActivity;
import torrerel.com.torrerel.bean.XiangmuBean;

public class XiangMuAdapter extends RecyclerView.Adapter<XiangmuHolder> {

    Context context;
    List<XiangmuBean> list;
    private boolean isShow;
    Button bianji;
    ChangAdapter adapter;


    public XiangMuAdapter(Context context, List<XiangmuBean> list, Button leibie, ChangAdapter couAdapter) {

        this.context = context;
        this.list = list;
        this.bianji = leibie;
        adapter = couAdapter;

    }

    /**
     * Icon visibility and the click listener are decided only in onBindViewHolder, so without
     * notifyDataSetChanged the rows already on screen would keep the old mode.
     */
    public void changetShowDelImage(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(XiangmuHolder holder, final int position) {

        holder.name.setText(list.get(position).getName());
        Glide.with(context).load(list.get(position).gettu()).into(holder.tutu);

        // Both branches set a listener and a visibility, because a recycled holder would otherwise
        // keep the other mode's settings.
        if (isShow == true) {
            holder.shan.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.addData(position, list.get(position));
                }
            });


        } else {
            holder.shan.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GongnengActivity.class);
                    intent.putExtra("name", list.get(position).getName());

                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public XiangmuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.xiang, null);

        return new XiangmuHolder(view);

    }
}
