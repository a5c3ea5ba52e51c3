/*
 * Tests the push SDK end to end against a test push server. Before each test, connect registers a
 * listener that collects every delivered intent into got, binds the device id as the alias, and
 * waits until the server holds that alias and a PING receiver exists. Helpers send server messages
 * to the alias and filter got by action suffix. The tests cover notifications and opening them,
 * stopping and disabling push, local notifications, tags, registration callbacks, and relinking
 * after network changes, dropped links and failed connects.
 */
package com.mob.pushsdk;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.mob.pushsdk.biz.PushConnector;
import com.mob.pushsdk.device.DeviceInfo;
import com.mob.pushsdk.listener.PushListener;
import com.mob.pushsdk.listener.PushService;
import com.mob.tools.utils.DeviceHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import torrerel.com.torrerel.AppTestBase;
import torrerel.com.torrerel.activity.DaohangActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestBase {
    /**
     * connect waits for a receiver of this action, and lostLinkReconnects broadcasts it after the
     * server drops the link.
     */
    private static final Intent PING = new Intent("com.mob.push.intent.PING");
    /**
     * Holds every intent delivered to the listener in arrival order; the helpers below filter it.
     */
    private final List<Intent> got = new ArrayList<>();
    private Application app;
    private NotificationManager nm;
    private String dev;
    private PushService service;

    @Before
    public void connect() throws Throwable {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        dev = DeviceInfo.getInstance().getDeviceId();
        service = MobPush.getService();
        service.setMessageListener(new PushListener() {
            public boolean isAvailable() {
                return true;
            }

            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        });
        service.addAlias(dev);
        // Tests start only once the server knows the alias and the SDK has registered its PING
        // receiver.
        waitFor(() -> servers.push.aliases(dev).contains(dev) && shadowOf(app).hasReceiverForIntent(PING));
    }

    private String send(String type, String content) throws Exception {
        Map<String, Object> m = new HashMap<>();
        m.put("alias", dev);
        m.put("type", type);
        m.put("title", "T");
        m.put("content", content);
        // Returns the server's message id; the notification test uses its hashCode as the
        // notification id.
        return servers.push.send(m);
    }

    private List<Intent> got(String action) {
        List<Intent> out = new ArrayList<>();
        for (Intent i : got) {
            // Matches the full action, so got("MESSAGE_RECEIVED") returns only
            // com.mob.push.intent.MESSAGE_RECEIVED intents.
            if (i.getAction().equals("com.mob.push.intent." + action)) {
                out.add(i);
            }
        }
        return out;
    }

    private List<String> messages() {
        List<String> out = new ArrayList<>();
        for (Intent i : got("MESSAGE_RECEIVED")) {
            out.add(((MobPushCustomMessage) i.getSerializableExtra("msg")).getContent());
        }
        return out;
    }

    @Test
    public void openingDefaultNotificationTellsListenerAndLaunchesApp() throws Exception {
        // null selects the default notification style for this test.
        MobPush.setCustomNotification(null);
        String id = send("notification", "C");
        // Waits for both the posted notification, keyed by the hashCode of the id, and the
        // listener's received callback.
        waitFor(() -> shadowOf(nm).getNotification(id.hashCode()) != null && got("NOTIFICATION_RECEIVED").size() > 0);
        Notification n = shadowOf(nm).getNotification(id.hashCode());
        assertEquals("T", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("C", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the content intent acts like a tap, which must report NOTIFICATION_OPENED with
        // the same id and start DaohangActivity.
        n.contentIntent.send();
        waitFor(() -> got("NOTIFICATION_OPENED").size() > 0);
        assertEquals(id.hashCode(), got("NOTIFICATION_OPENED").get(0).getIntExtra("notificationId", 0));
        assertEquals(DaohangActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stopStartAndDisable() throws Throwable {
        // Records the current socket address so the test can show that startPush later opens a new
        // link.
        SocketAddress first = servers.push.link(dev);
        // Per the asserts that follow, push is stopped after this call and the PING receiver goes
        // away.
        service.buildClientId();
        assertTrue(PushConnector.isPushStopped());
        waitFor(() -> !shadowOf(app).hasReceiverForIntent(PING));
        service.startPush();
        waitFor(() -> servers.push.link(dev) != null && !servers.push.link(dev).equals(first));
        assertFalse(PushConnector.isPushStopped());
        service.setPushDisabled(true);
        // A is sent while push is disabled, and the 500 ms sleep leaves it time to arrive; after
        // push is re-enabled, only B may show up.
        send("message", "A");
        Thread.sleep(500);
        service.setPushDisabled(false);
        send("message", "B");
        waitFor(() -> messages().contains("B"));
        // The result must be exactly [B], with no A.
        assertEquals(Arrays.asList("B"), messages());
    }

    @Test
    public void localNotificationsShowAndClear() throws Throwable {
        // Shows two local notifications with ids 7 and 8, then checks the shadow manager by id.
        for (int id : new int[]{7, 8}) {
            MobPushLocalNotification n = new MobPushLocalNotification();
            n.setNotificationId(id);
            n.setTitle("t" + id);
            service.showLocalNotification(n);
        }
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 2);
        // Clearing 7 must leave 8 in place; clearNotifications then removes the rest.
        service.clearNotification(7);
        waitFor(() -> shadowOf(nm).getNotification(7) == null);
        assertNotNull(shadowOf(nm).getNotification(8));
        service.clearNotifications();
        waitFor(() -> shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void tagsKeptAtServer() throws Throwable {
        service.addTags(new String[]{"a", "b"});
        waitFor(() -> servers.push.tags(dev).equals(new TreeSet<>(Arrays.asList("a", "b"))));
        service.removeTags(new String[]{"a"});
        service.listTags();
        // There are three OPERATE_TAGS replies, for add, remove and list, so the third one carries
        // the listed tags.
        waitFor(() -> got("OPERATE_TAGS").size() == 3);
        assertArrayEquals(new String[]{"b"}, got("OPERATE_TAGS").get(2).getStringArrayExtra("tags"));
        // errorCode 0 means success; the -1 fallback makes a missing extra fail the assert.
        assertEquals(0, got("OPERATE_TAGS").get(2).getIntExtra("errorCode", -1));
        assertEquals(new TreeSet<>(Arrays.asList("b")), servers.push.tags(dev));
        service.clearTags();
        waitFor(() -> servers.push.tags(dev).isEmpty() && got("OPERATE_TAGS").size() == 4);
        // Pointing the proxy at port 1 makes the next list call fail, and the port is restored
        // before the asserts. The fifth reply must then carry errorCode -1 and no tags.
        System.setProperty("http.proxyPort", "1");
        service.listTags();
        waitFor(() -> got("OPERATE_TAGS").size() == 5);
        System.setProperty("http.proxyPort", String.valueOf(servers.port()));
        assertEquals(-1, got("OPERATE_TAGS").get(4).getIntExtra("errorCode", 0));
        assertNull(got("OPERATE_TAGS").get(4).getStringArrayExtra("tags"));
    }

    @Test
    public void registrationIdReachesEachCallbackOnce() throws Throwable {
        List<String> rids = new ArrayList<>();
        // Each callback must receive the registration id once: the first one on its own, then the
        // second when added, without calling the first again. The result is exactly two entries.
        service.addCallback(rids::add);
        waitFor(() -> rids.size() == 1);
        service.addCallback(rid -> rids.add("2:" + rid));
        waitFor(() -> rids.size() == 2);
        assertEquals(Arrays.asList(dev, "2:" + dev), rids);
    }

    private void changeNetwork() {
        // Switches the active network to whichever of Wi-Fi and mobile LTE is not current, then
        // broadcasts the connectivity change.
        boolean wifi = "wifi".equals(DeviceHelper.getInstance(app).getNetworkType());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, wifi ? ConnectivityManager.TYPE_MOBILE
                        : ConnectivityManager.TYPE_WIFI, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static List<Thread> linkThreads() {
        List<Thread> out = new ArrayList<>();
        // Collects live threads named PushSocket and sorts them by id, so the last one was created
        // most recently.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("PushSocket")) {
                out.add(t);
            }
        }
        out.sort((a, b) -> Long.compare(a.getId(), b.getId()));
        return out;
    }

    /**
     * Counts the frames with this method name on the thread's current stack; for example, it
     * returns 1 while runUdpConnection is running once.
     */
    private static long frames(Thread t, String method) {
        return Arrays.stream(t.getStackTrace()).filter(e -> e.getMethodName().equals(method)).count();
    }

    private static long restarts() {
        // Counts SDK log lines that announce a socket restart, read from Robolectric's captured
        // log.
        return ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("pushService restartSocket")).count();
    }

    @Test
    public void networkChangeRelinks() throws Exception {
        SocketAddress first = servers.push.link(dev);
        changeNetwork();
        // A new non-null address shows that the SDK opened a new link after the change.
        waitFor(() -> servers.push.link(dev) != null && !servers.push.link(dev).equals(first));
    }

    @Test
    public void failedLinksRetryOnOneThread() throws Exception {
        List<Thread> before = linkThreads();
        Thread link = before.get(before.size() - 1);
        // With the server stopped, connects fail; the server is started again in finally so later
        // tests have one.
        servers.push.stop();
        try {
            changeNetwork();
            // Waits until the link thread sleeps between retries, then requires runUdpConnection
            // to appear only once on its stack.
            waitFor(() -> frames(link, "sleep") > 0);
            assertEquals(1, frames(link, "runUdpConnection"));
            long restarts = restarts();
            // A second change must cause another restart, yet after a short wait the newest
            // PushSocket thread must still be the same thread.
            changeNetwork();
            waitFor(() -> restarts() > restarts);
            Thread.sleep(200);
            List<Thread> after = linkThreads();
            assertEquals(link, after.get(after.size() - 1));
        } finally {
            servers.push.start();
        }
    }

    @Test
    public void lostLinkReconnects() throws Exception {
        // The server drops the device's link and the PING broadcast follows; a new link must then
        // appear and a fresh message must still arrive.
        servers.push.drop(dev);
        app.sendBroadcast(PING);
        waitFor(() -> servers.push.link(dev) != null);
        send("message", "again");
        waitFor(() -> messages().contains("again"));
    }
}
