/*
 * Shows a three-page guide only until the user has passed it once, using the boolean "is" in the
 * "ab.db" preferences. If the flag is already set, it goes straight to MainActivity with extra
 * login2 = "3" and finishes. Otherwise the banner's enter or skip button sets the flag and makes
 * the same jump.
 */
package torrerel.com.torrerel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import java.util.ArrayList;
import java.util.List;

import torrerel.com.torrerel.MainActivity;
import torrerel.com.torrerel.R;
import com.smart.androidutils.activity.BaseActivity;

public class DaohangActivity extends BaseActivity {
    private BGABanner banner_guide_foreground;
    private TextView tv_guide_skip;
    private Button btn_guide_enter;
    private ArrayList<String> imgesUrl;
    private SharedPreferences sp;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_daohang;
    }
    private void initView() {
        banner_guide_foreground = (BGABanner) findViewById(R.id.banner_guide_foreground);
        tv_guide_skip = (TextView) findViewById(R.id.tv_guide_skip);
        btn_guide_enter = (Button) findViewById(R.id.btn_guide_enter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusIConColor();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daohang);
        initView();
        sp  = getSharedPreferences("ab.db", Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install, or cleared data, shows the guide.
        boolean is = sp.getBoolean("is", false);
        if(is){
            Intent intent = new Intent(this,MainActivity.class);
            intent.putExtra("login2","3");
            startActivity(intent);
            finish();
        }else{
            // The three layouts are inflated in order and become the banner's pages.
            List<View> views = new ArrayList<>();
            views.add(View.inflate(this,R.layout.yi,null));
            views.add(View.inflate(this,R.layout.er,null));
            views.add(View.inflate(this,R.layout.san,null));
            banner_guide_foreground.setData(views);
            // Registering the enter and skip ids lets the banner route both buttons to this one
            // delegate, so both paths set the flag.
            banner_guide_foreground.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, R.id.tv_guide_skip, new BGABanner.GuideDelegate() {
                @Override
                public void onClickEnterOrSkip() {
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("is",true);
                    // commit writes synchronously, so the flag is stored before this screen starts
                    // MainActivity and finishes.
                    edit.commit();
                    Intent intent = new Intent(DaohangActivity.this,MainActivity.class);
                    intent.putExtra("login2","3");
                    startActivity(intent);
                    finish();
                }
            });
        }
    }
}
