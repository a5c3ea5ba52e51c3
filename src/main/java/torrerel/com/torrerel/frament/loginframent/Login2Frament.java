/*
 * Lets the user request a verification code. Tapping the button sends the typed phone number in a
 * GET request and starts a 60-second countdown; the countdown disables the button and shows the
 * remaining seconds, then re-enables it at the end. The reply is closed unread and failures are
 * ignored, so the countdown starts whatever the request's outcome. The timer is created with the
 * view and cancelled in onDestroyView, so no further ticks reach the view after it is destroyed.
 */
package torrerel.com.torrerel.frament.loginframent;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import torrerel.com.torrerel.R;
import torrerel.com.torrerel.utils.MyToast;
import torrerel.com.torrerel.utils.OkHttp3Util;

/**
 * 验证码登陆
 */
public class Login2Frament extends Fragment implements View.OnClickListener {

    private EditText shoujihao;
    private TextView huoquyanzhengma;
    private MyCountDownTimer myCountDownTimer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.denglu2, container, false);
        shoujihao = view.findViewById(R.id.shoujihao2);
        huoquyanzhengma = view.findViewById(R.id.huoquyanzhengma2);
        huoquyanzhengma.setOnClickListener(this);
        // 60000 ms in total with 1000 ms ticks; the label shows whole seconds, so for example
        // 42500 ms left shows 42s because integer division drops the fraction.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        myCountDownTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.huoquyanzhengma2:
                String mobile = shoujihao.getText().toString();
                // Only an exactly empty field is rejected; any other text, including spaces, is
                // sent as typed.
                if (mobile.equals("")) {
                    MyToast.getInstands().toastShow(getActivity(), "请输入手机号");
                    break;
                }
                // The callback runs on an OkHttp worker thread, so any view update added here
                // would have to be posted to the main thread.
                OkHttp3Util.doGet("http://app.example/H5/Common/getIdentityCode?mobile=" + mobile, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Closing the response releases its connection; the body is never read.
                        response.close();
                    }
                });
                // Started right after the request is queued rather than when it succeeds, so the
                // button locks even if the request fails.
                myCountDownTimer.start();
                break;
        }
    }

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            huoquyanzhengma.setText("重新获取");
            huoquyanzhengma.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickable is set to false on every tick, and onFinish turns it back on.
            huoquyanzhengma.setClickable(false);
            huoquyanzhengma.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
