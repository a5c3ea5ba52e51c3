/*
 * Works like XiangMuAdapter, but in edit mode it marks each row with one of two icons, depending
 * on whether the row's name appears in a JSON list stored under "islist" in the deng.db
 * preferences. sp is opened in onCreateViewHolder, and a holder is always created before it is
 * first bound, so sp is set by the time onBindViewHolder reads it. In edit mode a tap sends the
 * item to ChangAdapter. Otherwise a tap opens GongnengActivity with the item's name, and
 * changetShowDelImage switches between the modes.
 */
package torrerel.com.torrerel.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import torrerel.com.torrerel.R;
import torrerel.com.torrerel.activity.GongnengActivity;
import torrerel.com.torrerel.bean.XiangmuBean;

public class ZhaomuAdapter extends RecyclerView.Adapter<XiangmuHolder> {
    Context context;
    List<XiangmuBean> list;
    private SharedPreferences sp;

    private boolean isShow;
    Button bianji;
    ChangAdapter adapter;


    public ZhaomuAdapter(Context context, List<XiangmuBean> list, Button leibie, ChangAdapter couAdapter) {

        this.context = context;
        this.list = list;
        this.bianji = leibie;
        adapter = couAdapter;
    }

    /**
     * Sets shan to the jianhao drawable for a row whose name is found in the stored list.
     */
    private void setada(XiangmuHolder holder, int position) {
        holder.shan.setVisibility(View.VISIBLE);
        holder.shan.setImageResource(R.drawable.jianhao);

    }

    /**
     * Sets shan to the jiahao drawable; this is reset on every bind because a recycled holder may
     * still show the other icon.
     */
    private void setada2(XiangmuHolder holder, int position) {
        holder.shan.setImageResource(R.drawable.jiahao);
        holder.shan.setVisibility(View.VISIBLE);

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
        Glide.with(context).load(list.get(position).gettu()).into(holder.tutu);

        if (isShow == true) {
            // plus icon unless the stored list below holds the item
            setada2(holder, position);
            // When nothing has been stored, getString returns the default given here, and parsing
            // is skipped.
            String islist = sp.getString("islist", "");

            if (islist != "") {
                Gson gson = new Gson();
                Log.d("wwww2", islist + list.size());
                // The TypeToken carries the full List<XiangmuBean> type, so Gson builds
                // XiangmuBean elements rather than generic maps.
                List<XiangmuBean> list1 = gson.fromJson(islist, new TypeToken<List<XiangmuBean>>() {
                }.getType());
                if (list1 != null && list1.size() > 0) {
                    // The match is by name. With stored names [A, B], row B gets the plus icon at
                    // i=0, then the minus icon at i=1 and stops; row C keeps the plus icon.
                    for (int i = 0; i < list1.size(); i++) {
                        String name = list1.get(i).getName();
                        if (name.equals(list.get(position).getName())) {
                            Log.d("wwww", name);
                            setada(holder, position);
                            // already added: keep the minus icon
                            break;


                        } else {

                            setada2(holder, position);

                        }


                    }

                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.addData(position, list.get(position));
                }
            });

        } else {
            // Outside edit mode the icon is hidden, whatever the stored list holds.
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
    public XiangmuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.xiang, null);
        // Reopened on every holder creation; each call names the same deng.db file.
        sp = context.getSharedPreferences("deng.db", Context.MODE_PRIVATE);
        return new XiangmuHolder(view);

    }
}
