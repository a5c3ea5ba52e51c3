/*
 * Broad checks over the activities. Each activity must open with a view its layout contains, and
 * MainActivity's tab bar must switch both fragments and header. Plain pages close from their back
 * button, and the login and forgot-password screens start the expected screens. MainActivity
 * finishes only on a second back press inside a short window. open() starts an activity with a
 * login2 extra and idles the main looper. next() pops starts recorded on the application, so it
 * sees starts made by any activity.
 */
package torrerel.com.torrerel;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import torrerel.com.torrerel.activity.*;
import torrerel.com.torrerel.frament.loginframent.Login2Frament;
import torrerel.com.torrerel.frament.loginframent.ZhuCe2Fragment;
import torrerel.com.torrerel.frament.loginframent.ZhuCeFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTestBase {

    static <T extends Activity> T open(Class<T> c, String login2) {
        T a = Robolectric.buildActivity(c, new Intent().putExtra("login2", login2)).setup().get();
        // Idling runs posted work, such as fragment commits, before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a;
    }

    static Intent next() {
        // Returns null when no start is left, in which case assertNext fails with a
        // NullPointerException.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertNext(Class<?> c) {
        assertEquals(c.getName(), next().getComponent().getClassName());
    }

    @Test
    public void everyActivityOpensWithItsLayoutAndMainTabsSwitch() {
        // Each row pairs an activity with a view id that must be found once it opens; ShopActivity
        // is only checked for the content root.
        Object[][] screens = {{ChongPwdActivity.class, R.id.querenmima}, {FeiJianActivity.class, R.id.fan},
                {GongGaoActivity.class, R.id.rvguanggao}, {GongnengActivity.class, R.id.sssssss},
                {LaoWuActivity.class, R.id.refreshLayout}, {LoginActivity.class, R.id.dianhua},
                {LoginHtmlActivity.class, R.id.wb}, {ShangchengActivity.class, R.id.dian},
                {ShopActivity.class, android.R.id.content}, {WangPwdActivity.class, R.id.youxiang},
                {XIgonggaoActivity.class, R.id.dianfanhi}, {XiangMuActivity.class, R.id.wb},
                {YanTelActivity.class, R.id.huoquyanzhengma}, {YanYouActivity.class, R.id.huoquyanzhengma},
                {YuZhuceActivity.class, R.id.wb}, {ZhuCeActivity.class, R.id.zhanghao},
                {MainActivity.class, R.id.bottom_tab_bar}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity a = open((Class<Activity>) s[0], "1");
            // The simple class name labels a failure with the screen that lacked its view.
            assertNotNull(a.getClass().getSimpleName(), a.findViewById((Integer) s[1]));
        }

        MainActivity main = open(MainActivity.class, "1");
        // names[i] is the expected header title for tabs[i]. The header shows only for tabs 2 and
        // 3, and the revisits of tabs 2 and 0 check that switching back works.
        String[] names = {"首页", "功能", "消息", "我的", "消息", "首页"};
        int[] tabs = {0, 1, 2, 3, 2, 0};
        for (int i = 0; i < tabs.length; i++) {
            MainActivity.mb.setCurrentTab(tabs[i]);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab" + tabs[i]).isVisible());
            boolean top = tabs[i] >= 2;
            // tou and nametop are static, so they refer to the MainActivity opened most recently.
            assertEquals(names[i], top ? View.VISIBLE : View.GONE, MainActivity.tou.getVisibility());
            if (top) {
                assertEquals(names[i], MainActivity.nametop.getText().toString());
            }
        }
        // login2 "33" opens MainActivity with the header already shown, carrying the same title as
        // tab 2.
        open(MainActivity.class, "33");
        assertEquals(View.VISIBLE, MainActivity.tou.getVisibility());
        assertEquals("消息", MainActivity.nametop.getText().toString());
    }

    @Test
    public void plainPagesAndNativeSignUp() {
        assertTrue(clickFinishes(open(FeiJianActivity.class, "1")));
        assertTrue(clickFinishes(open(ShangchengActivity.class, "1")));
        ZhuCeActivity zhuce = open(ZhuCeActivity.class, "1");
        // The fragment swap triggered by xiayibu lands only after the looper idles.
        assertTrue(zhuce.getSupportFragmentManager().findFragmentById(R.id.ff) instanceof ZhuCeFragment);
        zhuce.findViewById(R.id.xiayibu).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(zhuce.getSupportFragmentManager().findFragmentById(R.id.ff) instanceof ZhuCe2Fragment);
    }

    /**
     * Throws if the activity has no fanhui2 view.
     */
    static boolean clickFinishes(Activity a) {
        a.findViewById(R.id.fanhui2).performClick();
        return a.isFinishing();
    }

    @Test
    public void loginScreenEntries() {
        LoginActivity login = open(LoginActivity.class, "1");
        // Back is consumed: it starts MainActivity with login2 "1" and finishes the login screen.
        // The fanhui2 button below does the same.
        assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent back = next();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("1", back.getStringExtra("login2"));
        assertTrue(login.isFinishing());

        login = open(LoginActivity.class, "1");
        login.findViewById(R.id.fanhui2).performClick();
        assertEquals("1", next().getStringExtra("login2"));
        assertTrue(login.isFinishing());

        login = open(LoginActivity.class, "1");
        login.findViewById(R.id.zhuce).performClick();
        assertNext(YuZhuceActivity.class);
        login.findViewById(R.id.dianhua).performClick();
        // The phone button opens the dialer rather than placing a call, with a fixed tel: number.
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-55501234", dial.getDataString());
        login.findViewById(R.id.wangji).performClick();
        assertNext(WangPwdActivity.class);
        login.findViewById(R.id.yanzhengma).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.ff) instanceof Login2Frament);

        WangPwdActivity wang = open(WangPwdActivity.class, "1");
        wang.findViewById(R.id.shoujihao).performClick();
        assertNext(YanTelActivity.class);
        wang.findViewById(R.id.youxiang).performClick();
        assertNext(YanYouActivity.class);
    }

    @Test
    public void mainDoubleBackExits() {
        FragmentActivity main = open(MainActivity.class, "1");
        // The first press only shows a toast. After 2100 ms the window has passed, so the next
        // press shows the toast again instead of exiting, and an immediate third press finishes
        // the activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
