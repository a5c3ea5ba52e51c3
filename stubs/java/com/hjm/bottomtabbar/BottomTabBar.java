/* Stand-in for BottomTabBar (com.hjm.bottomtabbar): a fragment container above a row of icon+word
   tabs; tabs switch fragments with add/hide/show on the given support FragmentManager. */
package com.hjm.bottomtabbar;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomTabBar extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF2052BB;
    private static final int NORMAL_COLOR = 0xFF999999;
    /** One id per process, so fragments restored after a recreation find their container again. */
    private static final int CONTAINER_ID = View.generateViewId();

    private final View divider;
    private final LinearLayout tabRow;
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<int[]> icons = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private FragmentManager manager;
    private int wanted;
    private int current = -1;

    public BottomTabBar(Context context) {
        this(context, null);
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        FrameLayout container = new FrameLayout(context);
        container.setId(CONTAINER_ID);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        divider = new View(context);
        divider.setBackgroundColor(0xFFDDDDDD);
        divider.setVisibility(GONE);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        tabRow = new LinearLayout(context);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public BottomTabBar init(FragmentManager manager) {
        this.manager = manager;
        showTab();
        return this;
    }

    public BottomTabBar addTabItem(String name, int selectedIconRes, int normalIconRes, Class fragmentClass) {
        final int index = classes.size();
        classes.add(fragmentClass);
        icons.add(new int[]{selectedIconRes, normalIconRes});
        fragments.add(null);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, (int) (4 * density), 0, (int) (4 * density));
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(normalIconRes);
        tab.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
        TextView word = new TextView(getContext());
        word.setText(name);
        word.setTextSize(12);
        word.setTextColor(NORMAL_COLOR);
        tab.addView(word);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(index);
            }
        });
        tabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        showTab();
        return this;
    }

    public BottomTabBar isShowDivider(boolean show) {
        divider.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /** Shows tab index now, or as soon as that tab has been added. */
    public void setCurrentTab(int index) {
        wanted = index;
        showTab();
    }

    private void showTab() {
        if (manager == null || wanted >= classes.size() || wanted == current) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment shown = null;
        for (int i = 0; i < classes.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment == null) {
                fragment = manager.findFragmentByTag("tab" + i);
                if (fragment == null && i == wanted) {
                    fragment = Fragment.instantiate(getContext(), classes.get(i).getName());
                    transaction.add(CONTAINER_ID, fragment, "tab" + i);
                }
                fragments.set(i, fragment);
            }
            if (fragment != null) {
                if (i == wanted) {
                    shown = fragment;
                } else {
                    transaction.hide(fragment);
                }
            }
        }
        // the other tabs hear they are hidden before the new one hears it is shown
        transaction.show(shown).commitAllowingStateLoss();
        current = wanted;
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) tabRow.getChildAt(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(icons.get(i)[i == current ? 0 : 1]);
            ((TextView) tab.getChildAt(1)).setTextColor(i == current ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }
}
