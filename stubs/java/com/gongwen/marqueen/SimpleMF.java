/* Stand-in for SimpleMF (com.gongwen.marqueen): the marquee factory that makes one TextView per item. */
package com.gongwen.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SimpleMF<E> {
    private final Context context;
    private List<E> data = new ArrayList<>();

    public SimpleMF(Context context) {
        this.context = context;
    }

    public void setData(List<E> data) {
        this.data = data;
    }

    List<E> getData() {
        return data;
    }

    TextView makeView(E item) {
        TextView view = new TextView(context);
        view.setText(String.valueOf(item));
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }
}
