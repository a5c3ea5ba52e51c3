/*
 * Starts the app's third-party services once per process in onCreate: MobSDK, the ZXing scanner
 * display, Bugly crash reporting, the hyphenate ChatClient, and MobPush with a custom notification
 * and alias. Last, it installs the app's own CrashHandler.
 */
package torrerel.com.torrerel.applcation;

import android.app.Application;

import com.hyphenate.chat.ChatClient;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.tencent.bugly.crashreport.CrashReport;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import torrerel.com.torrerel.utils.CrashHandler;
import torrerel.com.torrerel.utils.CustomNotification;

public class App extends Application {


    String pendingStrings[];


    @Override
    public void onCreate() {
        super.onCreate();
        // MobSDK is started before the MobPush calls further down.
        MobSDK.init(this);


        /**
         * 二维码扫描初始化
         */
        ZXingLibrary.initDisplayOpinion(this);//仅初始化一次


        /**
         * Bugly初始化
         */
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        ChatClient.Options options = new ChatClient.Options();
        options.setAppkey("YOUR_EASEMOB_APPKEY");
        options.setTenantId("YOUR_TENANT_ID");
        // The app key and tenant set on options take effect only through this init call.
        ChatClient.getInstance().init(this, options);

        MobPush.setCustomNotification(new CustomNotification());

        // Every install registers the same fixed alias "qbt".
        MobPush.setAlias("qbt");

        /**
         * 异常捕获机制
         */
        CrashHandler crashHandler = CrashHandler.getInstance();

        // Receives the application context rather than this object.
        crashHandler.init(getApplicationContext());
    }


}
