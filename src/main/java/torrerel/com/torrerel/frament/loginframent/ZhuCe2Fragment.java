/*
 * Wires two password inputs, mima1 and mima2, whose checkboxes switch them between hidden and
 * visible text, and a fasongyanzhengma text view that runs a 60-second countdown on itself.
 * Tapping the view starts the timer. Each tick shows the remaining whole seconds and keeps the
 * view unclickable, and onFinish relabels it "重新获取" and makes it clickable again. The timer is
 * made with the view and cancelled in onDestroyView.
 */
package torrerel.com.torrerel.frament.loginframent;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import torrerel.com.torrerel.R;

public class ZhuCe2Fragment extends Fragment implements View.OnClickListener {

    private EditText yanzhengma2, mima1, mima2;
    private CheckBox yan1, yan2;
    private TextView xieyi;
    private Button zhucetongyi;
    private TextView fasongyanzhengma;
    /**
     * Created in onCreateView and reused for every tap, so a restart after onFinish runs the same
     * 60-second count again.
     */
    private MyCountDownTimer myCountDownTimer;
    private Button xiayibu;
    private EditText zhanghao;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zhuce2, container, false);
        // 60 * 1000 ms in total with a 1000 ms tick gives about one label update per second.
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
        initView(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops pending ticks from writing to fasongyanzhengma after its view is
        // gone.
        myCountDownTimer.cancel();
    }

    private void initView(View view) {
        yanzhengma2 = view.findViewById(R.id.yanzhengma2);
        mima1 = view.findViewById(R.id.mima1);
        mima2 = view.findViewById(R.id.mima2);
        yan1 = view.findViewById(R.id.yan1);
        yan1.setOnClickListener(this);
        yan2 = view.findViewById(R.id.yan2);
        yan2.setOnClickListener(this);
        xieyi = view.findViewById(R.id.xieyi);
        xieyi.setOnClickListener(this);
        zhucetongyi = view.findViewById(R.id.zhucetongyi);
        zhucetongyi.setOnClickListener(this);
        fasongyanzhengma = view.findViewById(R.id.fasongyanzhengma);
        fasongyanzhengma.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fasongyanzhengma:
                // After the first tick, onTick keeps the view unclickable, so a second tap cannot
                // restart the timer until onFinish.
                myCountDownTimer.start();

                break;
            case R.id.yan1:
                // Checked hides mima1's text and unchecked shows it; yan2 does the same for mima2
                // below.
                if (yan1.isChecked()) {
                    mima1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mima1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.yan2:
                if (yan2.isChecked()) {
                    mima2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mima2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;

        }
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            fasongyanzhengma.setText("重新获取");
            fasongyanzhengma.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            fasongyanzhengma.setClickable(false);
            // Integer division drops the fraction, so 45,700 ms left shows "45s".
            fasongyanzhengma.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
