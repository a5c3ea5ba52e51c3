/*
 * Shows the activity_shangcheng screen with the status-bar icon colour applied, plus a back
 * control that closes it.
 */
package torrerel.com.torrerel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import torrerel.com.torrerel.R;
import com.smart.androidutils.activity.BaseActivity;

public class ShangchengActivity extends BaseActivity {

    private RelativeLayout dian;
    private ImageView dianjifanhui;
    private LinearLayout fanhui2;

    private void initView() {
        dian = (RelativeLayout) findViewById(R.id.dian);
        dianjifanhui = (ImageView) findViewById(R.id.dianjifanhui);
        fanhui2 = (LinearLayout) findViewById(R.id.fanhui2);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_shangcheng;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, in the same order as the other BaseActivity screens here.
        setStatusIConColor();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangcheng);
        initView();

        // Tapping fanhui2 finishes the activity and returns to whichever screen started it.
        fanhui2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
