/*
 * Login screen that hosts LoginFragment in the ff container and offers links to register, to dial
 * a support number and to return to MainActivity. Both the back row and the back key start
 * MainActivity with login2 set to "1" and finish this screen.
 */
package torrerel.com.torrerel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import torrerel.com.torrerel.MainActivity;
import torrerel.com.torrerel.R;
import com.smart.androidutils.activity.BaseEditActivity;
import torrerel.com.torrerel.frament.loginframent.LoginFragment;

//登录

public class LoginActivity extends BaseEditActivity implements View.OnClickListener {

    private ImageView fanhui;
    private LinearLayout fanhui2;
    private TextView denglu;
    private TextView zhuce;
    private FrameLayout ff;
    private TextView dianhua;

    private void initView() {
        denglu = (TextView) findViewById(R.id.denglu);
        zhuce = (TextView) findViewById(R.id.zhuce);
        ff = (FrameLayout) findViewById(R.id.ff);
        denglu.setOnClickListener(this);
        zhuce.setOnClickListener(this);
        dianhua = (TextView) findViewById(R.id.dianhua);
        dianhua.setOnClickListener(this);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        fanhui2 = (LinearLayout) findViewById(R.id.fanhui2);
        fanhui2.setOnClickListener(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_login;
    }


    @Override
    public void onClick(View v) {
        // Dispatches the four views that initView registered with this listener.
        switch (v.getId()) {

            case R.id.fanhui2:
                // Returns to MainActivity with login2 "1", the same path the back key takes, and
                // closes the login screen.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("login2", "1");
                startActivity(intent);
                finish();
                break;
            case R.id.denglu:
                // Highlights the login tab at 26 and dims the register tab at 18, then shows a
                // fresh LoginFragment in place of the current one.
                denglu.setTextSize(26);
                denglu.setTextColor(Color.rgb(21, 49, 108));
                zhuce.setTextSize(18);
                zhuce.setTextColor(Color.rgb(187, 187, 187));
                getSupportFragmentManager().beginTransaction().replace(R.id.ff, new LoginFragment()).commit();
                break;
            case R.id.zhuce:
                // Registration opens as a separate activity, and the tab styling is left
                // unchanged.
                startActivity(new Intent(this, YuZhuceActivity.class));
                break;
            case R.id.dianhua:
                // ACTION_DIAL only fills in the number in the dialer; the user still places the
                // call.
                Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:010-55501234"));
                dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dial);
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusIConColor();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        // The form is shown at once, without waiting for the login tab to be tapped.
        getSupportFragmentManager().beginTransaction().replace(R.id.ff, new LoginFragment()).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always leaves through MainActivity instead of returning to whatever screen opened
        // login.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("login2", "1");
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
