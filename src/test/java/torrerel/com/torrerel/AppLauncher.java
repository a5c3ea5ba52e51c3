/*
 * Runs the app for a person to look at rather than asserting anything. It starts the StandIns
 * servers, routes HTTP through them and launches the activity the manifest names as launcher. It
 * then lets queued main-thread work run, prints the visible texts depth first through printTexts,
 * and saves a PNG of the whole window.
 */
package torrerel.com.torrerel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.StandIns;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as its users get it: the stand-in servers run on this machine (port -Dport, default
 * 8080), Robolectric creates App and launches the manifest's launcher activity; the screen's
 * visible texts are printed and a screenshot is written to target/screenshot.png.
 * Run: mvn -q test -Dtest=AppLauncher (not part of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        StandIns servers = new StandIns(Integer.getInteger("port", 8080));
        // Setting the proxy properties sends the app's plain HTTP requests to the local servers on
        // the chosen port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servers.port()));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is only known from the intent's component, so it is loaded by name
        // and narrowed to Activity before setup takes it through create, start and resume.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Fifty rounds of idling with 20 ms sleeps give about one second for background answers
        // posted to the main looper to land before the screen is read.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        printTexts(root);
        // The decor view must have a nonzero width and height by now, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: " + file.getAbsolutePath());
        servers.stop();
    }

    private static void printTexts(View view) {
        // getGlobalVisibleRect returns false when no part of the view is on screen, so hidden and
        // clipped subtrees are skipped whole.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
