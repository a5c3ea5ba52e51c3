/*
 * Binds each labor entry from ZtbBean's nested list to a row inflated from the lao layout, showing
 * three text fields and an image loaded with Glide into tu. Taps on a row hand the row's position
 * to the listener registered through setOnItemClickListener, so that listener must be set before
 * any row can be tapped. The list is kept by reference, so rows reflect whatever the caller's list
 * holds at bind time.
 */
package torrerel.com.torrerel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.List;

import torrerel.com.torrerel.R;
import torrerel.com.torrerel.bean.ZtbBean;

public class LaoWuAdapter extends RecyclerView.Adapter<Lwholder> {


    Context context;

    List<ZtbBean.DataBeanX.DataBean> list;


    public LaoWuAdapter(Context context, List<ZtbBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size, so an empty list shows no rows.
        return list.size();
    }

    @Override
    public void onBindViewHolder(Lwholder lwholder, final int position) {

        //设置值
        lwholder.gongdui.setText(list.get(position).getLabor_nameX());
        lwholder.gongzhong.setText(list.get(position).getEm_nameX());
        lwholder.quyu.setText(list.get(position).getRegion_nameX());
        //加监听
        lwholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this row was bound.
                mOnItemClickListener.onClick(position);
            }
        });

        Glide.with(context).load(list.get(position).getImgX()).into(lwholder.tu);
    }

    @Override
    public Lwholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lao, null);
        return new Lwholder(view);
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }




}
