/*
 * Keeps a short list of XiangmuBean entries, shows at most four of them as rows, and stores the
 * list in the "deng.db" preferences. Other adapters feed it through addData, which puts the item
 * at the front without duplicates. In delete mode, set by changetShowDelImage, tapping a row calls
 * removeData; otherwise a tap opens GongnengActivity with the item's name. The list object is the
 * caller's own, so every change here is seen by whoever passed it in.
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

import java.util.List;

import torrerel.com.torrerel.R;
import torrerel.com.torrerel.activity.GongnengActivity;
import torrerel.com.torrerel.bean.XiangmuBean;
import torrerel.com.torrerel.utils.SPUtils;

public class ChangAdapter extends RecyclerView.Adapter<ChangHolder> {
    Context context;
    List<XiangmuBean> list;
    Button bianji;
    private boolean isShow;
    /**
     * Flag that addData sets to 1 when the new item's name is already in the list.
     */
    private int caca = 0;
    /**
     * Obtained when the first row view is created. removeData and onBindViewHolder write through
     * it, so rows must exist before they run.
     */
    private SharedPreferences sp;

    public ChangAdapter(Context context, List<XiangmuBean> list, Button bianji) {
        this.context = context;
        this.list = list;
        this.bianji = bianji;
    }

    @Override
    public ChangHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.chang, null);
        sp = context.getSharedPreferences("deng.db", Context.MODE_PRIVATE);
        return new ChangHolder(view);
    }

    /**
     * Example with names [A, B, C, D]: adding C moves it forward to give [C, A, B, D], and adding
     * E drops the last entry to give [E, A, B, C]. With fewer than four entries, the item is
     * simply inserted at index 0.
     */
    public void addData(int position, XiangmuBean list2) {
        Log.d("xxxx", list2.getName());

        caca = 0;
        String name = list2.getName();
        XiangmuBean ss = null;
        for (XiangmuBean a : list) {
            if (a.getName().equals(list2.getName())) {
                caca = 1;
                ss = a;
            }
        }
        if (caca == 1) {
            if (ss != null) {
                Log.d("qqqqqq",ss+"::"+list2);
                list.remove(ss);
                Log.d("qqqqqq",list.size()+"::");
                list.add(0, list2);
            }
        } else {
            if (list.size()==4) {
                list.remove(list.size()-1);
                Log.d("qqqqqq",list.size()+"::");
                list.add(0, list2);
            } else {
                list.add(0, list2);
            }
        }

        // Removes any later entry whose name equals an earlier one, keeping the first occurrence.
        // The inner loop scans from the end so that removals do not shift indices that are still
        // unchecked.
        for (int i = 0; i < list.size()-1; i++) {
            for (int j =list.size()-1; j >i; j--) {
                if (list.get(j).getName().equals(list.get(i).getName())) {
                    list.remove(j);

                }
            }
        }
        // The full refresh already redraws every row; position is used only for the insert notice.
        notifyDataSetChanged();
        notifyItemInserted(position);
    }

    public void removeData(final int position) {
        // The item's name also serves as an SPUtils key, which is cleared together with the entry.
        SPUtils.remove(context, list.get(position).getName());
        list.remove(position);
        Log.d("qqu", position + "");
        // When the last entry goes, "islist" is emptied and "is" is set to false so the stored
        // copy matches the empty list.
        if (list.isEmpty()) {

            SharedPreferences.Editor edit = sp.edit();
            edit.putString("islist", "");
            edit.putBoolean("is", false);
            edit.commit();

        }
        notifyItemRemoved(position);
        notifyDataSetChanged();

    }

    public void removeData2( XiangmuBean bean) {
        list.remove(bean);
        notifyDataSetChanged();
    }

    public void changetShowDelImage(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Rows are capped at four even if the supplied list starts out longer.
        if (list.size() > 4) {
            return 4;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(final ChangHolder holder, final int position) {
        holder.name.setText(list.get(position).getName());


        if (isShow) {
            holder.shan.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. notifyDataSetChanged rebinds all
                    // rows, so the listeners get current positions after each removal.
                    removeData(position);
                }
            });


        } else {
            holder.shan.setVisibility(View.GONE);
            Log.d("aaaa", list.get(position).toString());
            Log.d("aaaa", list.get(position).gettu() + "");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,GongnengActivity.class);
                    intent.putExtra("name",list.get(position).getName());
                    context.startActivity(intent);
                }
            });

            // In normal mode every bind writes the whole list as JSON to "islist" with "is" set to
            // true, keeping the stored copy in step with the shown list.
            Gson gson = new Gson();
            String s = gson.toJson(list);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("islist", s);
            edit.putBoolean("is", true);
            edit.commit();

        }

        // The gettu() value is converted to an Integer, and Glide loads that value into the row
        // image.
        Glide.with(context).load(Integer.valueOf(list.get(position).gettu())).into(holder.tutu);

    }
}
