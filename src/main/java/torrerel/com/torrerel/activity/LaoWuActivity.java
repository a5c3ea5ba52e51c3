/*
 * Shows the role's team or worker list in a BaseWebView with pull-to-refresh. onCreate reads the
 * session store and role id. Only when a sessionid is stored does initWebView map the role to a
 * list URL, load it through sys with the PHPSESSID cookie for app.example, and install clients.
 * Those clients re-attach the cookie to each app.example request and each followed link, hand tel
 * links to the dialer, and open LoginActivity when a login page finishes. Pulling down reloads the
 * page after a short delay, and back steps through page history first.
 */
package torrerel.com.torrerel.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.mingle.widget.LoadingView;

import torrerel.com.torrerel.R;
import com.smart.androidutils.activity.BaseActivity;
import torrerel.com.torrerel.utils.BaseWebView;
import torrerel.com.torrerel.utils.MyToast;
import torrerel.com.torrerel.utils.SPUtils;

public class LaoWuActivity extends BaseActivity {

    private BaseWebView webview;
    private SharedPreferences sp;
    private String roleid;
    private TwinklingRefreshLayout refreshlayout;
    private LoadingView login;

    /**
     * Each list URL serves two roles, for example 5 and 17 both get the troops list. Any other
     * role loads nothing, though the clients are still installed.
     */
    private void initWebView() {
        if (roleid.equals("6") || roleid.equals("10")) {
            sys("http://app.example/H5/WorkerInfo/workerTeamList");
        } else if (roleid.equals("5") || roleid.equals("17")) {
            sys("http://app.example/App/Captain/troopsList");
        } else if (roleid.equals("15") || roleid.equals("14")) {
            sys("http://app.example/H5/SpecialistWorker/workerList");
        } else if (roleid.equals("2") || roleid.equals("13")) {
            sys("http://app.example/App/Captain/teamList");
        }

        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                // JavaScript is enabled only once a page has finished, on the view that finished.
                view.getSettings().setJavaScriptEnabled(true);


                // The specialist info page opens login over this activity without finishing it.
                if (url.equals("http://app.example/H5/SpecialistPersonalInfo/getSpecialistPersonalInfo")) {
                    MyToast.getInstands().toastShow(LaoWuActivity.this, "请使用账号密码重新登录");
                    login.setVisibility(View.GONE);
                    Intent intent = new Intent(LaoWuActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                }

                // The login error page opens login and finishes this activity.
                if (url.equals("http://app.example/H5/Login/errorUrl.html")) {
                    Intent intent = new Intent(LaoWuActivity.this, LoginActivity.class);
                    MyToast.getInstands().toastShow(LaoWuActivity.this, "请使用账号密码重新登录");
                    startActivity(intent);
                    finish();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Called for every resource request; returning the default response leaves loading
                // unchanged.
                String url = request.getUrl().toString();
                // each page resource gets the session cookie; the page itself is not reloaded
                if (isAppUrl(url)) {
                    CookieManager.getInstance().setCookie(url, "PHPSESSID=" + sp.getString("sessionid", null));
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // createInstance must precede the getInstance call used for sync below.
                CookieSyncManager.createInstance(LaoWuActivity.this);
                CookieManager cookieManager = CookieManager.getInstance();
                if (isAppUrl(url)) {
                    String cookie = "PHPSESSID=" + sp.getString("sessionid", null);
                    cookieManager.setCookie(url, cookie);
                }
                CookieSyncManager.getInstance().sync();
                view.loadUrl(url);
                return true;
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Shows the page and hides the loader only at full progress.
                if (newProgress == 100) {
                    webview.setVisibility(View.VISIBLE);
                    login.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title containing "404" stops loading that page.
                if (title.contains("404")) {
                    view.stopLoading();
                }
            }

        });


    }

    /**
     * Sets the session cookie for app.example URLs, syncs, then loads; any exception is printed
     * and swallowed, leaving the page unloaded.
     */
    private void sys(String s) {
        try {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);  // 允许运行cookie
            if (isAppUrl(s)) {
                String cookie = "PHPSESSID=" + sp.getString("sessionid", null);
                cookieManager.setCookie(s, cookie);
            }
            CookieSyncManager.getInstance().sync();
            webview.loadUrl(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for host app.example, ignoring case; null or host-less URLs give false.
     */
    private boolean isAppUrl(String url) {
        if (url == null) {
            return false;
        }
        return "app.example".equalsIgnoreCase(Uri.parse(url).getHost());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_lao_wu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusIConColor();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lao_wu);
        sp = getSharedPreferences("login3.db", MODE_PRIVATE);
        login = (LoadingView) findViewById(R.id.loadView);

        webview = (BaseWebView) findViewById(R.id.wb);
        refreshlayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        // Defaults to "0", which matches no role, so no list loads.
        roleid = (String) SPUtils.get(LaoWuActivity.this, "roleid", "0");
        // No stored sessionid means no page and no clients; refresh then reloads an empty view.
        if (sp.getString("sessionid", null)!=null){
            initWebView();
        }

        // Only pull-down refresh is enabled, so onLoadMore is not expected to fire.
        refreshlayout.setEnableLoadmore(false);
        ProgressLayout headerView = new ProgressLayout(this);
        refreshlayout.setHeaderView(headerView);

        refreshlayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Waits 1200 ms, then reloads the current page and closes the refresh header. The
                // header closes right after reload is requested, not when the page finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("sssss", "进来了");
                        webview.reload();
                        refreshLayout.finishRefreshing();
                    }
                }, 1200);

            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("sssss", "进来了");
                        refreshLayout.finishLoadmore();
                    }
                }, 2000);

            }

        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back steps one page back; otherwise default handling
        // closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

}
