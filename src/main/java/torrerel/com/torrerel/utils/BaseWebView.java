/*
 * A WebView for use in layouts that applies the shared WebSetting configuration to its own
 * settings as soon as it is built.
 */
package torrerel.com.torrerel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import torrerel.com.torrerel.webview.WebSetting;

/**
 * 布局中使用的WebView，创建时带上统一设置
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        // Passes null attrs on to the two-argument constructor, so both ways of building the view
        // apply the shared settings.
        this(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSetting.getInstance().setWebViewSetting(getSettings());
    }
}
