/* Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), built on the support
   SwipeRefreshLayout: its swipe starts a refresh, during which the header view (if set) shows at the
   top in place of the swipe spinner; a pull up when the content is at its end asks for more. */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TwinklingRefreshLayout extends SwipeRefreshLayout {
    private RefreshListenerAdapter listener;
    private View header;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (header != null || refreshing) {
                    setRefreshing(false);
                }
                if (refreshing || listener == null) {
                    return;
                }
                refreshing = true;
                if (header != null) {
                    header.setVisibility(VISIBLE);
                }
                listener.onRefresh(TwinklingRefreshLayout.this);
            }
        });
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** The header is placed over the top of the content and shown only while refreshing. */
    public void setHeaderView(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        header.setVisibility(refreshing ? VISIBLE : GONE);
        addView(header);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        refreshing = false;
        setRefreshing(false);
        if (header != null) {
            header.setVisibility(GONE);
        }
    }

    /**
     * Only clears the flag, since this stub shows nothing while more is loading, unlike
     * TwinklingRefreshLayout, which shows a bottom view during a load-more and hides it here.
     */
    public void finishLoadmore() {
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && enableLoadmore && !loadingMore
                && listener != null && !contentCanScrollDown()
                && downY - event.getY() > 80 * getResources().getDisplayMetrics().density) {
            loadingMore = true;
            listener.onLoadMore(this);
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean contentCanScrollDown() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header && getChildAt(i).canScrollVertically(1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            header.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (header != null) {
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
    }
}
