/*
 * Runs the phone verification step of password recovery. The get-code control starts a 60-second
 * countdown, the next button opens ChongPwdActivity, and either back control closes the screen.
 * onCreate builds one MyCountDownTimer before initView wires the listeners. onDestroy cancels the
 * timer so its callbacks stop updating views once the activity is gone.
 */
package torrerel.com.torrerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import torrerel.com.torrerel.R;
import com.smart.androidutils.activity.BaseEditActivity;

public class YanTelActivity extends BaseEditActivity implements View.OnClickListener{

    private EditText telname;
    private EditText yanzhengma;
    private TextView huoquyanzhengma;
    private Button xiayibu;
    private ImageView fanhui;
    private LinearLayout fanhui2;
    /**
     * Created once in onCreate and reused. Once the first tick arrives, onTick makes the get-code
     * control unclickable, so taps cannot start it again before onFinish.
     */
    private MyCountDownTimer myCountDownTimer;

    private void initView() {
        telname = (EditText) findViewById(R.id.telname);
        yanzhengma = (EditText) findViewById(R.id.yanzhengma);
        huoquyanzhengma = (TextView) findViewById(R.id.huoquyanzhengma);
        xiayibu = (Button) findViewById(R.id.xiayibu);
        huoquyanzhengma.setOnClickListener(this);
        xiayibu.setOnClickListener(this);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        fanhui2 = (LinearLayout) findViewById(R.id.fanhui2);
        fanhui2.setOnClickListener(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_yan_tel;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.huoquyanzhengma:
                myCountDownTimer.start();
                break;
            case R.id.xiayibu:
                startActivity(new Intent(this, ChongPwdActivity.class));
                break;
            case R.id.fanhui:
            case R.id.fanhui2:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yan_tel);
        // 60000 ms in total with a tick every 1000 ms, counting down one minute.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks and onFinish, which would otherwise update
        // huoquyanzhengma after the activity is destroyed.
        myCountDownTimer.cancel();
    }
    /**
     * An inner class, so its callbacks can reach huoquyanzhengma directly.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            //millisInFuture    总时长,
            //countDownInterval 时间间隔
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            //当计时结束
            huoquyanzhengma.setText("重新获取");
            // Restores clickability and sets the retry label, so the user can start the countdown
            // again after the full minute.
            huoquyanzhengma.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //正在倒计时
            huoquyanzhengma.setClickable(false);
            // Integer division drops the milliseconds, so 42500 ms left is shown as 42s.
            huoquyanzhengma.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
