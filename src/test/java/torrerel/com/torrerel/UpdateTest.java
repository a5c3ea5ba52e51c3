/*
 * Tests the update check that MainActivity runs when started with login2 "3".
 * servers.app.setVersion sets what the server reports, and the test checks the offer dialog, its
 * buttons, the download and the install intent. In these tests, "1.1" with 1 gives an offer whose
 * negative button only closes it. "1.1" with 0 gives an offer whose negative button finishes the
 * activity, and "1.0" gives no offer. offer() tells a new dialog from an old one by identity,
 * because ShadowAlertDialog keeps reporting the latest dialog across activities.
 */
package torrerel.com.torrerel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTestBase {

    /** MainActivity as the guide page starts it. */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("login2", "3")).setup().get();
    }

    private static AlertDialog offer(AlertDialog before) throws Exception {
        // before is null for the first dialog of a test, and otherwise the dialog already seen.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        return d;
    }

    @Test
    public void optionalOfferDownloadsAndInstalls() throws Exception {
        servers.app.setVersion("1.1", 1);
        MainActivity m = start();
        AlertDialog d = offer(null);
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(m.getMainLooper()).idle();
        assertFalse(m.isFinishing());

        MainActivity m2 = start();
        offer(d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Peeks rather than pops, so the install intent is still there to be read next.
        waitFor(() -> shadowOf(m2).peekNextStartedActivity() != null);
        Intent install = shadowOf(m2).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(new File(m2.getExternalFilesDir(null), "versionchecklib"), apk.getParentFile());
        // Downloads the same file directly to prove the saved APK is complete and identical.
        byte[] served = new OkHttpClient().newCall(new Request.Builder()
                .url("http://app.workforce.example/Uploads/apk/gongyoubao.apk").build()).execute().body().bytes();
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void forcedOfferAndSameVersion() throws Exception {
        servers.app.setVersion("1.1", 0);
        MainActivity m = start();
        AlertDialog d = offer(null);
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(m.getMainLooper()).idle();
        assertEquals("不更新暂时使用不了", ShadowToast.getTextOfLatestToast());
        assertTrue(m.isFinishing());

        servers.app.setVersion("1.0", 0);
        MainActivity same = start();
        // When no offer comes there is no event to wait for, so the loop idles and sleeps for
        // about one second in total before checking that no new dialog appeared.
        for (int i = 0; i < 50; i++) {
            shadowOf(same.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(same.isFinishing());
    }
}
