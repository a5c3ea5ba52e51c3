/*
 * Shows every XiangmuBean in its list as a row with a name and an image. In edit mode, switched by
 * changetShowDelImage, tapping a row hands that item to the shared ChangAdapter through addData,
 * which moves it to the front of that adapter's list. Otherwise a tap shows a toast with the
 * item's name.
 */
package torrerel.com.torrerel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bumptech.glide.Glide;

import java.util.List;

import torrerel.com.torrerel.R;
import torrerel.com.torrerel.bean.XiangmuBean;
import torrerel.com.torrerel.utils.ToastUtils;

public class DuiwuAdapter extends RecyclerView.Adapter<XiangmuHolder> {
    Context context;
    List<XiangmuBean> list;
    Button bianji;
    private boolean isShow;
    /**
     * The ChangAdapter that receives items picked in edit mode.
     */
    ChangAdapter adapter;

    public DuiwuAdapter(Context context, List<XiangmuBean> list, Button bianji, ChangAdapter adapter) {
        this.context = context;
        this.list = list;
        this.bianji = bianji;
        this.adapter = adapter;
    }

    @Override
    public XiangmuHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.xiang, null);
        return new XiangmuHolder(view);
    }

    /**
     * Rebinds all rows so the shan marker and the click action switch together.
     */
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
        // The gettu() value goes through Integer.valueOf, and Glide loads the result into the row
        // image.
        Glide.with(context).load(Integer.valueOf(list.get(position).gettu())).into(holder.tutu);

        if (isShow) {

            holder.shan.setVisibility(View.VISIBLE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("xxxxx", list.get(position).getName());
                    // The item stays in this list; only ChangAdapter's list changes.
                    adapter.addData(position, list.get(position));
                }
            });


        } else {
            holder.shan.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.getInstance().showShort(context, "点" + list.get(position).getName());
                }
            });
        }

    }
}
