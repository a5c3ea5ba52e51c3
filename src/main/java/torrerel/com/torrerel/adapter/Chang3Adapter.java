/*
 * Home-screen list of common functions: each row shows an item's name and picture, and a tap opens
 * GongnengActivity with that item's name in the extra "name".
 */
package torrerel.com.torrerel.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.List;

import torrerel.com.torrerel.R;
import torrerel.com.torrerel.activity.GongnengActivity;
import torrerel.com.torrerel.bean.XiangmuBean;

/**
 * 首页常用功能，点击打开对应功能页
 */
public class Chang3Adapter extends RecyclerView.Adapter<Chang3Holder> {
    Context context;
    List<XiangmuBean> list;

    public Chang3Adapter(Context context, List<XiangmuBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Chang3Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the view itself while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.chang3, parent, false);
        return new Chang3Holder(view);
    }

    @Override
    public int getItemCount() {
        // The list is read live, so it must not be null, and changes to it need RecyclerView
        // notify calls.
        return list.size();
    }

    @Override
    public void onBindViewHolder(Chang3Holder holder, final int position) {
        holder.name.setText(list.get(position).getName());
        // The picture value is turned into an Integer, which Glide loads as a resource id.
        Glide.with(context).load(Integer.valueOf(list.get(position).gettu())).into(holder.tutu);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GongnengActivity.class);
                // Uses the position captured at bind time.
                intent.putExtra("name", list.get(position).getName());
                context.startActivity(intent);
            }
        });
    }
}
