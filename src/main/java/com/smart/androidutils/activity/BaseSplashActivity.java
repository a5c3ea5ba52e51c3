/*
 * Base splash screen that inflates the subclass's layout, binds its views and keeps the system
 * bars hidden while shown. onCreate posts mHideRunnable once, and every later system UI visibility
 * change posts it again, so bars that reappear are hidden again. isActive is set in onCreate and
 * cleared in onDestroy so toast shows nothing after destruction. The open helpers build explicit
 * intents with optional extras.
 */
package com.smart.androidutils.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * 应用启动页基础Activity。
 * <br>隐藏系统栏全屏显示。
 */
public abstract class BaseSplashActivity extends FragmentActivity {
    private Toast mToast;
    protected boolean isActive = true;
    /**
     * Static, so each newly created splash screen replaces it; the visibility listener reads it
     * when called.
     */
    private static Handler sHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        // Must follow setContentView, since the bound views are looked up in the inflated layout.
        ButterKnife.bind(this);
        isActive = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            sHandler = new Handler();
            sHandler.post(mHideRunnable);
            // When the bars become visible again, for instance after a touch clears the
            // hide-navigation flag, this callback reapplies the flags.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    sHandler.post(mHideRunnable);
                }
            });
        }
    }

    /**
     * 获取界面布局的资源id。
     * @return 界面布局资源id
     */
    public abstract int getLayoutResource();

    Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            // Below KitKat only the navigation bar is hidden; from KitKat on the status bar is
            // hidden too, and IMMERSIVE keeps the flags during interaction until the user swipes
            // from an edge.
            int visibility = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().getDecorView().setSystemUiVisibility(visibility);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
        // Releases the view bindings made in onCreate.
        ButterKnife.unbind(this);
    }

    /**
     * 打开下一个Activity。
     * @param targetActivity 下一个Activity的类型
     */
    public void openActivity(Class<?> targetActivity) {
        openActivity(targetActivity, null);
    }

    /**
     * 打开下一个Activity。
     * @param targetActivity 下一个Activity的类型
     * @param bundle 传递给下一个Activity的参数
     */
    public void openActivity(Class<?> targetActivity, Bundle bundle) {
        Intent intent = new Intent(this, targetActivity);
        // A null bundle starts the target with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 打开下一个带返回值的Activity。
     * @param targetActivity 下一个Activity的类型
     * @param requestCode 请求码
     */
    public void openActivityForResult(Class<?> targetActivity, int requestCode) {
        openActivityForResult(targetActivity, null, requestCode);
    }

    /**
     * 打开下一个带返回值的Activity。
     * @param targetActivity 下一个Activity的类型
     * @param bundle 传递给下一个Activity的参数
     * @param requestCode 请求码
     */
    public void openActivityForResult(Class<?> targetActivity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 弹出提示信息。
     * @param tip 提示信息
     */
    public void toast(String tip) {
        if (isActive) {
            // One Toast is reused, so rapid calls replace its text instead of queueing separate
            // toasts.
            if (mToast != null) {
                mToast.setText(tip);
            } else {
                mToast = Toast.makeText(this, tip, Toast.LENGTH_SHORT);
            }
            mToast.show();
        }
    }
}
