/*
 * Checks that the home lists and the notice screen show what stubs/data/app-server.json holds.
 * seed parses that file. waitFor runs the main looper until each list holds one child per seed
 * row. assertShows then requires every listed field of every row to end some TextView's text.
 */
package torrerel.com.torrerel;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import torrerel.com.torrerel.activity.GongGaoActivity;
import torrerel.com.torrerel.activity.XIgonggaoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListsTest extends AppTestBase {

    private static JsonObject seed() throws Exception {
        return JsonParser.parseReader(new InputStreamReader(new FileInputStream("stubs/data/app-server.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The texts of the TextViews under the view, each followed by "|". */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder s = new StringBuilder();
        // The ViewGroup check sits in the loop condition, so a view that is neither a TextView nor
        // a ViewGroup adds nothing.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private static void assertShows(View v, JsonObject seed, String rows, String... keys) {
        String shown = texts(v);
        for (JsonElement row : seed.getAsJsonArray(rows)) {
            for (String k : keys) {
                // project_area values are shown with an m² suffix, so a value of 120 must appear
                // as 120m².
                String value = row.getAsJsonObject().get(k).getAsString() + (k.equals("project_area") ? "m²" : "");
                // Looking for the value followed by "|" requires it to end a TextView's text, not
                // just to appear inside one.
                assertTrue(value + " in " + shown, shown.contains(value + "|"));
            }
        }
    }

    @Test
    public void homeShowsNoticesBidsAndTeams() throws Exception {
        JsonObject seed = seed();
        MainActivity m = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("login2", "1")).setup().get();
        ViewGroup marquee = m.findViewById(R.id.simpleMarqueeView);
        ViewGroup bids = m.findViewById(R.id.rvlist);
        ViewGroup teams = m.findViewById(R.id.rvlist2);
        // Notices, bids and labor teams load in the background, so the checks wait until all three
        // lists reach the seed's row counts.
        waitFor(() -> marquee.getChildCount() == seed.getAsJsonArray("notices").size()
                && bids.getChildCount() == seed.getAsJsonArray("bids").size()
                && teams.getChildCount() == seed.getAsJsonArray("labors").size());
        assertShows(marquee, seed, "notices", "notice_title");
        assertShows(bids, seed, "bids", "project_title", "company_name", "project_area");
        assertShows(teams, seed, "labors", "labor_name");
    }

    @Test
    public void noticeListOpensNoticeAndGoesBack() throws Exception {
        JsonObject seed = seed();
        GongGaoActivity g = Robolectric.buildActivity(GongGaoActivity.class).setup().get();
        ViewGroup list = g.findViewById(R.id.rvguanggao);
        waitFor(() -> list.getChildCount() == seed.getAsJsonArray("notices").size());
        assertShows(list, seed, "notices", "notice_title", "notice_create_time", "notice_content");
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(g).getNextStartedActivity();
        assertEquals(XIgonggaoActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the first row's shown title as its notice_title extra.
        assertEquals(((TextView) list.getChildAt(0).findViewById(R.id.titile)).getText().toString(), detail.getStringExtra("notice_title"));
        // fan is expected to start MainActivity with login2 "1" and to finish this screen.
        g.findViewById(R.id.fan).performClick();
        Intent back = shadowOf(g).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("1", back.getStringExtra("login2"));
        assertTrue(g.isFinishing());
    }
}
