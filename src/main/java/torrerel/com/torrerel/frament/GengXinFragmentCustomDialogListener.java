/*
 * Supplies the version-check library's custom update dialog by passing the context and UIData to
 * GengXinFragment.createCustomDialog and returning that dialog unchanged; the listener holds no
 * state.
 */
package torrerel.com.torrerel.frament;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;

final class GengXinFragmentCustomDialogListener implements CustomVersionDialogListener {
    private final Dialog createDialog(Context context, UIData data) {
        return GengXinFragment.createCustomDialog(context, data);
    }

    public GengXinFragmentCustomDialogListener() {
    }

    @Override
    public final Dialog getCustomVersionDialog(Context context, UIData data) {
        return createDialog(context, data);
    }
}
