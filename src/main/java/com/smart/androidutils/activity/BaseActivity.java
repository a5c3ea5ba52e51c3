/*
 * Base activity: subclasses supply a layout id and get a white status bar with dark icons, plus an
 * optional press-back-twice exit.
 */
package com.smart.androidutils.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

/**
 * 基础Activity。
 * <br>子类自行setContentView；可选按两次返回键退出。
 */
public abstract class BaseActivity extends AppCompatActivity {
    private boolean doubleBack;
    private long lastBackTime;

    /**
     * 获取界面布局的资源id。
     * @return 界面布局资源id
     */
    public abstract int getLayoutResource();

    /**
     * 设置状态栏：白底深色图标。子类可覆盖。
     */
    public void setStatusIConColor() {
        // Light status-bar icons need API 23; older versions keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 是否需要按两次返回键才退出。
     * @param doubleBack true为两次
     */
    public void setDoubleBack(boolean doubleBack) {
        this.doubleBack = doubleBack;
    }

    @Override
    public void onBackPressed() {
        long now = SystemClock.uptimeMillis();
        // A first press, or one more than 2000 ms after the last recorded press, only records the
        // time and shows a toast. Presses at 10,000 then 11,500 ms uptime exit; 10,000 then 12,500
        // toasts again.
        if (doubleBack && (lastBackTime == 0 || now - lastBackTime > 2000)) {
            lastBackTime = now;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            return;
        }
        super.onBackPressed();
    }
}
