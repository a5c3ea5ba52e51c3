/* Stand-in for OnItemClickListener (com.gongwen.marqueen.util): click callback of a marquee item. */
package com.gongwen.marqueen.util;

import android.view.View;

public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V view, E data, int position);
}
