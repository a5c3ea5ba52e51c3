/*
 * Base class for tests that open MainActivity in a chosen stored state and read its screens.
 * open() clears three preference files, writes a logged-in state when a role is given, starts
 * MainActivity and selects a tab. The other helpers read a tab's views, collect visible texts,
 * switch tabs, tap views and read the next started screen. Tab switching goes through the static
 * MainActivity.mb, so it acts on the most recently created MainActivity. Each action idles the
 * main looper for 100 ms so that posted UI work runs before anything is read.
 */
package torrerel.com.torrerel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import torrerel.com.torrerel.utils.SPUtils;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Opens MainActivity in a stored state and reads its screens. */
abstract class MainScreens extends AppTestBase {

    /** role null: logged out. */
    static MainActivity open(String role, String pwd, int tab) {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing all three files makes each open independent of earlier tests.
        for (String file : new String[]{"deng.db", "share_data", "login3.db"}) {
            app.getSharedPreferences(file, 0).edit().clear().commit();
        }
        if (role != null) {
            SPUtils.put(app, "denglule", true);
            SPUtils.put(app, "roleid", role);
            SPUtils.put(app, "pwd", pwd);
            // Writes a fixed session id next to the flag, role and password.
            app.getSharedPreferences("login3.db", 0).edit().putString("sessionid", "s1").commit();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("login2", role == null ? "1" : "8")).setup().get();
        show(tab);
        return main;
    }

    /**
     * Tab fragments are tagged "tab" plus their index; if no fragment has that tag yet,
     * findFragmentByTag returns null and getView throws.
     */
    static View tab(MainActivity main, int tab) {
        return main.getSupportFragmentManager().findFragmentByTag("tab" + tab).getView();
    }

    /**
     * Collects depth-first and keeps only visible, non-empty texts; a layout holding "A", a hidden
     * "B" and "C" gives "A,C".
     */
    static String texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return String.join(",", out);
    }

    private static void collect(View view, List<String> out) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void show(int tab) {
        MainActivity.mb.setCurrentTab(tab);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The last started screen's class name and its "name" extra. */
    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started or the intent has no component, as with a dial
        // intent. The package is stripped, so GongnengActivity with name "X" gives
        // "GongnengActivity X".
        return intent == null || intent.getComponent() == null ? null
                : intent.getComponent().getClassName().replaceAll(".*\\.", "")
                + (intent.hasExtra("name") ? " " + intent.getStringExtra("name") : "");
    }
}
