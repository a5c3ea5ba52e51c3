/*
 * Drives the login screens under Robolectric and checks what each login leaves behind: toasts,
 * stored preferences, the next started activity and the session the server records. The login
 * helper clears the "ol" flag in login3.db and opens LoginActivity. It waits until the screen has
 * written that flag back, and only then fills in and submits the form, so every submit comes after
 * the screen's own session request. Replies arrive asynchronously, so the tests poll with waitFor
 * instead of asserting right after a click.
 */
package torrerel.com.torrerel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import torrerel.com.torrerel.activity.ChongPwdActivity;
import torrerel.com.torrerel.activity.LoginActivity;
import torrerel.com.torrerel.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    /**
     * Fetched again from the running application on every call, so reads see the latest committed
     * values of the file the login screen keeps its session in.
     */
    private static SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login3.db", Context.MODE_PRIVATE);
    }

    /** Opens the login screen, waits for the session it fetches and submits the form. */
    private static LoginActivity login(String account, String password) throws Exception {
        // Without this removal, the wait below could pass on a flag left by an earlier login in
        // the same test; commit makes the removal land before the activity starts.
        session().edit().remove("ol").commit();
        // Clears the recorded toasts so that later checks can only see toasts raised by this
        // login.
        ShadowToast.reset();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> session().getBoolean("ol", false));
        ((EditText) a.findViewById(R.id.zhanghao)).setText(account);
        ((EditText) a.findViewById(R.id.mima)).setText(password);
        a.findViewById(R.id.btnlogin).performClick();
        return a;
    }

    /**
     * Polls because the toast appears only once the server has answered.
     */
    private static void waitToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passwordLoginStoresUserAndOpensMain() throws Exception {
        LoginActivity a = login("fenbao", "fenbao123");
        // Finishing marks a completed login, and the asserts below expect every value to be stored
        // by then.
        waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8", next.getStringExtra("login2"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // zhanghao and mima hold what was typed into the form; the other keys hold values tied to
        // this account.
        assertEquals("103", SPUtils.get(a, "userid", ""));
        assertEquals("2", SPUtils.get(a, "roleid", ""));
        assertEquals(13, SPUtils.get(a, "expand", 0));
        assertEquals("fenbao", SPUtils.get(a, "zhanghao", ""));
        assertEquals("fenbao123", SPUtils.get(a, "mima", ""));
        assertEquals(true, SPUtils.get(a, "denglule", false));
        assertEquals("33", SPUtils.get(a, "dengluyixiaqu", ""));
    }

    @Test
    public void loginAnsweredAfterLeavingIsKept() throws Exception {
        LoginActivity a = login("fenbao", "fenbao123");
        // Switching to the code form right after submitting must not drop the pending password
        // login: its answer is still stored, and it still closes the screen.
        a.findViewById(R.id.yanzhengma).performClick();
        waitFor(() -> (boolean) SPUtils.get(a, "denglule", false));
        waitFor(a::isFinishing);
    }

    @Test
    public void loginRefusals() throws Exception {
        // An unknown account and a wrong password are refused only after a server reply, so these
        // wait for the toast, and the activity stays open.
        login("nobody", "nobody123");
        waitToast("账号错误");
        LoginActivity a = login("fenbao", "zongbao123");
        waitToast("密码错误");
        assertFalse(a.isFinishing());
        // Each row is account, password and expected toast. These are rejected before any request,
        // so the toast is read right after the click. The rows are an empty account, an empty
        // password, and "12345", one character short of six.
        String[][] cases = {{"", "fenbao123", "请输入账号/手机号"}, {"fenbao", "", "密码不能为空"}, {"fenbao", "12345", "密码最少要6个字符"}};
        for (String[] c : cases) {
            login(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void automaticLoginOnStart() throws Exception {
        // With the logged-in flag and stored credentials present, MainActivity opened with login2
        // "1" logs in again by itself.
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "denglule", true);
        SPUtils.put(app, "zhanghao", "duizhang");
        SPUtils.put(app, "mima", "duizhang123");
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("login2", "1")).setup();
        // MainActivity stores userid, then roleid
        waitFor(() -> "6".equals(SPUtils.get(app, "roleid", "")));
        // Checked after the wait because the wait only watches roleid.
        assertEquals("102", SPUtils.get(app, "userid", ""));
        // The server maps the session id stored by the automatic login to the same user, so that
        // session came from this login.
        assertEquals("102", servers.app.sessionUser(session().getString("sessionid", null)));
    }

    @Test
    public void resetPasswordThenLogin() throws Exception {
        // A logged-in session is set up first for the password reset screen.
        LoginActivity a = login("zhuanye", "zhuanye123");
        waitFor(a::isFinishing);
        shadowOf(a).getNextStartedActivity();
        ChongPwdActivity c = Robolectric.buildActivity(ChongPwdActivity.class).setup().get();
        ((EditText) c.findViewById(R.id.querenmima)).setText("xinmima456");
        ((EditText) c.findViewById(R.id.telname)).setText("xinmima456");
        // Both fields hold the same new password before it is submitted.
        c.findViewById(R.id.tijiao).performClick();
        waitToast("密码设置成功");
        // The new password replaces the stored one under both pwd and mima.
        assertEquals("xinmima456", SPUtils.get(c, "pwd", ""));
        assertEquals("xinmima456", SPUtils.get(c, "mima", ""));
        // Nothing is started at once. The screen finishes after a delay, so the loop advances the
        // main looper in 100 ms steps until it finishes, and then LoginActivity is expected.
        assertNull(shadowOf(c).peekNextStartedActivity());
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return c.isFinishing();
        });
        assertEquals(LoginActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        // The old password now fails and the new one succeeds, which shows the reset reached the
        // server and not only local storage.
        login("zhuanye", "zhuanye123");
        waitToast("密码错误");
        LoginActivity b = login("zhuanye", "xinmima456");
        waitFor(b::isFinishing);
    }

    @Test
    public void codeLoginRequestsCode() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> session().getBoolean("ol", false));
        // Opens the code login form; the idle lets its fragment commit before its views are looked
        // up.
        a.findViewById(R.id.yanzhengma).performClick();
        shadowOf(a.getMainLooper()).idle();
        TextView get = a.findViewById(R.id.huoquyanzhengma2);
        String label = get.getText().toString();
        // With no phone number, only a toast appears and the label keeps its text, so no countdown
        // starts.
        get.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(label, get.getText().toString());
        ((EditText) a.findViewById(R.id.shoujihao2)).setText("13800000006");
        get.performClick();
        // Waits until servers.app has issued a code for this number.
        waitFor(() -> servers.app.codeFor("13800000006") != null);
        // The countdown starts at 60 s; 59 is accepted because one tick may already have run. The
        // button stays unclickable while it counts.
        assertTrue(get.getText().toString().matches("(60|59)s"));
        assertFalse(get.isClickable());
        // Advancing 60 seconds of looper time runs the countdown to its end, where the label
        // switches to its end text.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新获取", get.getText().toString());
    }
}
