/*
 * Checks the WebView screens GongnengActivity, LaoWuActivity and XiangMuActivity. Their loaded URL
 * depends on the stored roleid and expand and, for GongnengActivity, also on the "name" extra.
 * login() writes those values and a session id, and start() opens the screen.
 * assertLoadedWithCookie then checks the last loaded URL and that its cookie is PHPSESSID with
 * that session. Further tests drive the WebViewClient and WebChromeClient directly: scheme links,
 * links to other hosts, per-request cookies, progress, the error page and pull-to-refresh.
 */
package torrerel.com.torrerel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import torrerel.com.torrerel.AppTestBase;
import torrerel.com.torrerel.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WebPagesTest extends AppTestBase {
    /**
     * Every expected app address is this base plus a path taken from a row.
     */
    private static final String APP = "http://app.example/";

    /**
     * Only these three keys are overwritten; other values in the two files remain from earlier
     * steps.
     */
    private static void login(String role, int expand, String session) {
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("share_data", 0).edit().putString("roleid", role).putInt("expand", expand).commit();
        c.getSharedPreferences("login3.db", 0).edit().putString("sessionid", session).commit();
    }

    private static <T extends Activity> T start(Class<T> cls, String name) {
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("name", name)).setup().get();
    }

    private static WebView wv(Activity a) {
        return (WebView) a.findViewById(R.id.wb);
    }

    private static String cookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    /**
     * A null url means nothing was loaded, so no cookie is checked.
     */
    private static void assertLoadedWithCookie(Activity a, String url, String session) {
        assertEquals(url, shadowOf(wv(a)).getLastLoadedUrl());
        if (url != null) assertEquals("PHPSESSID=" + session, cookie(url));
    }

    /**
     * Builds a request that carries only a URL: a GET that is not for the main frame, with null
     * headers.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void featurePageByRoleAndNameWithProfileButton() {
        // Each row holds roleid, name extra, expand, the path loaded on open, and the path after
        // tapping sssssss. A null open path means nothing was loaded, and a null tap path means
        // the page stays on the first one. Role 5 shows expand 13 changing the page, role 17 keeps
        // its page, and role 10 loads nothing at all.
        Object[][] rows = {
                {"6", "我的二维码", 0, "H5/WorkerInfo/getWorkerQrcode", "App/Personal/information"},
                {"5", "火热招标", 0, "App/Project/getSearchConditionList", "App/Personal/information"},
                {"5", "火热招标", 13, "H5/TouristToCaptainBid/bids", "App/Personal/information"},
                {"17", "已报项目", 0, "App/Captain/getProjectListBySubmitted?type=1", null},
                {"15", "劳务工人", 0, "H5/SpecialistWorker/workerList", "H5/Personal/information"},
                {"2", "审核项目", 0, "App/verify/approval", "App/Personal/information"},
                {"10", "我的队伍", 0, null, null},
        };
        for (int i = 0; i < rows.length; i++) {
            Object[] r = rows[i];
            // A new session per row proves the cookie comes from this row's login.
            login((String) r[0], (Integer) r[2], "S" + i);
            GongnengActivity a = start(GongnengActivity.class, (String) r[1]);
            String url = r[3] == null ? null : APP + r[3];
            assertLoadedWithCookie(a, url, "S" + i);
            a.findViewById(R.id.sssssss).performClick();
            assertLoadedWithCookie(a, r[4] == null ? url : APP + r[4], "S" + i);
        }
        // With no session id stored, nothing loads and loadView stays visible.
        RuntimeEnvironment.getApplication().getSharedPreferences("login3.db", 0).edit().clear().commit();
        GongnengActivity none = start(GongnengActivity.class, "我的队伍");
        assertNull(shadowOf(wv(none)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, none.findViewById(R.id.loadView).getVisibility());
    }

    @Test
    public void featurePageLinksErrorPageAndProgress() {
        login("6", 0, "S1");
        GongnengActivity a = start(GongnengActivity.class, "我的队伍");
        WebView w = wv(a);
        ShadowWebView sw = shadowOf(w);
        WebViewClient client = sw.getWebViewClient();
        String page = sw.getLastLoadedUrl();
        // Each of these schemes is handed to another app with ACTION_VIEW, and the WebView stays
        // on its page.
        for (String link : new String[]{"tel:10086", "alipays://platformapi/startapp?a=1", "weixin://wap/pay?p=1"}) {
            assertTrue(client.shouldOverrideUrlLoading(w, link));
            Intent view = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link, view.getDataString());
            assertEquals(page, sw.getLastLoadedUrl());
        }
        // A link to another host is loaded in the WebView itself, with a Referer holding that
        // link's scheme and host.
        assertTrue(client.shouldOverrideUrlLoading(w, "http://partner.example/p"));
        assertEquals("http://partner.example/p", sw.getLastLoadedUrl());
        assertEquals("http://partner.example", sw.getLastAdditionalHttpHeaders().get("Referer"));
        // After both requests only the APP address has the session cookie, and neither request
        // changes the loaded page.
        client.shouldInterceptRequest(w, request("http://partner.example/img"));
        client.shouldInterceptRequest(w, request(APP + "img.png"));
        assertEquals("http://partner.example/p", sw.getLastLoadedUrl());
        assertNull(cookie("http://partner.example/img"));
        assertEquals("PHPSESSID=S1", cookie(APP + "img.png"));

        // Below 100 the loading view stays up; at 100 the WebView is shown again and loadView is
        // hidden.
        w.setVisibility(View.GONE);
        sw.getWebChromeClient().onProgressChanged(w, 50);
        assertEquals(View.VISIBLE, a.findViewById(R.id.loadView).getVisibility());
        sw.getWebChromeClient().onProgressChanged(w, 100);
        assertEquals(View.VISIBLE, w.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.loadView).getVisibility());

        // Nothing is started until a page at errorUrl.html finishes, which then opens
        // LoginActivity and closes this screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        client.onPageFinished(w, APP + "H5/Login/errorUrl.html");
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void labourPageByRoleRefreshAndTel() throws Exception {
        // Each row lists two roles that share one path, and the inner loop opens the screen for
        // each. The last activity kept belongs to role 13.
        String[][] rows = {{"6", "10", "H5/WorkerInfo/workerTeamList"}, {"5", "17", "App/Captain/troopsList"},
                {"15", "14", "H5/SpecialistWorker/workerList"}, {"2", "13", "App/Captain/teamList"}};
        LaoWuActivity a = null;
        for (String[] r : rows) {
            for (int k = 0; k < 2; k++) {
                login(r[k], 0, "L" + r[k]);
                a = start(LaoWuActivity.class, null);
                assertLoadedWithCookie(a, APP + r[2], "L" + r[k]);
            }
        }
        ShadowWebView sw = shadowOf(wv(a));
        TwinklingRefreshLayout layout = (TwinklingRefreshLayout) a.findViewById(R.id.refreshLayout);
        // The listener is read by reflection so that a refresh can be fired without a pull
        // gesture.
        Field f = TwinklingRefreshLayout.class.getDeclaredField("listener");
        f.setAccessible(true);
        ((RefreshListenerAdapter) f.get(layout)).onRefresh(layout);
        // The reload fires exactly 1200 ms after the refresh: none at 1199 ms, and one a
        // millisecond later.
        ShadowLooper.idleMainLooper(1199, TimeUnit.MILLISECONDS);
        assertEquals(0, sw.getReloadInvocations());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, sw.getReloadInvocations());

        assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(wv(a), "tel:10086"));
        assertEquals("tel:10086", shadowOf(a).getNextStartedActivity().getDataString());
        // The tel link leaves the loaded page unchanged.
        assertEquals(APP + "App/Captain/teamList", sw.getLastLoadedUrl());
    }

    @Test
    public void projectPageByRoleAndFollowedLinkCookie() {
        // Rows give roleid, expand and the expected path; for role 5, expand 1 gives a different
        // page than expand 0.
        Object[][] rows = {{"5", 0, "App/Project/getSearchConditionList"}, {"5", 1, "H5/TouristToCaptainBid/bids"},
                {"17", 0, "H5/TouristToCaptainBid/bids"}, {"15", 0, "H5/SpecialistBid/bids/type/3"},
                {"14", 0, "H5/SpecialistBid/bids/type/3"}, {"2", 0, "App/Project/bidList?type=3"},
                {"13", 0, "App/Project/bidList?type=3"}};
        XiangMuActivity a = null;
        for (int i = 0; i < rows.length; i++) {
            login((String) rows[i][0], (Integer) rows[i][1], "P" + i);
            a = start(XiangMuActivity.class, null);
            assertLoadedWithCookie(a, APP + rows[i][2], "P" + i);
        }
        // The session changes to P9 after the page has loaded, and the followed link gets the
        // current session's cookie, not the one from opening.
        login("13", 0, "P9");
        assertTrue(shadowOf(wv(a)).getWebViewClient().shouldOverrideUrlLoading(wv(a), APP + "App/Project/detail?id=1"));
        assertLoadedWithCookie(a, APP + "App/Project/detail?id=1", "P9");
    }
}
