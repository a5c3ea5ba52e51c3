/*
 * Binds each project entry to a row showing its title, type, area, company and application end
 * time, with the project image loaded by Glide into tu. Row taps pass the bound position to the
 * listener registered through setOnItemClickListener.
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
import torrerel.com.torrerel.bean.XiangMuB;

/**
 * Tender list bound to the zhao layout, one row of XiangMuB's list per item.
 */
public class ZhaoToubiaoAdapter extends RecyclerView.Adapter<ZtBholder> {


    Context context;

    List<XiangMuB.DataBeanX.DataBean> list;


    public ZhaoToubiaoAdapter(Context context, List<XiangMuB.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return list.size();
    }

    @Override
    public void onBindViewHolder(ZtBholder bholder, final int position) {
        //设置值
        bholder.dizhi.setText(list.get(position).getProject_title());
        bholder.fenlei.setText(list.get(position).getEm_type());
        // The unit is appended as text, so an area of 120 shows as "120m²".
        bholder.mianji.setText(list.get(position).getProject_area()+"m²");
        bholder.fabaofang.setText(list.get(position).getCompany_name());
        bholder.riqi.setText(list.get(position).getProject_apply_endtime());
        //加监听
        bholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check is made here, so setOnItemClickListener must be called before any
                // row can be tapped.
                mOnItemClickListener.onClick(position);
            }
        });

        Glide.with(context).load(list.get(position).getProject_img()).into(bholder.tu);
    }

    @Override
    public ZtBholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row comes from the zhao layout, whose views ZtBholder looks up.
        View view = LayoutInflater.from(context).inflate(R.layout.zhao, null);

        return new ZtBholder(view);
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

}
