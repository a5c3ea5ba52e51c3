package torrerel.com.torrerel.frament;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.builder.UIData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import torrerel.com.torrerel.AppTestBase;
import torrerel.com.torrerel.R;

import static org.junit.Assert.*;

public class GengXinFragmentTest extends AppTestBase {

    @Test
    public void updateListeners() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Dialog dialog = new GengXinFragmentCustomDialogListener()
                .getCustomVersionDialog(activity, UIData.create().setContent("修复了登录问题"));
        dialog.show();
        assertEquals("修复了登录问题", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        dialog.findViewById(R.id.dianji).performClick();
        assertFalse(dialog.isShowing());

        GengXinFragment fragment = new GengXinFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "gengxin").commitNow();
        int toasts = ShadowToast.shownToastCount();
        new GengXinFragmentOnCancelListener(fragment).onCancel();
        assertFalse(activity.isFinishing());
        assertEquals(toasts, ShadowToast.shownToastCount());
        new GengXinFragmentForceUpdateListener(fragment).onShouldForceUpdate();
        assertEquals("不更新暂时使用不了", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
