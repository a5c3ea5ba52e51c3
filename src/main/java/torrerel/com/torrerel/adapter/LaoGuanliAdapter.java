/*
 * Shows every XiangmuBean in its list with its name and image, in one of two modes switched by
 * changetShowDelImage. In edit mode a tap passes the item to the shared ChangAdapter through
 * addData, which moves it to the front of that adapter's list. In normal mode a tap opens
 * GongnengActivity with the item's name in the "name" extra.
 */
package torrerel.com.torrerel.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class LaoGuanliAdapter extends RecyclerView.Adapter<XiangmuHolder> {

    Context context;
    List<XiangmuBean> list;
    Button bianji;
    private boolean isShow;
    /**
     * Target of the addData calls made while edit mode is on.
     */
    ChangAdapter adapter;
    private SharedPreferences sp;
    int caca=0;


    public LaoGuanliAdapter(Context context, List<XiangmuBean> list, Button bianji, ChangAdapter adapter) {
        this.context = context;
        this.list = list;
        this.bianji=bianji;
        this.adapter=adapter;
    }

    @Override
    public XiangmuHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.xiang, null);
        // The preferences handle is fetched again each time a row view is created.
        sp = context.getSharedPreferences("deng.db", Context.MODE_PRIVATE);
        return new XiangmuHolder(view);
    }



    public void changetShowDelImage(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(XiangmuHolder holder, final int position) {
        holder.name.setText(list.get(position).getName());


        // The gettu() value is converted with Integer.valueOf and loaded into the row image by
        // Glide.
        Glide.with(context).load(Integer.valueOf(list.get(position).gettu())).into(holder.tutu);

        if (isShow) {

            holder.shan.setVisibility(View.VISIBLE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This adapter's list is left unchanged; only ChangAdapter's list is
                    // reordered.
                    adapter.addData(position,list.get(position));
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
}
