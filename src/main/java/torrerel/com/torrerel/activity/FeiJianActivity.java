/*
 * A mostly static page whose only action is closing itself when the fanhui2 layout is tapped; the
 * other two bound views get no listener.
 */
package torrerel.com.torrerel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import torrerel.com.torrerel.R;
import com.smart.androidutils.activity.BaseActivity;

/*废件页面*/
public class FeiJianActivity extends BaseActivity {
    private ImageView dianjifanhui;
    private RelativeLayout fan;
    private LinearLayout fanhui2;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_fei_jian;
    }
    private void initView() {
        fan = (RelativeLayout) findViewById(R.id.fan);
        dianjifanhui = (ImageView) findViewById(R.id.dianjifanhui);
        fanhui2 = (LinearLayout) findViewById(R.id.fanhui2);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusIConColor();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fei_jian);
        initView();
        // Finishing returns to whichever screen is below this one in the back stack.
        fanhui2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
