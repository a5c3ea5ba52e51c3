/*
 * A NestedScrollView that passes every change in scroll position to at most one registered
 * listener, giving it the view itself along with the new and old offsets.
 */
package torrerel.com.torrerel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.widget.NestedScrollView;

/**
 * 可以监听滚动位置的ScrollView
 */
public class ObservableScrollView2 extends NestedScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(ObservableScrollView2 scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener;

    public ObservableScrollView2(Context context) {
        super(context);
    }

    public ObservableScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // The listener is optional, so scrolling works the same when none is set.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
