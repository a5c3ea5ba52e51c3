package torrerel.com.torrerel;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.server.StandIns;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in servers on a free port and points the app's HTTP proxy at them, before the
 * application is created.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StandIns servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = new StandIns(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servers.port()));
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }

    /** Runs the main looper until the condition holds (background answers post to it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
