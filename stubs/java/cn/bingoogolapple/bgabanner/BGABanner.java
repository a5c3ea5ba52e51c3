/* Stand-in for BGABanner (cn.bingoogolapple.bgabanner): a ViewPager banner showing given views, or one
   ImageView per model filled by an Adapter; item clicks go to a Delegate, and in guide use the enter
   and skip views (siblings in the layout) show on the last page / the other pages. No auto-play. */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends FrameLayout {

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }

    private final ViewPager pager;
    private Adapter adapter;
    private Delegate delegate;
    private GuideDelegate guideDelegate;
    private int enterViewId;
    private int skipViewId;

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // Only the pager is added here and no attributes are read from attrs, whereas the library
        // banner also reads its XML attributes and draws page indicator points.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateGuideViews();
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Pages are the given views; their click models are null. */
    public void setData(List<View> views) {
        show(new ArrayList<>(views), null);
    }

    /** One ImageView page per model, filled by the adapter when the page is built. Tips are not shown. */
    public void setData(List<? extends Object> models, List<String> tips) {
        List<View> items = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            ImageView item = new ImageView(getContext());
            item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            items.add(item);
        }
        show(items, new ArrayList<Object>(models));
    }

    public void setEnterSkipViewIdAndDelegate(int enterViewId, int skipViewId, GuideDelegate delegate) {
        this.enterViewId = enterViewId;
        this.skipViewId = skipViewId;
        this.guideDelegate = delegate;
        updateGuideViews();
    }

    private void show(final List<View> items, final List<Object> models) {
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            items.get(i).setOnClickListener(new OnClickListener() {
                @Override
                @SuppressWarnings("unchecked")
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onBannerItemClick(BGABanner.this, v, models == null ? null : models.get(position), position);
                    }
                }
            });
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                View item = items.get(position);
                if (models != null && adapter != null) {
                    adapter.fillBannerItem(BGABanner.this, item, models.get(position), position);
                }
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        updateGuideViews();
    }

    private void updateGuideViews() {
        if (guideDelegate == null) {
            return;
        }
        boolean last = pager.getAdapter() != null && pager.getCurrentItem() == pager.getAdapter().getCount() - 1;
        showGuideView(enterViewId, last);
        showGuideView(skipViewId, !last);
    }

    private void showGuideView(int id, boolean shown) {
        View view = getRootView().findViewById(id);
        if (view == null) {
            return;
        }
        view.setVisibility(shown ? VISIBLE : GONE);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                guideDelegate.onClickEnterOrSkip();
            }
        });
    }
}
