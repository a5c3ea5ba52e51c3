/*
 * Launches the guide screen twice: the first launch waits for the user, and the second goes
 * straight to MainActivity. Before that it checks that the application set up MobSDK and made
 * CrashHandler the default uncaught exception handler.
 */
package torrerel.com.torrerel;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import torrerel.com.torrerel.activity.DaohangActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTestBase {

    @Test
    public void guideOnFirstLaunchThenMainScreen() {
        assertSame(org.robolectric.RuntimeEnvironment.getApplication(), com.mob.MobSDK.getContext());
        assertSame(torrerel.com.torrerel.utils.CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), DaohangActivity.class);
        DaohangActivity guide = Robolectric.buildActivity(DaohangActivity.class, launch).setup().get();
        assertFalse(guide.isFinishing());
        // Skipping is expected to start MainActivity with login2 set to "3".
        guide.findViewById(R.id.tv_guide_skip).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("login2"));

        // Same intent again; whatever the first run stored makes the guide finish at once and
        // forward to MainActivity.
        DaohangActivity again = Robolectric.buildActivity(DaohangActivity.class, launch).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
