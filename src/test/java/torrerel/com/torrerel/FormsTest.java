/*
 * Exercises the account forms: code-request countdowns, back icons, the password reset checks,
 * show-password boxes and hiding the keyboard on outside touches. signUpStep2 clicks past the
 * first sign-up step and idles the main looper, so that the second step's views exist when callers
 * look them up.
 */
package torrerel.com.torrerel;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import torrerel.com.torrerel.activity.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static torrerel.com.torrerel.ScreensTest.assertNext;
import static torrerel.com.torrerel.ScreensTest.open;

public class FormsTest extends AppTestBase {

    static ZhuCeActivity signUpStep2() {
        ZhuCeActivity z = open(ZhuCeActivity.class, "1");
        z.findViewById(R.id.xiayibu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return z;
    }

    @Test
    public void codeCountDowns() {
        countDown(open(YanTelActivity.class, "1").findViewById(R.id.huoquyanzhengma));
        countDown(open(YanYouActivity.class, "1").findViewById(R.id.huoquyanzhengma));
        countDown(signUpStep2().findViewById(R.id.fasongyanzhengma));
    }

    @Test
    public void backIconsClose() {
        for (Class<? extends Activity> c : Arrays.asList(YanTelActivity.class, YanYouActivity.class, WangPwdActivity.class)) {
            Activity a = open(c, "1");
            a.findViewById(R.id.fanhui).performClick();
            assertTrue(a.isFinishing());
        }
    }

    static void countDown(TextView v) {
        v.performClick();
        // One second after the click the counter reads 59s and refuses clicks; after a further 60
        // seconds, 61 in all, the count has run out, and the view shows 重新获取 and is clickable
        // again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59s", v.getText().toString());
        assertFalse(v.isClickable());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新获取", v.getText().toString());
        assertTrue(v.isClickable());
    }

    @Test
    public void resetFormChecks() {
        ChongPwdActivity c = open(ChongPwdActivity.class, "1");
        // Both passwords are seven characters but differ, so the mismatch toast is expected; the
        // equal five-character pair below is expected to trip the length toast instead.
        submit(c, "abcdefg", "abcdefh");
        assertEquals("俩次密码输入不一样", ShadowToast.getTextOfLatestToast());
        submit(c, "abcde", "abcde");
        assertEquals("密码长度大于6位", ShadowToast.getTextOfLatestToast());

        YanTelActivity tel = open(YanTelActivity.class, "1");
        tel.findViewById(R.id.xiayibu).performClick();
        assertNext(ChongPwdActivity.class);
    }

    static void submit(Activity c, String one, String two) {
        ((EditText) c.findViewById(R.id.querenmima)).setText(one);
        ((EditText) c.findViewById(R.id.telname)).setText(two);
        c.findViewById(R.id.tijiao).performClick();
        // Idling lets any toast posted by the submit handler appear before the caller reads the
        // latest toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passwordToggles() {
        ChongPwdActivity c = open(ChongPwdActivity.class, "1");
        toggle(c, R.id.biyan, R.id.querenmima);
        toggle(c, R.id.biyan2, R.id.telname);
        toggle(open(LoginActivity.class, "1"), R.id.biyan, R.id.mima);
        ZhuCeActivity z = signUpStep2();
        toggle(z, R.id.yan1, R.id.mima1);
        toggle(z, R.id.yan2, R.id.mima2);
    }

    static void toggle(Activity a, int box, int field) {
        CheckBox b = a.findViewById(box);
        EditText e = a.findViewById(field);
        b.performClick();
        // The first click reveals the text through the visible-password variation, and the second
        // puts back the masked variation; both are compared as whole input types.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, e.getInputType());
        b.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, e.getInputType());
    }

    @Test
    public void touchOutsideFieldHidesKeyboard() {
        LoginActivity a = open(LoginActivity.class, "1");
        EditText field = a.findViewById(R.id.zhanghao);
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        field.requestFocus();
        shadowOf(a).setCurrentFocus(field);
        imm.showSoftInput(field, 0);
        int[] l = new int[2];
        field.getLocationInWindow(l);
        // x and y are window coordinates one pixel inside the field's top-left corner, so this
        // touch lands on the field and must keep both focus and keyboard.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, l[0] + 1, l[1] + 1, 0));
        assertTrue(field.hasFocus());
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // One pixel below the field's bottom edge is outside it, so focus and the soft keyboard
        // are expected to go.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, l[0] + 1, l[1] + field.getHeight() + 1, 0));
        assertFalse(field.hasFocus());
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
