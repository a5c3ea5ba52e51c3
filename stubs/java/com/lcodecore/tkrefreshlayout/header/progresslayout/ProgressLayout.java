/* Stand-in for ProgressLayout (com.lcodecore.tkrefreshlayout.header.progresslayout): the refresh
   header, a strip with a spinning progress circle. */
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ProgressLayout extends FrameLayout {
    public ProgressLayout(Context context) {
        super(context);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setPadding(0, size / 4, 0, size / 4);
        setBackgroundColor(0xFFF5F5F5);
        addView(new ProgressBar(context), new LayoutParams(size, size, Gravity.CENTER));
    }
}
