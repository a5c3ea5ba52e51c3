/*
 * Checks the function tab, tab 1, of MainActivity. It covers the login gate, the grid each case
 * key gets, and the edit mode that keeps up to four shortcuts, saves them and shows them on the
 * home tab.
 */
package torrerel.com.torrerel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FunctionsTest extends MainScreens {

    @Test
    public void loginGate() {
        MainActivity main = open(null, null, 1);
        assertEquals("您还没有登录,请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("LoginActivity", next(main));
    }

    @Test
    public void roleGrids() {
        String mine = "功能,常用功能,编辑,", cover = ",保险服务,购买保险|", bids = "火热招标,已报项目,报价项目,入围项目";
        String none = "功能,您还没有身份，请选择身份注册,我是队长,我是工程商务,其他身份|", unverified = "功能|您还没有认证，请去微信认证身份";
        String projects = mine + bids + ",项目管理," + bids + ",中标项目,招募管理,我的二维码,队伍管理,我的队伍" + cover;
        // Keys 5 and 17 share one grid; 12 and the unknown 99 get the choose-identity grid with no
        // toast; 10, 11, 13 and 14 get a bare title plus the not-verified toast.
        String[] cases = {"5", projects, "17", projects,
                "6", mine + "我的队伍,我的二维码,劳务管理,我的队伍,我的二维码" + cover,
                "2", mine + "审核项目,允许报价,招标项目,中标项目,团队管理,劳务工队,招投标管理,审核项目,允许报价,招标项目,中标项目" + cover,
                "15", mine + "我的二维码,队伍管理,劳务工人,信息管理,招标项目,中标项目,用户扩展,我的二维码" + cover,
                "10", unverified, "11", unverified, "13", unverified, "14", unverified, "12", none, "99", none};
        for (int i = 0; i < cases.length; i += 2) {
            // The count is taken first, so the part after "|" holds a toast only when opening this
            // case showed a new one, and stays empty otherwise.
            int toasts = ShadowToast.shownToastCount();
            MainActivity main = open(cases[i], "x", 1);
            assertEquals(cases[i], cases[i + 1], texts(tab(main, 1)) + "|"
                    + (ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : ""));
        }
        MainActivity main = open("5", "x", 1);
        // In the case-5 project grid the fifth child, index 4, is 中标项目, so tapping it outside edit
        // mode opens that function.
        tap(((RecyclerView) tab(main, 1).findViewById(R.id.rvxiangmu)).getChildAt(4));
        assertEquals("GongnengActivity 中标项目", next(main));
    }

    @Test
    public void insuranceJoinsShortcutsInEditMode() {
        View page = tab(open("17", "x", 1), 1);
        tap(page.findViewById(R.id.bianji));
        tap(((RecyclerView) page.findViewById(R.id.rvbaoxan)).getChildAt(0));
        assertEquals("购买保险,火热招标,已报项目,报价项目", texts(page.findViewById(R.id.rvchang)));
    }

    @Test
    public void editModeShortcutsAreSavedAndShownOnHome() {
        MainActivity main = open("5", "x", 1);
        View page = tab(main, 1);
        RecyclerView chang = page.findViewById(R.id.rvchang), projects = page.findViewById(R.id.rvxiangmu);
        Button edit = page.findViewById(R.id.bianji);
        tap(edit);
        assertEquals("完成", edit.getText());
        // In edit mode a tapped item goes to the front and the fourth, 入围项目, drops out; tapping
        // 报价项目, already present, moves it to the front without a copy; tapping shortcut index 2,
        // 火热招标, removes it.
        tap(projects.getChildAt(4));
        assertEquals("中标项目,火热招标,已报项目,报价项目", texts(chang));
        tap(projects.getChildAt(2));
        assertEquals("报价项目,中标项目,火热招标,已报项目", texts(chang));
        tap(chang.getChildAt(2));
        assertEquals("报价项目,中标项目,已报项目", texts(chang));
        tap(edit);
        assertEquals("编辑", edit.getText());
        // Leaving edit mode stores the list under islist in deng.db as JSON objects with name and
        // tu fields; the regex cuts each object down to its name so that the order can be
        // compared.
        assertEquals("[报价项目,中标项目,已报项目]", main.getSharedPreferences("deng.db", 0).getString("islist", "")
                .replaceAll("\\{\"name\":\"([^\"]*)\",\"tu\":\\d+\\}", "$1"));
        assertTrue(main.getSharedPreferences("deng.db", 0).getBoolean("is", false));

        show(0);
        RecyclerView home = tab(main, 0).findViewById(R.id.gongneng);
        assertEquals("报价项目,中标项目,已报项目", texts(home));
        tap(home.getChildAt(1));
        assertEquals("GongnengActivity 中标项目", next(main));
    }
}
