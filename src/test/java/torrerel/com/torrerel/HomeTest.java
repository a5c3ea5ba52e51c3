/*
 * Checks the home tab, tab 0, of MainActivity. It covers each case key's header text, sections and
 * default shortcuts, and the page rebuilding its lists after its fragment view is recreated. It
 * also checks the header colour on scroll, where each entry leads, and the QR scan round trip
 * through scan, which runs CaptureActivity and returns its result.
 */
package torrerel.com.torrerel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import torrerel.com.torrerel.view.ObservableScrollView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends MainScreens {

    /**
     * Gives the name text and a space, then + or - for whether zhanshima, laowuxinxi and
     * xiangmuxinxi are shown, then a space and the shortcut texts; for a logged-out page that is
     * "登录 --- ".
     */
    private static String home(MainActivity main) {
        View page = tab(main, 0);
        String state = ((TextView) page.findViewById(R.id.namelogin)).getText() + " ";
        for (int id : new int[]{R.id.zhanshima, R.id.laowuxinxi, R.id.xiangmuxinxi}) {
            state += page.findViewById(id).isShown() ? "+" : "-";
        }
        return state + " " + texts(page.findViewById(R.id.gongneng));
    }

    @Test
    public void sectionsAndDefaultShortcutsByRole() {
        String bids = "我的 +++ 火热招标,已报项目,报价项目,入围项目";
        // Pairs of case key and expected home string; key 6 is the only case here whose
        // xiangmuxinxi section is hidden.
        String[] cases = {null, "登录 --- ", "5", bids, "17", bids, "2", "我的 +++ 审核项目,允许报价,招标项目,中标项目",
                "15", "我的 +++ 我的二维码,劳务工人", "6", "我的 ++- 我的队伍,我的二维码"};
        MainActivity main = null;
        for (int i = 0; i < cases.length; i += 2) {
            main = open(cases[i], "x", 0);
            assertEquals(cases[i], cases[i + 1], home(main));
            assertNull(next(main));
        }
        // main is still the case-6 screen; after a visit to tab 2 and back, its page keeps that
        // case's state.
        show(2);
        show(0);
        assertEquals("我的 ++- 我的队伍,我的二维码", home(main));
        // An empty second value is expected to start ChongPwdActivity.
        assertEquals("ChongPwdActivity", next(open("5", "", 0)));
    }

    @Test
    public void pageMadeAgainShowsListsAndShortcuts() throws Exception {
        MainActivity main = open("5", "x", 0);
        RecyclerView bids = tab(main, 0).findViewById(R.id.rvlist);
        waitFor(() -> bids.getChildCount() > 0);
        FragmentManager fm = main.getSupportFragmentManager();
        // Detaching and attaching with commitNow destroys and recreates the fragment's view at
        // once, so the page must load its lists and shortcuts again; the old list's child count is
        // the target for the new one.
        fm.beginTransaction().detach(fm.findFragmentByTag("tab0")).commitNow();
        fm.beginTransaction().attach(fm.findFragmentByTag("tab0")).commitNow();
        RecyclerView again = tab(main, 0).findViewById(R.id.rvlist);
        waitFor(() -> again.getChildCount() == bids.getChildCount());
        assertEquals("火热招标,已报项目,报价项目,入围项目", texts(tab(main, 0).findViewById(R.id.gongneng)));
    }

    @Test
    public void headerColourOnScroll() {
        View page = tab(open("5", "x", 0), 0);
        ObservableScrollView2 sco = page.findViewById(R.id.sco);
        TextView login = page.findViewById(R.id.namelogin), title = page.findViewById(R.id.nametop);
        // The switch point is the banner height plus the yitiao height. One pixel past it turns
        // the texts white on an rgb(32, 82, 187) bar; exactly at it they are black on an alpha-1
        // black bar, so the switch needs a scroll strictly beyond the edge.
        int edge = page.findViewById(R.id.banner_guide_foreground2).getHeight() + page.findViewById(R.id.yitiao).getHeight();
        sco.scrollTo(0, edge + 1);
        assertEquals(Color.WHITE, login.getCurrentTextColor());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertEquals(Color.rgb(32, 82, 187), ((ColorDrawable) page.findViewById(R.id.yitiao2).getBackground()).getColor());
        sco.scrollTo(0, edge);
        assertEquals(Color.BLACK, login.getCurrentTextColor());
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        assertEquals(Color.argb(1, 0, 0, 0), ((ColorDrawable) page.findViewById(R.id.yitiao2).getBackground()).getColor());
    }

    @Test
    public void entries() {
        MainActivity main = open(null, null, 0);
        tap(tab(main, 0).findViewById(R.id.wodedian));
        assertEquals("LoginActivity", next(main));

        main = open("5", "x", 0);
        View page = tab(main, 0);
        String started = "";
        for (int id : new int[]{R.id.gonggao, R.id.laowuxinxi, R.id.xiangmuxinxi, R.id.shangchengxinxi, R.id.feijian}) {
            tap(page.findViewById(id));
            started += next(main) + ",";
        }
        assertEquals("GongGaoActivity,LaoWuActivity,XiangMuActivity,ShangchengActivity,FeiJianActivity,", started);
        tap(page.findViewById(R.id.wodedian));
        // A logged-in tap on wodedian gives the 已经登录 toast and starts nothing.
        assertEquals("已经登录", ShadowToast.getTextOfLatestToast());
        assertNull(next(main));
        tap(page.findViewById(R.id.gongnengjiemian));
        assertTrue(tab(main, 1).isShown());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0").isHidden());
    }

    @Test
    public void qrScan() throws Exception {
        MainActivity main = open("5", "x", 0);
        tap(tab(main, 0).findViewById(R.id.saoyisao));
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // A fragment's startActivityForResult through the support library puts the fragment's
        // index in the upper 16 bits, so only the low 16 bits are compared with 1002.
        assertEquals(1002, scan.requestCode & 0xffff);

        BitMatrix code = new QRCodeWriter().encode("team:102", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                frame.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // CaptureActivity is expected to read its frame from this file in the files directory; a
        // 200 by 200 black-on-white rendering of the code for team:102 is written there as PNG.
        File file = new File(main.getFilesDir(), CaptureActivity.FRAME_FILE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent result = scan(scan.intent);
        assertEquals(1, result.getIntExtra("result_type", 0));
        assertEquals("team:102", result.getStringExtra("result_string"));
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, result);
        // MainActivity is expected to log the scanned text under the tag wwwwwwwww.
        assertEquals("team:102", ShadowLog.getLogsForTag("wwwwwwwww").get(0).msg);

        assertTrue(file.delete());
        // With the frame file gone, the capture is expected to return result type 2 instead of 1.
        assertEquals(2, scan(scan.intent).getIntExtra("result_type", 0));
    }

    private static Intent scan(Intent intent) {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        // setup runs the whole capture, which must have set RESULT_OK by the time it returns; the
        // intent it set is handed back.
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        return shadowOf(capture).getResultIntent();
    }
}
