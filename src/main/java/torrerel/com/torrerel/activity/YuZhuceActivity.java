/*
 * Shows a registration web page in a WebView and keeps the page's PHP session tied to the app's
 * stored login. The start URL is the fixed H5 address plus company_id and com_id, both read
 * through SPUtils. The PHPSESSID cookie comes from "sessionid" in the "login3.db" preferences, and
 * the page is set up only when that value exists. Each resource request and each same-host
 * navigation re-attaches the cookie. When the page asks for a file, the WebChromeClient stores the
 * WebView callback and calls takePhoto, and onActivityResult later hands the chosen or captured
 * image to whichever callback is pending.
 */
package torrerel.com.torrerel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.mingle.widget.LoadingView;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import torrerel.com.torrerel.R;
import com.smart.androidutils.activity.BaseActivity;
import torrerel.com.torrerel.frament.FirstFragment;
import torrerel.com.torrerel.utils.BaseWebView;
import torrerel.com.torrerel.utils.SPUtils;

public class YuZhuceActivity extends BaseActivity {
    /**
     * Base address of the page. Its host is also the one isH5Host compares against, so only URLs
     * on this host receive the session cookie.
     */
    private static final String H5_INDEX_URL = "http://h5.example/H5/captainRegister/index";
    /**
     * Pending single-Uri callback from the openFileChooser overloads; it is set before takePhoto
     * and cleared by chooseBelow.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * Pending Uri-array callback from onShowFileChooser; it is set before takePhoto and cleared by
     * chooseAbove.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private BaseWebView webview;
    private SharedPreferences sp;
    private String companyid;
    private String comid;
    private LoadingView login;
    private String roleid;
    private String session;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_yu_zhuce;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results from the chooser launched in takePhoto are handled here, since it uses this
        // same request code.
        if (requestCode == FirstFragment.REQUEST_CODE) {
            // At most one callback is expected to be pending, and the single-Uri one is checked
            // first. If neither is set, the result has nowhere to go and only a short toast is
            // shown.
            if (null != mUploadCallbackBelow) {
                chooseBelow(resultCode, intent);
            } else if (null != mUploadCallbackAboveL) {
                chooseAbove(resultCode, intent);
            } else {
                Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setStatusIConColor();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_zhuce);
        roleid = (String) SPUtils.get(this, "roleid", "0");
        // The session id read from this store decides whether initWebView runs at all.
        sp = getSharedPreferences("login3.db", Context.MODE_PRIVATE);
        companyid = (String) SPUtils.get(this, "companyid", "0");
        comid = (String) SPUtils.get(this, "comid", "0");
        session = (String) SPUtils.get(this, "ssss", "0");

        login = (LoadingView) findViewById(R.id.loadView);
        webview = (BaseWebView) findViewById(R.id.wb);
        // Without a stored session id the WebView stays empty, and no clients or JavaScript bridge
        // are installed.
        if (sp.getString("sessionid", null) != null) {
            initWebView();
        }

    }

    private void initWebView() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // onCreate has already confirmed that this stored id is non-null before initWebView runs.
        String sessioStr = "PHPSESSID=" + sp.getString("sessionid", null);

        // The cookie is set for the exact URL loaded below and synced before loading, so the first
        // request already carries the session.
        cookieManager.setCookie(H5_INDEX_URL + "?company_id=" + companyid + "&com_id=" + comid + "&source=android", sessioStr);
        CookieSyncManager.getInstance().sync();
        webview.loadUrl(H5_INDEX_URL + "?company_id=" + companyid + "&com_id=" + comid + "&source=android");
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String path = request.getUrl().toString();

                sys(path);
                return super.shouldInterceptRequest(view, request);
            }

            // Returning true after loading the URL in this same view keeps every navigation inside
            // the WebView. The exception is tel: links, which are handed to the system through
            // ACTION_VIEW.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if ((url.startsWith("tel:"))) {
                    Intent phoenIntennt = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(phoenIntennt);
                    return true;
                }
                // Only same-host URLs get the PHPSESSID cookie before loading, so the session is
                // not sent to other hosts.
                if (isH5Host(url)) {
                    CookieSyncManager.createInstance(YuZhuceActivity.this);
                    CookieManager cookieManager = CookieManager.getInstance();
                    String sessioStr = "PHPSESSID=" + sp.getString("sessionid", null);
                    cookieManager.setCookie(url, sessioStr);
                    CookieSyncManager.getInstance().sync();
                }
                view.loadUrl(url);

                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            // Shared path for the older single-Uri chooser overloads. It remembers the callback so
            // that onActivityResult routes the result to chooseBelow.
            private void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Log.e("WangJ", "运行方法 openFileChooser-1");
                mUploadCallbackBelow = uploadMsg;
                takePhoto();
            }

            @Override
            @SuppressWarnings("all")
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Log.e("WangJ", "运行方法 onShowFileChooser");
                mUploadCallbackAboveL = filePathCallback;
                takePhoto();
                return true;
            }

            // acceptType and capture are only logged, so every request opens the same
            // gallery-or-camera chooser.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                Log.e("WangJ", "运行方法 openFileChooser-2 (acceptType: " + acceptType + ")");
                openFileChooser(uploadMsg);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Log.e("WangJ", "运行方法 openFileChooser-3 (acceptType: " + acceptType + "; capture: " + capture + ")");
                openFileChooser(uploadMsg);
            }

            public void onProgressChanged(WebView view, int progress) {
                // The loading view is hidden once the page reports full progress and is not shown
                // again here.
                if (progress == 100) {
                    login.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title containing "404" is treated as an error page and stops further loading.
                if (title.contains("404")) {
                    view.stopLoading();
                }
            }
        });
        // Exposed to page scripts as the "Android" object. Calling Android.login() opens
        // LoginActivity with a custom transition and finishes this activity, so back does not
        // return here.
        webview.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void login() {
                Intent intent2 = new Intent(YuZhuceActivity.this, LoginActivity.class);
                startActivity(intent2);
                overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                finish();
            }
        }, "Android");
    }

    /**
     * Called for every intercepted request. It enables cookie acceptance and re-attaches PHPSESSID
     * only for H5-host URLs; any exception is printed and swallowed, so a cookie failure never
     * stops the request.
     */
    private void sys(String path) {
        try {
            CookieSyncManager.createInstance(YuZhuceActivity.this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (isH5Host(path)) {
                cookieManager.setCookie(path, "PHPSESSID=" + sp.getString("sessionid", null));
            }
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isH5Host(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(H5_INDEX_URL).getHost());
    }

    /**
     * On RESULT_OK the intent's data Uri (a gallery pick) is preferred, and if the intent or its
     * data is null the camera output imageUri is used instead. Any other result passes null, which
     * lets WebView finish the request as cancelled. The callback is cleared afterwards so the next
     * result is routed correctly.
     */
    private void chooseAbove(int resultCode, Intent intent) {
        // updatePhotos runs on every successful result, whether the image came from the camera or
        // the gallery.
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (intent != null) {
                Uri result = intent.getData();
                Log.e("WangJ", intent.toString());
                Log.e("WangJ", "sss" + result);
                if (result != null) {
                    Uri[] results = new Uri[]{result};
                    for (Uri u : results) {
                        Log.e("WangJ", "系统返回URI：" + u.toString());
                    }
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
                }
            } else {
                Log.e("WangJ", "自定义结果：" + imageUri.toString());
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    /**
     * Same flow as chooseAbove, but for the single-Uri callback: intent data first, then imageUri,
     * null when the result is not RESULT_OK, and the callback cleared at the end.
     */
    private void chooseBelow(int resultCode, Intent intent) {
        Log.e("WangJ", String.valueOf(intent));
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (intent != null) {
                Uri result = intent.getData();
                Log.e("WangJ", intent.toString());
                if (result != null) {
                    Log.e("WangJ", "系统返回URI：" + result.toString());
                    mUploadCallbackBelow.onReceiveValue(result);
                } else {
                    mUploadCallbackBelow.onReceiveValue(imageUri);
                }
            } else {
                Log.e("WangJ", "自定义结果：" + imageUri.toString());
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }

    /**
     * Camera output target created by takePhoto. chooseAbove, chooseBelow and updatePhotos all
     * read it, so it must be set before the chooser result arrives.
     */
    private Uri imageUri;

    /**
     * Builds a chooser whose main option picks an existing image from the gallery and whose extra
     * option is the camera writing to imageUri. Both return to onActivityResult with
     * FirstFragment.REQUEST_CODE.
     */
    private void takePhoto() {
        // The name is IMG_ plus the pattern yyyyMMdd_hhmmss plus .jpg, where hh is the 12-hour
        // clock hour; the file is placed in the root of external storage.
        String filename = new StringBuilder()
                .append("IMG_")
                .append(DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)))
                .append(".jpg").toString();
        imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), filename));
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        Intent chooserIntent = Intent.createChooser(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "选择方式");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{takePhotoIntent});
        startActivityForResult(chooserIntent, FirstFragment.REQUEST_CODE);
    }

    /**
     * Asks the media scanner to index imageUri so a camera photo shows up in the gallery.
     */
    private void updatePhotos() {
        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history; only when there is none does the default
        // handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
