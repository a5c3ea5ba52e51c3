/*
 * Hides the soft keyboard and clears the focused text field's focus when a touch starts outside
 * that field. dispatchTouchEvent checks each ACTION_DOWN through isShouldHideKeyboard before
 * passing it on; other actions go to the window first and then to onTouchEvent.
 */
package com.smart.androidutils.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.smart.androidutils.utils.DensityUtils;

/**
 * 点击输入框以外区域时关闭键盘的基础Activity。
 */
public abstract class BaseEditActivity extends BaseActivity {
    /**
     * 运行时所有触摸事件都会经过此处。
     * @param ev 触摸事件
     * @return 事件是否被消费
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a gesture is checked, so moving or lifting a finger never closes the
        // keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isShouldHideKeyboard returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 获取焦点的控件是否需要关闭键盘。
     * @param v 获取到焦点的控件
     * @param ev 触摸事件
     * @return 是否需要关闭键盘
     */
    public boolean isShouldHideKeyboard(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            // Filled with the field's position in the window, its left and top edges.
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            int mRight = DensityUtils.screenWidth(this);
            // The kept area spans the field's top to bottom and its left edge to the screen width,
            // with strict comparisons; for a field at top 100 with height 50, only y strictly
            // between 100 and 150 keeps the keyboard.
            if (!(ev.getX() > left && ev.getX() < mRight && ev.getY() > top && ev.getY() < bottom)) {
                // 点击的是输入框以外的区域，清除输入框焦点
                ((EditText) v).clearFocus();
                return true;
            }
        }
        return false;
    }
}
