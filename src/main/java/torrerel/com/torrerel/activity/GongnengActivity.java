/*
 * Shows one role-specific web page inside a BaseWebView, chosen from the stored role id and the
 * "name" extra of the launching intent. onCreate reads the role and the session store. initWebView
 * then picks a URL, and sys attaches the PHPSESSID cookie for app.example addresses before loading
 * it. The installed WebViewClient keeps attaching that cookie to each app.example request. It
 * hands tel, Alipay and WeChat-pay links to other apps, reloads every other link in place with a
 * Referer header, and opens LoginActivity when certain login pages finish. The isok and isok33
 * flags are set as pages finish and change what the back key does.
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
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mingle.widget.LoadingView;

import java.util.HashMap;
import java.util.Map;

import torrerel.com.torrerel.R;
import com.smart.androidutils.activity.BaseActivity;
import torrerel.com.torrerel.utils.BaseWebView;
import torrerel.com.torrerel.utils.MyToast;
import torrerel.com.torrerel.utils.SPUtils;

public class GongnengActivity extends BaseActivity {

    private BaseWebView webview;
    private SharedPreferences sp;
    private TwinklingRefreshLayout refreshlayout;
    private String roleid;
    private LoadingView login;
    /**
     * Button that loads the personal information page for roles 2, 5, 6 and 15.
     */
    private Button sss;
    /**
     * Set once the bid list page for type 3 finishes loading; the back key then steps back one
     * extra page and clears it.
     */
    private boolean isok = false;
    /**
     * Sent as the Referer header on every link that shouldOverrideUrlLoading reloads itself.
     */
    private String realm2 = "http://partner.example";
    /**
     * Set once the partner index page finishes; from then on the back key also finishes the
     * activity.
     */
    private boolean isok33 = false;

    /**
     * Maps role id plus menu label to one page and loads it through sys, then installs the
     * clients. name must be non-null for roles 6, 5, 17, 15 and 2, since equals is called on it.
     * Roles 10, 11, 13 and 14, any other role, and any unmatched label load nothing, but the
     * clients are still set.
     */
    private void initWebView(String name) {
        if (roleid.equals("6")) {
            if (name.equals("我的队伍")) {
                sys("http://app.example/H5/WorkerInfo/workerTeamList");
            } else if (name.equals("我的二维码")) {
                sys("http://app.example/H5/WorkerInfo/getWorkerQrcode");
            } else if (name.equals("购买保险")) {
                sys("http://app.example/H5/Insurance/urlClickTotal?origin=1");
            }
        } else if (roleid.equals("10") || roleid.equals("11") || roleid.equals("14")|| roleid.equals("13")) {
            // these roles have no page to load here
        } else if (roleid.equals("5")) {
            int ad = 0;
            // Stored "expand" flag, 0 by default, which decides which bid page role 5 sees.
            ad = (int) SPUtils.get(GongnengActivity.this, "expand", 0);
            if (name.equals("火热招标")) {
                // For example, expand 0 opens the search-condition list, while expand 1 opens the
                // tourist bid page.
                if (ad == 0) {
                    sys("http://app.example/App/Project/getSearchConditionList");
                } else {
                    sys("http://app.example/H5/TouristToCaptainBid/bids");
                }
            } else if (name.equals("已报项目")) {
                sys("http://app.example/App/Captain/getProjectListBySubmitted?type=1");
            } else if (name.equals("报价项目")) {
                sys("http://app.example/App/Captain/getProjectListBySubmitted?type=2");
            } else if (name.equals("入围项目")) {
                sys("http://app.example/App/Captain/getProjectListBySubmitted?type=3");
            } else if (name.equals("中标项目")) {
                sys("http://app.example/App/Captain/getProjectListBySubmitted?type=4");
            } else if (name.equals("我的队伍")) {
                sys("http://app.example/App/Captain/troopsList");
            } else if (name.equals("我的二维码")) {
                sys("http://app.example/App/Personal/getUserQrcode");
            } else if (name.equals("我的队员")) {
                sys("http://app.example/H5/WorkerInfo/getWorkerQrcode");
            } else if (name.equals("购买保险")) {
                sys("http://app.example/H5/Insurance/urlClickTotal?origin=1");
            }
        } else if (roleid.equals("17")) {
            if (name.equals("火热招标")) {
                sys("http://app.example/H5/TouristToCaptainBid/bids");
            } else if (name.equals("已报项目")) {
                sys("http://app.example/App/Captain/getProjectListBySubmitted?type=1");
            } else if (name.equals("报价项目")) {
                sys("http://app.example/App/Captain/getProjectListBySubmitted?type=2");
            } else if (name.equals("入围项目")) {
                sys("http://app.example/App/Captain/getProjectListBySubmitted?type=3");
            } else if (name.equals("中标项目")) {
                sys("http://app.example/App/Captain/getProjectListBySubmitted?type=4");
            } else if (name.equals("我的队伍")) {
                sys("http://app.example/App/Captain/troopsList");
            } else if (name.equals("我的二维码")) {
                sys("http://app.example/App/Personal/getUserQrcode");
            } else if (name.equals("我的队员")) {
                sys("http://app.example/H5/WorkerInfo/getWorkerQrcode");
            } else if (name.equals("购买保险")) {
                sys("http://app.example/H5/Insurance/urlClickTotal?origin=1");
            }
        } else if (roleid.equals("15")) {
            if (name.equals("招标项目")) {
                sys("http://app.example/H5/SpecialistBid/bids/type/3");
            } else if (name.equals("劳务工人")) {
                sys("http://app.example/H5/SpecialistWorker/workerList");
            } else if (name.equals("中标项目")) {
                sys("http://app.example/H5/SpecialistBid/bids/type/4");
            } else if (name.equals("我的二维码")) {
                sys("http://app.example/H5/SpecialistPersonalInfo/getUserQrcode");
            }   else if (name.equals("购买保险")) {
                sys("http://app.example/H5/Insurance/urlClickTotal?origin=1");
            }
        } else if (roleid.equals("2")) {
            if (name.equals("允许报价")) {
                sys("http://app.example/App/project/bids");
            } else if (name.equals("劳务工队")) {
                sys("http://app.example/App/Captain/teamList");
            } else if (name.equals("招标项目")) {
                sys("http://app.example/App/Project/bidList?type=3");
            } else if (name.equals("中标项目")) {
                sys("http://app.example/App/Project/bidList?type=4");
            } else if (name.equals("审核项目")) {
                sys("http://app.example/App/verify/approval");
            } else if (name.equals("购买保险")) {
                sys("http://app.example/H5/Insurance/urlClickTotal?origin=1");
            }
        }

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // JavaScript is switched on only after a page completes, on the view that
                // finished.
                view.getSettings().setJavaScriptEnabled(true);
                Log.d("wwww3", url);

                // The specialist info page means the session is not usable, so the loader is
                // hidden and login opens over this activity, which stays on the stack.
                if (url.equals("http://app.example/H5/SpecialistPersonalInfo/getSpecialistPersonalInfo")) {
                    MyToast.getInstands().toastShow(GongnengActivity.this, "请使用账号密码重新登录");
                    login.setVisibility(View.GONE);
                    Intent intent = new Intent(GongnengActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_in,R.anim.anim_out);
                }

                // The login error page opens login and also finishes this activity, so back does
                // not return here.
                if (url.equals("http://app.example/H5/Login/errorUrl.html")) {
                    Intent intent = new Intent(GongnengActivity.this, LoginActivity.class);
                    MyToast.getInstands().toastShow(GongnengActivity.this, "请使用账号密码重新登录");
                    startActivity(intent);
                    finish();
                }
                Log.d("zhegeyemian", url);
                // Exact string match, so any other query or suffix leaves isok unchanged.
                if (url.equals("http://app.example/App/project/bidList/type/3.html")) {
                    isok = true;
                }
                 if (url.equals("http://partner.example/app/html/TBLCh/index.html??channel_id=0")) {
                    isok33= true;
                }
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Runs for every resource the page requests, not only top-level pages, and returns
                // the default response so loading is unchanged.
                String url = request.getUrl().toString();
                // each page resource gets the session cookie; the page itself is not reloaded
                if (isAppUrl(url)) {
                    CookieManager.getInstance().setCookie(url, "PHPSESSID=" + sp.getString("sessionid", null));
                }
                return super.shouldInterceptRequest(view, request);
            }

            // Always returns true, so the WebView never navigates on its own; each branch either
            // launches another app or loads the URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // Alipay links are matched anywhere in the URL and handed to an external app;
                // control then falls through to the final return true.
                if (url.contains("alipays://platformapi")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }else if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;

                }else{
                    // Any other link, including non-app hosts, is reloaded in this view with
                    // realm2 as Referer, so the Referer travels with every followed link.
                    Map<String ,String>header = new HashMap<>();
                    header.put("Referer", realm2);
                    view.loadUrl(url, header);
                }
                return true;
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The page is shown and the loading animation hidden only at full progress.
                if (newProgress == 100) {
                    webview.setVisibility(View.VISIBLE);
                    login.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title containing "404" stops any further loading of that page.
                if (title.contains("404")) {
                    view.stopLoading();
                }
            }
        });

        // Lets page script call Android.baoXianToInfo() to close this activity.
        webview.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void baoXianToInfo() {

                finish();
            }
        }, "Android");
    }

    /**
     * Loads s with the session cookie; the cookie is set only when the host is app.example, and
     * accepting cookies is enabled first.
     */
    private void sys(String s) {
        try {
            // CookieSyncManager.getInstance throws unless createInstance has run, so this call
            // must come before the sync below.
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
     * True only when the parsed host equals app.example, ignoring case. A null URL, or one with no
     * host such as "tel:123", gives false.
     */
    private boolean isAppUrl(String url) {
        if (url == null) {
            return false;
        }
        return "app.example".equalsIgnoreCase(Uri.parse(url).getHost());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_gongneng;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusIConColor();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongneng);
        // This file holds the sessionid that sys reads.
        sp = getSharedPreferences("login3.db", MODE_PRIVATE);
        // Defaults to "0", which matches no role branch, so nothing loads.
        roleid = (String) SPUtils.get(this, "roleid", "0");

        login = (LoadingView) findViewById(R.id.loadView);
        sss = (Button) findViewById(R.id.sssssss);
        webview = (BaseWebView) findViewById(R.id.wb);
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        // Without a stored sessionid, initWebView is skipped entirely and no clients are
        // installed; the button below can still load pages through sys.
        if (sp.getString("sessionid", null)!=null){
            initWebView(name);
        }
        sss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roleid.equals("2") || roleid.equals("5") || roleid.equals("6")) {
                    sys("http://app.example/App/Personal/information");
                } else if (roleid.equals("15")) {
                    sys("http://app.example/H5/Personal/information");
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only takes over while the WebView has history; otherwise the default handling
        // closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            // With isok set, two history steps are taken, the one here and the one below, and the
            // flag is cleared.
            if (isok) {
                webview.goBack();
                isok = false;
            }if (isok33) {
                finish();
            }
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
