/* Stand-in for CustomVersionDialogListener (com.allenliu.versionchecklib): makes the version dialog;
   its confirm button has the id versionchecklib_version_dialog_commit. */
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
