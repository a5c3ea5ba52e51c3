/*
 * Drives the message tab. It inflates the layout chosen by getLayout, then takes over
 * MainActivity's shared static top bar, sets its title from getName and points the scan and
 * profile buttons at this fragment. Because the bar is shared, onHiddenChanged hides it when the
 * tab is hidden and reapplies the title and listeners when the tab is shown again, so the tab
 * shown last owns the buttons. Subclasses change only the layout and the title.
 */
package torrerel.com.torrerel.frament;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uuzuche.lib_zxing.activity.CaptureActivity;

import torrerel.com.torrerel.MainActivity;
import torrerel.com.torrerel.R;
import torrerel.com.torrerel.activity.LoginActivity;
import torrerel.com.torrerel.utils.MyToast;
import torrerel.com.torrerel.utils.SPUtils;

/**
 * 消息页：显示MainActivity的顶部栏和最近一条推送消息
 */
public class MessageFragment extends Fragment implements View.OnClickListener {

    /**
     * This is null when the inflated layout has no view with this id, which is why showTop checks
     * it before use.
     */
    private TextView xiaoxineirong;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        xiaoxineirong = view.findViewById(R.id.xiaoxineirong);
        // Runs after the message view is looked up, so the latest pushed text can be shown as soon
        // as the view is created.
        showTop();
        return view;
    }

    int getLayout() {
        return R.layout.message;
    }

    String getName() {
        return "消息";
    }

    /**
     * 顶部栏显示本页名称，扫一扫和我的按钮指向本页
     */
    private void showTop() {
        MainActivity.tou.setVisibility(View.VISIBLE);
        MainActivity.nametop.setText(getName());
        MainActivity.saoyisao.setOnClickListener(this);
        MainActivity.wodedian.setOnClickListener(this);
        // MainActivity.neirong is copied only here, so newer text appears only when the tab is
        // created again or shown again.
        if (xiaoxineirong != null && MainActivity.neirong != null) {
            xiaoxineirong.setText(MainActivity.neirong);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the tab hides the shared bar; showing it again rebinds the bar's listeners to
        // this fragment.
        if (hidden) {
            MainActivity.tou.setVisibility(View.GONE);
        } else {
            showTop();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saoyisao:
                // MainActivity hands result 1002 on to the home page
                getActivity().startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 1002);
                break;
            case R.id.wodedian:
                // The flag is read as a boolean because the default passed is false, and SPUtils
                // picks getBoolean from the type of the default.
                if ((boolean) SPUtils.get(getActivity(), "denglule", false)) {
                    MyToast.getInstands().toastShow(getActivity(), "已经登录");
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    // Called right after startActivity so that the new screen opens with these
                    // animations instead of the default ones.
                    getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                }
                break;
        }
    }
}
