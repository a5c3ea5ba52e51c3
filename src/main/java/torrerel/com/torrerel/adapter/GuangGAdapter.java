/*
 * Lists notices by binding each item's title, create time and content to a row, and reports row
 * taps to a single listener by adapter position.
 */
package torrerel.com.torrerel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import torrerel.com.torrerel.R;
import torrerel.com.torrerel.bean.GonggaoBean;

public class GuangGAdapter extends RecyclerView.Adapter<GuangHodler> {
   Context context;
    List<GonggaoBean.DataBeanX.DataBean> list;
    /**
     * Must be set through setOnItemClickListener before any row is tapped, because the click
     * handler calls it directly.
     */
    private  OnItemClickListener mOnItemClickListener;
    public GuangGAdapter(Context context, List<GonggaoBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
    }




    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final GuangHodler hodler, final int position) {
        hodler.titile.setText(list.get(position).getNotice_title());
        hodler.riqi.setText(list.get(position).getNotice_create_time());
        hodler.neirong.setText(list.get(position).getNotice_content());
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when the row was bound.
                mOnItemClickListener.onClick(position);
            }
        });
    }

    @Override
    public GuangHodler onCreateViewHolder( ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row its layout parameters from
        // the RecyclerView, which then attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.guang, parent, false);
        return new GuangHodler(view);
    }

    //定义接口
    public interface OnItemClickListener{
        void onClick(int position);
    }

    //定义方法并传给外面的使用者
    public  void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this. mOnItemClickListener=mOnItemClickListener;
    }
}
