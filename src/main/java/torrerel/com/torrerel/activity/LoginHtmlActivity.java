/*
 * Shows a web login page in a WebView and hands control to MainActivity once the user is logged
 * in. onCreate reads an islogin flag from the cun2.db preferences. If the flag is already true, it
 * goes straight to MainActivity; otherwise it loads the login page. The page reports a successful
 * login by calling login on the object registered under the name Android. That call stores the
 * flag, starts MainActivity with the login2 extra set to "1" and finishes this activity, so later
 * launches skip the page.
 */
package torrerel.com.torrerel.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import torrerel.com.torrerel.MainActivity;
import torrerel.com.torrerel.R;
import torrerel.com.torrerel.webview.WebSetting;

public class LoginHtmlActivity extends AppCompatActivity {

    private WebView webview;
    private View login;
    private SharedPreferences sp;
    private SharedPreferences sp2;

    /**
     * Must run after onCreate has found webview and login and opened sp2, because the callbacks
     * set here use all three.
     */
    private void initWebView() {
        webview.loadUrl("http://fjapp.example/#/login");
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The loading view is hidden only when progress reaches 100; during partial loads
                // it stays on screen.
                if (newProgress == 100) {
                    login.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is the only error signal checked: any title containing 404 stops
                // the current load.
                if (title.contains("404")) {
                    view.stopLoading();
                }
            }
        });
        // Page script can call these @JavascriptInterface methods as Android.login(...) and
        // Android.shou().
        webview.addJavascriptInterface(new Object(){
            @JavascriptInterface
            public void login(String str) {
                Log.d("qqqqqq",str.toString());
                SharedPreferences.Editor edit = sp2.edit();
              edit.putBoolean("islogin",true);
              // commit writes synchronously, so the flag is stored before MainActivity starts and
              // this activity finishes.
              edit.commit();
                Intent intent=new Intent(LoginHtmlActivity.this,MainActivity.class);
                intent.putExtra("login2", "1");
                startActivity(intent);
                finish();
            }
            @JavascriptInterface
            public String shou() {
                return "哈哈哈哈";
            }
        }, "Android");
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_html);
        webview = (WebView) findViewById(R.id.wb);
        login = findViewById(R.id.loadView);
        sp = getSharedPreferences("login2.db", MODE_PRIVATE);
        sp2 = getSharedPreferences("cun2.db", MODE_PRIVATE);
        WebSetting.getInstance().setWebViewSetting(webview.getSettings());
        // Defaults to false when the flag has never been written, as on a first launch, and that
        // leads to the web login.
        boolean islogin = sp2.getBoolean("islogin", false);
        if (islogin){
            Intent intent=new Intent(LoginHtmlActivity.this,MainActivity.class);
            intent.putExtra("login2", "1");
            startActivity(intent);
            finish();
        }else {
            initWebView();
        }

    }

}
