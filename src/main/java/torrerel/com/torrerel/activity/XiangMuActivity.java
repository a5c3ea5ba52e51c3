/*
 * Shows a role-specific project or bid page in a BaseWebView and carries the stored PHP session
 * into the page's cookies. onCreate reads the session id from login3.db and the role id from
 * SPUtils, and calls initWebView only when a session id exists. initWebView picks a start URL from
 * the role, then installs clients that write PHPSESSID for app.example requests and navigations,
 * send tel: links to the system and redirect to LoginActivity on the server's personal-info or
 * error page. Back presses move through WebView history before leaving.
 */
package torrerel.com.torrerel.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mingle.widget.LoadingView;

import torrerel.com.torrerel.R;
import com.smart.androidutils.activity.BaseActivity;
import torrerel.com.torrerel.utils.BaseWebView;
import torrerel.com.torrerel.utils.MyToast;
import torrerel.com.torrerel.utils.SPUtils;

public class XiangMuActivity extends BaseActivity {

    private BaseWebView webview;
    private LoadingView login;
    private SharedPreferences sp;
    /**
     * Role id as a string. It is "0" when none is saved, and that value matches no branch in
     * initWebView.
     */
    private String roleid;
    private TwinklingRefreshLayout refreshlayout;

    //webView的设置
    private void initWebView() {
        // Relies on onCreate having set roleid, sp, webview and login; onCreate calls it only when
        // a session id is stored.
        Log.d("XiangMuRole", roleid);
        // Role 5 chooses by the saved expand value. A value of 0, which is also the default when
        // unset, opens getSearchConditionList; any other value opens TouristToCaptainBid/bids. For
        // example, roleid "5" with expand 1 loads the bids page.
        if (roleid.equals("5")) {
            int expand = (Integer) SPUtils.get(this, "expand", 0);
            Log.d("XiangMuRole", roleid + "::;" + expand);
            if (expand == 0) {
                loadUrlWithSessionCookie("http://app.example/App/Project/getSearchConditionList");
            } else {
                loadUrlWithSessionCookie("http://app.example/H5/TouristToCaptainBid/bids");
            }
        } else if (roleid.equals("17")) {
            loadUrlWithSessionCookie("http://app.example/H5/TouristToCaptainBid/bids");
        } else if (roleid.equals("15") || roleid.equals("14")) {
            loadUrlWithSessionCookie("http://app.example/H5/SpecialistBid/bids/type/3");
        } else if (roleid.equals("2") || roleid.equals("13")) {
            loadUrlWithSessionCookie("http://app.example/App/Project/bidList?type=3");
        }
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.getSettings().setJavaScriptEnabled(true);
                Log.d("wwww4", url);

                // Reaching the specialist personal-info URL triggers a re-login prompt. The
                // loading view is hidden and LoginActivity opens with a custom transition, while
                // this activity stays in the back stack.
                if (url.equals("http://app.example/H5/SpecialistPersonalInfo/getSpecialistPersonalInfo")) {
                    MyToast.getInstands().toastShow(XiangMuActivity.this, "请使用账号密码重新登录");
                    login.setVisibility(View.GONE);
                    Intent intent = new Intent(XiangMuActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                }
                // The error URL also opens LoginActivity, but in this case this activity finishes,
                // so pressing back does not return to the failed page.
                if (url.equals("http://app.example/H5/Login/errorUrl.html")) {
                    Intent intent = new Intent(XiangMuActivity.this, LoginActivity.class);
                    MyToast.getInstands().toastShow(XiangMuActivity.this, "请使用账号密码重新登录");
                    startActivity(intent);
                    finish();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                final String url = request.getUrl().toString();
                // each page resource gets the session cookie; the page itself is not reloaded
                if (isAppHost(url)) {
                    // shouldInterceptRequest runs off the main thread. It only writes the cookie
                    // and returns the default, so WebView fetches the resource normally. With no
                    // saved session id, the value becomes "PHPSESSID=null", because string
                    // concatenation renders null as "null".
                    CookieManager.getInstance().setCookie(url, "PHPSESSID=" + sp.getString("sessionid", null));
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // tel: links go to the system with ACTION_VIEW. Returning true stops the WebView
                // from trying to load them itself.
                if (s.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                    startActivity(intent);
                    return true;
                } else {
                    // 加载前手动写入会话cookie
                    if (isAppHost(s)) {
                        CookieSyncManager.createInstance(XiangMuActivity.this);
                        CookieManager cookieManager = CookieManager.getInstance();
                        String cookieValue = "PHPSESSID=" + sp.getString("sessionid", null);
                        Log.d("qqqq", "PHPSESSID cookie set");
                        cookieManager.setCookie(s, cookieValue);
                        CookieSyncManager.getInstance().sync();
                    }
                    // Every other URL is loaded in this same WebView and true is returned, so
                    // navigation stays in the app. Hosts other than app.example load without the
                    // cookie.
                    webView.loadUrl(s);
                    return true;
                }
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The WebView is made visible and the loading view is hidden only at 100 percent
                // progress.
                if (newProgress == 100) {
                    webview.setVisibility(View.VISIBLE);
                    login.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Any title containing 404 stops the current load.
                if (title.contains("404")) {
                    view.stopLoading();
                }
            }
        });
    }


    private static boolean isAppHost(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "app.example".equalsIgnoreCase(uri.getHost());
    }

    /**
     * Enables cookies, then writes and syncs PHPSESSID for app.example URLs before loading, so the
     * first request already carries the session. Exceptions are printed and swallowed; if one is
     * thrown before loadUrl, no page loads.
     */
    private void loadUrlWithSessionCookie(String url) {
        try {
            // 加载前手动写入会话cookie
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (isAppHost(url)) {
                String cookieValue = "PHPSESSID=" + sp.getString("sessionid", null);
                cookieManager.setCookie(url, cookieValue);
                CookieSyncManager.getInstance().sync();
            }

            // The stored cookie is read back only to log whether one is present; its value is not
            // logged.
            String cookie = cookieManager.getCookie(url);
            Log.d("chubulai2", cookie != null ? "cookie present" : "no cookie");
            webview.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_xiang_mu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusIConColor();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiang_mu);
        // login3.db holds the session id that every cookie write in this class reads.
        sp = getSharedPreferences("login3.db", MODE_PRIVATE);
        roleid = (String) SPUtils.get(this, "roleid", "0");
        login = (LoadingView) findViewById(R.id.loadView);
        webview = (BaseWebView) findViewById(R.id.wb);

        String sessionid = sp.getString("sessionid", null);
        // Without a stored session id, initWebView is skipped, so no page loads and no clients are
        // installed.
        if (sessionid != null) {
            initWebView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through in-page history first. Only when the WebView cannot go back does the
        // default handling take over.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
