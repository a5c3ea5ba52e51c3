/*
 * Provides the version-update hooks. createCustomDialog builds the update dialog from a layout and
 * fills its message with the UIData content. forceUpdate shows a warning and closes the host
 * activity, and cancelUpdate does nothing.
 */
package torrerel.com.torrerel.frament;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.builder.UIData;

import torrerel.com.torrerel.R;
import torrerel.com.torrerel.utils.BaseDialog;
import torrerel.com.torrerel.utils.MyToast;

/**
 * 版本更新的回调：自定义更新对话框、强制更新、取消
 */
public class GengXinFragment extends Fragment {

    /**
     * 自定义的版本对话框
     */
    static Dialog createCustomDialog(Context context, UIData versionBundle) {
        // The user can dismiss without updating in two ways: the close image cancels the dialog,
        // and so does a touch outside it, which is enabled below.
        final BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
        TextView textView = (TextView) baseDialog.findViewById(R.id.tv_msg);
        ImageView imageView = (ImageView) baseDialog.findViewById(R.id.dianji);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.cancel();
            }
        });
        textView.setText(versionBundle.getContent());
        baseDialog.setCanceledOnTouchOutside(true);
        return baseDialog;
    }

    /**
     * 强制更新时不更新就退出
     */
    void forceUpdate() {
        // getActivity() returns null once the fragment is detached, so this must run while the
        // fragment is attached to its activity.
        MyToast.getInstands().toastShow(getActivity(), "不更新暂时使用不了");
        getActivity().finish();
    }

    /**
     * 取消更新
     */
    void cancelUpdate() {
    }
}
