/* Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): a RecyclerView that asks for more when
   scrolled to its last item and refreshes on a pull down at the top, with a plain text indicator
   while either is running. */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LoadingListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean atTopOnDown;
    private float downY;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /** Every style shows the same plain indicator. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** Every style shows the same plain indicator. */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
        invalidate();
    }

    public void loadMoreComplete() {
        loadingMore = false;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            atTopOnDown = !canScrollVertically(-1);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && pullRefreshEnabled && !refreshing
                && listener != null && atTopOnDown && !canScrollVertically(-1)
                && event.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
            refreshing = true;
            invalidate();
            listener.onRefresh();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || !loadingMoreEnabled || loadingMore || listener == null
                || getAdapter() == null || getChildCount() == 0) {
            return;
        }
        if (getChildAdapterPosition(getChildAt(getChildCount() - 1)) >= getAdapter().getItemCount() - 1) {
            loadingMore = true;
            invalidate();
            listener.onLoadMore();
        }
    }

    /**
     * Draws the refresh and load-more words straight onto the list, unlike XRecyclerView, which
     * shows these states in a refresh header and a load-more footer that it adds around the
     * adapter's own items.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (refreshing) {
            canvas.drawText("正在刷新...", getWidth() / 2f, paint.getTextSize() * 1.5f, paint);
        }
        if (loadingMore) {
            canvas.drawText("正在加载...", getWidth() / 2f, getHeight() - paint.getTextSize() * 0.5f, paint);
        }
    }
}
