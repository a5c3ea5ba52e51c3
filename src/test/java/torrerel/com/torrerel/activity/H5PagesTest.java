/*
 * Checks the screens that host H5 pages in a WebView: the URL each one loads, the PHPSESSID cookie
 * taken from login3.db, the sign-up page's file chooser, and the JavaScript object registered as
 * "Android". That object's login method moves to another screen. callJs looks login up by
 * reflection with the given parameter types, so one helper calls both the no-argument form and the
 * one-String form.
 */
package torrerel.com.torrerel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import torrerel.com.torrerel.AppTestBase;
import torrerel.com.torrerel.MainActivity;
import torrerel.com.torrerel.R;
import torrerel.com.torrerel.frament.FirstFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class H5PagesTest extends AppTestBase {

    private static ShadowWebView web(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.wb));
    }

    private static void callJs(Activity a, Class<?>[] types, Object... args) throws Exception {
        Object js = web(a).getJavascriptInterface("Android");
        Method m = js.getClass().getMethod("login", types);
        // getMethod finds only public methods; setAccessible lets invoke work even when the
        // bridge's class itself is not public.
        m.setAccessible(true);
        m.invoke(js, args);
    }

    /**
     * Pops the started intent, so a second check needs a new start.
     */
    private static void assertOpened(Activity a, Class<?> cls) {
        assertEquals(cls.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void signUpPageWithPhotoChooserAndLogin() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // companyid and comid become the company_id and com_id query values, and the session id
        // becomes the cookie for that URL.
        c.getSharedPreferences("share_data", 0).edit().putString("companyid", "7").putString("comid", "8").commit();
        c.getSharedPreferences("login3.db", 0).edit().putString("sessionid", "H5").commit();
        YuZhuceActivity a = Robolectric.setupActivity(YuZhuceActivity.class);
        String url = "http://h5.example/H5/captainRegister/index?company_id=7&com_id=8&source=android";
        assertEquals(url, web(a).getLastLoadedUrl());
        assertEquals("PHPSESSID=H5", CookieManager.getInstance().getCookie(url));

        final List<Uri[]> got = new ArrayList<>();
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) { got.add(value); }
        };
        ShadowActivity sa = shadowOf(a);
        Uri photo = Uri.parse("content://media/external/images/media/1");
        // The chooser is started with FirstFragment.REQUEST_CODE and wraps an ACTION_PICK intent;
        // a picked image reaches the page's callback as a one-element array.
        assertTrue(web(a).getWebChromeClient().onShowFileChooser(null, callback, null));
        ShadowActivity.IntentForResult chooser = sa.getNextStartedActivityForResult();
        assertEquals(FirstFragment.REQUEST_CODE, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        sa.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, got.get(0));

        web(a).getWebChromeClient().onShowFileChooser(null, callback, null);
        // Cancelling still calls the callback, with null, so the page gets an answer.
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, got.size());
        assertNull(got.get(1));

        web(a).getWebChromeClient().onShowFileChooser(null, callback, null);
        Intent chosen = sa.getNextStartedActivityForResult().intent;
        // The camera intent is the chooser's first initial intent; an OK result without data makes
        // the callback receive that camera intent's output Uri.
        Intent camera = (Intent) chosen.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        sa.receiveResult(chosen, Activity.RESULT_OK, new Intent());
        assertArrayEquals(new Uri[]{camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)}, got.get(2));

        // login() with no arguments opens LoginActivity and finishes the page.
        callJs(a, new Class<?>[0]);
        assertOpened(a, LoginActivity.class);
    }

    @Test
    public void h5LoginPageStoresLoginAndOpensMain() throws Exception {
        LoginHtmlActivity a = Robolectric.setupActivity(LoginHtmlActivity.class);
        assertEquals("http://fjapp.example/#/login", web(a).getLastLoadedUrl());
        // login(String) stores islogin in cun2.db and opens MainActivity with a login2 extra.
        callJs(a, new Class<?>[]{String.class}, "{\"token\":\"t\"}");
        assertTrue(a.getSharedPreferences("cun2.db", 0).getBoolean("islogin", false));
        Intent main = shadowOf(a).peekNextStartedActivity();
        assertNotNull(main.getStringExtra("login2"));
        assertOpened(a, MainActivity.class);

        // With islogin already stored, the screen loads no page and goes straight to MainActivity.
        LoginHtmlActivity again = Robolectric.setupActivity(LoginHtmlActivity.class);
        assertNull(web(again).getLastLoadedUrl());
        assertNotNull(shadowOf(again).peekNextStartedActivity().getStringExtra("login2"));
        assertOpened(again, MainActivity.class);
    }

    @Test
    public void noticeDetailLoadsAssetAndGoesBack() throws Exception {
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), XIgonggaoActivity.class)
                .putExtra("notice_title", "停工 通知").putExtra("notice_create_time", "2019-05-01").putExtra("notice_content", "a&b");
        XIgonggaoActivity a = Robolectric.buildActivity(XIgonggaoActivity.class, notice).setup().get();
        // Each extra is URL-encoded into the query: the space becomes %20 and "a&b" becomes
        // "a%26b", so the ampersand cannot start a new parameter.
        assertEquals("file:///android_asset/demo/afficheDetails.html?title=%E5%81%9C%E5%B7%A5%20%E9%80%9A%E7%9F%A5&time=2019-05-01&content=a%26b",
                web(a).getLastLoadedUrl());
        InputStream in = a.getAssets().open("demo/afficheDetails.html");
        // The page file must exist in the assets and must not be empty.
        assertTrue(in.read(new byte[16]) > 0);
        in.close();
        a.findViewById(R.id.dianfanhi).performClick();
        assertTrue(a.isFinishing());
    }
}
