/*
 * Lets the user choose how to recover a password. One option opens YanTelActivity, the other opens
 * YanYouActivity, and either back control closes the screen. The activity itself is the single
 * click listener for all four views, and onClick routes each tap by view id.
 */
package torrerel.com.torrerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import torrerel.com.torrerel.R;
import com.smart.androidutils.activity.BaseEditActivity;

public class WangPwdActivity extends BaseEditActivity implements View.OnClickListener {

    private LinearLayout shoujihao;
    private LinearLayout youxiang;
    private ImageView fanhui;
    private LinearLayout fanhui2;


    /**
     * Registers this activity as the listener on each clickable view. It must run after
     * setContentView, or findViewById finds nothing.
     */
    private void initView() {
        shoujihao = (LinearLayout) findViewById(R.id.shoujihao);
        youxiang = (LinearLayout) findViewById(R.id.youxiang);
        shoujihao.setOnClickListener(this);
        youxiang.setOnClickListener(this);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        fanhui2 = (LinearLayout) findViewById(R.id.fanhui2);
        fanhui2.setOnClickListener(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_wang_pwd;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shoujihao:
                startActivity(new Intent(this, YanTelActivity.class));
                break;
            case R.id.youxiang:
                startActivity(new Intent(this, YanYouActivity.class));
                break;
            // Both back controls share one branch, so tapping either one finishes the activity.
            case R.id.fanhui:
            case R.id.fanhui2:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wang_pwd);

        initView();
    }
}
