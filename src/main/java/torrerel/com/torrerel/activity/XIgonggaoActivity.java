/*
 * Displays one notice in a bundled HTML page inside a BaseWebView. The notice title, creation time
 * and content arrive as intent extras and are passed to the page as query parameters. A back
 * control finishes the activity.
 */
package torrerel.com.torrerel.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import torrerel.com.torrerel.R;
import com.smart.androidutils.activity.BaseActivity;
import torrerel.com.torrerel.utils.BaseWebView;

public class XIgonggaoActivity extends BaseActivity {

    private BaseWebView wb;
    private LinearLayout dianfanhi;
    /**
     * Packaged asset page. onCreate appends the query string to it, and appendQueryParameter
     * URL-encodes each value, so content containing spaces or & stays inside its own parameter.
     */
    private static final String HTML_URL="file:///android_asset/demo/afficheDetails.html";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_xigonggao;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusIConColor();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xigonggao);
        wb = (BaseWebView) findViewById(R.id.wb);
        dianfanhi = (LinearLayout) findViewById(R.id.dianfanhi);
        // the page shows the notice given in its query
        wb.loadUrl(Uri.parse(HTML_URL).buildUpon()
                .appendQueryParameter("title", getIntent().getStringExtra("notice_title"))
                .appendQueryParameter("time", getIntent().getStringExtra("notice_create_time"))
                .appendQueryParameter("content", getIntent().getStringExtra("notice_content"))
                .build().toString());
        // The cache mode is set after loadUrl has already been called. LOAD_DEFAULT uses cached
        // content while it is valid and the network otherwise.
        wb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        dianfanhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
