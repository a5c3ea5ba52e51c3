/*
 * Screen-size helper.
 */
package com.smart.androidutils.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具。
 */
public class DensityUtils {

    /**
     * 屏幕宽度（像素）。
     */
    public static int screenWidth(Context context) {
        // Pixel width from the context's current display metrics, so it reflects the current
        // orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
