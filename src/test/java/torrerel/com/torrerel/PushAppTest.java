/*
 * Checks the push path end to end: the app registers with servers.push under the alias "qbt", the
 * test sends messages through that server, and the results are read back from the app. A "message"
 * must reach MainActivity.neirong and the message view. Each "notification" must be posted with
 * the chosen style, alert defaults and content intent. Notifications are looked up by the hashCode
 * of the id that send() returns, so the app must post them under that id. Native graphics mode
 * lets Bitmap.compress write a real PNG for the picture style.
 */
package torrerel.com.torrerel;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mob.pushsdk.device.DeviceInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushAppTest extends AppTestBase {

    private static void joinedPush() throws Exception {
        // Until the device id has the alias and a link on the push server, a sent message cannot
        // reach this app, so every test waits for both first.
        String dev = DeviceInfo.getInstance().getDeviceId();
        waitFor(() -> servers.push.aliases(dev).contains("qbt") && servers.push.link(dev) != null);
    }

    /**
     * Arguments alternate key and value and are added after the alias "qbt"; send("type",
     * "message") sends {alias=qbt, type=message}. An odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String send(Object... pairs) throws Exception {
        Map<String, Object> m = new HashMap<>();
        m.put("alias", "qbt");
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return servers.push.send(m);
    }

    @Test
    public void messageReachesMessageTab() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("login2", "1")).setup().get();
        joinedPush();
        // The nanoTime suffix keeps the text unique, so a value left by another test cannot
        // satisfy the wait.
        String text = "开标通知" + System.nanoTime();
        String id = send("type", "message", "content", text);
        // Waits both for the app to store the text and for the server to record an ack for this
        // id.
        waitFor(() -> text.equals(MainActivity.neirong) && servers.push.acked().contains(id));
        ((ViewGroup) MainActivity.mb.getChildAt(2)).getChildAt(2).performClick();
        // Idling after the tab click lets the tab switch finish before the message view is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text, ((TextView) a.findViewById(R.id.xiaoxineirong)).getText().toString());
    }

    @Test
    public void notificationStylesAndOpening() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        joinedPush();
        File pic = new File(app.getCacheDir(), "pic.png");
        FileOutputStream out = new FileOutputStream(pic);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Style 1 with all three alerts gives DEFAULT_ALL; style 3 with sound and vibrate gives
        // exactly those two flags.
        String big = send("type", "notification", "title", "T", "content", "C", "style", 1, "bigText", "长文",
                "sound", true, "vibrate", true, "lights", true);
        String inbox = send("type", "notification", "title", "T", "content", "C", "style", 3,
                "inbox", Arrays.asList("l1", "l2"), "sound", true, "vibrate", true);
        String picture = send("type", "notification", "title", "T", "content", "C", "style", 2, "bigText", pic.getPath());
        // A missing image file still gives the BigPictureStyle template, but with no picture and
        // no big title; lights alone give DEFAULT_LIGHTS.
        String broken = send("type", "notification", "title", "T", "content", "C", "style", 2, "bigText", "/none.png", "lights", true);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 4);

        Notification n = shadowOf(nm).getNotification(big.hashCode());
        assertEquals("T", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("C", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("T", n.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
        assertEquals("长文", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(Notification.DEFAULT_ALL, n.defaults);
        n = shadowOf(nm).getNotification(inbox.hashCode());
        assertArrayEquals(new CharSequence[]{"l1", "l2"}, n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, n.defaults);
        n = shadowOf(nm).getNotification(picture.hashCode());
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals("T", n.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
        // The picture style asked for no alerts, so defaults are 0 and the lights flag is off.
        assertEquals(0, n.defaults);
        assertEquals(0, n.flags & Notification.FLAG_SHOW_LIGHTS);
        n = shadowOf(nm).getNotification(broken.hashCode());
        assertEquals(Notification.BigPictureStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertNull(n.extras.getCharSequence(Notification.EXTRA_TITLE_BIG));
        assertEquals(Notification.DEFAULT_LIGHTS, n.defaults);

        // The notification's intent opens MainActivity with login2 "33", and starting MainActivity
        // with that intent shows the message view.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("33", open.getStringExtra("login2"));
        MainActivity a = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.findViewById(R.id.xiaoxineirong).isShown());
    }
}
