/*
 * Lazily creates a single instance that, for any WebSettings passed in, turns on JavaScript and
 * DOM storage, enables the wide viewport with overview fitting, and sets UTF-8 as the default text
 * encoding.
 */
package torrerel.com.torrerel.webview;

import android.webkit.WebSettings;

/**
 * WebView的统一设置
 */
public class WebSetting {

    private static WebSetting instance;

    public static WebSetting getInstance() {
        if (instance == null) {
            instance = new WebSetting();
        }
        return instance;
    }

    /**
     * Changes only the settings object passed in; a WebView created without this call keeps the
     * platform defaults.
     */
    public void setWebViewSetting(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
    }
}
