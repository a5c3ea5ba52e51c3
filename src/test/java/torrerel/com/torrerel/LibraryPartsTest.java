/*
 * Tests parts the app takes from libraries: a BaseSplashActivity subclass, CrashHandler and the
 * HuanxinUtils chat login helper. Splash only supplies the zhuce layout. That lets the test check
 * that the base class inflates it, hides the system bars, opens screens and toasts.
 */
package torrerel.com.torrerel;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.hyphenate.chat.ChatClient;
import com.smart.androidutils.activity.BaseSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import torrerel.com.torrerel.activity.DaohangActivity;
import torrerel.com.torrerel.utils.CrashHandler;
import torrerel.com.torrerel.utils.HuanxinUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LibraryPartsTest extends AppTestBase {

    public static class Splash extends BaseSplashActivity {
        @Override
        public int getLayoutResource() {
            return R.layout.zhuce;
        }
    }

    @Test
    public void splashHidesBarsOpensAndToasts() {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        Splash splash = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
        // Masking with the three flags checks that each one is set, whatever other UI flags are
        // also present.
        assertEquals(hidden, splash.getWindow().getDecorView().getSystemUiVisibility() & hidden);
        // Finding a view from the zhuce layout shows that getLayoutResource was used.
        assertNotNull(splash.findViewById(R.id.xiayibu));

        splash.openActivity(DaohangActivity.class);
        ScreensTest.assertNext(DaohangActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("login2", "3");
        splash.openActivity(MainActivity.class, bundle);
        Intent next = ScreensTest.next();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("login2"));

        splash.toast("欢迎");
        assertEquals("欢迎", ShadowToast.getTextOfLatestToast());
        // Once the activity is destroyed, a toast call is expected to show nothing, so the count
        // must not change.
        controller.pause().stop().destroy();
        int shown = ShadowToast.shownToastCount();
        splash.toast("再见");
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void crashWritesLogAndPassesOn() throws Exception {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] passed = new Throwable[1];
        try {
            // The recording handler is installed before init, so the test can see the crash reach
            // it after CrashHandler, now the default, has dealt with it.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> passed[0] = e);
            Application app = RuntimeEnvironment.getApplication();
            CrashHandler.getInstance().init(app);
            IllegalStateException boom = new IllegalStateException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
            assertSame(boom, passed[0]);
            // Exactly one file is expected in the crash folder, holding the exception line and a
            // stack frame from this test method.
            File[] logs = new File(app.getFilesDir(), "crash").listFiles();
            assertEquals(1, logs.length);
            String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
            assertTrue(log, log.contains("java.lang.IllegalStateException: boom"));
            assertTrue(log, log.contains("at torrerel.com.torrerel.LibraryPartsTest.crashWritesLogAndPassesOn"));
        } finally {
            // Restores the earlier handler, so the lambda does not outlive this test.
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void chatLoginLogout() {
        HuanxinUtils.Login(RuntimeEnvironment.getApplication(), "qbt", "qbt123", "1");
        assertTrue(ChatClient.getInstance().isLoggedInBefore());
        HuanxinUtils.LogOut();
        assertFalse(ChatClient.getInstance().isLoggedInBefore());
        // An empty password is expected to leave the client logged out.
        HuanxinUtils.Login(RuntimeEnvironment.getApplication(), "qbt", "", "1");
        assertFalse(ChatClient.getInstance().isLoggedInBefore());
    }
}
