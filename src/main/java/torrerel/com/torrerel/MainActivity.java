/*
 * Main screen of the app: it hosts a four-tab bottom bar and, depending on the "login2" intent
 * extra, either checks the server version or restores a saved login. The version check hands the
 * server's APK link to AllenVersionChecker, configured from the checkboxes, radio groups and
 * address field found in the layout. Restoring a login is a chain of three OkHttp calls: fetch a
 * session id, post the saved credentials to the returned SSO url, then call ajaxLogin with that
 * session as a PHPSESSID cookie. Results are stored in SPUtils and in the "login3.db" preferences,
 * which later steps read back. MobPush messages reach handleMessage on the main looper, where they
 * can switch tabs, force a new login, repeat the login chain or end the process.
 */
package torrerel.com.torrerel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.google.gson.Gson;
import com.hjm.bottomtabbar.BottomTabBar;
import com.mob.pushsdk.MobPush;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import torrerel.com.torrerel.activity.LoginActivity;
import com.smart.androidutils.activity.BaseActivity;
import torrerel.com.torrerel.bean.BanBenBean;
import torrerel.com.torrerel.bean.LoginBean;
import torrerel.com.torrerel.bean.SeeionBean;
import torrerel.com.torrerel.bean.YonghuBean;
import torrerel.com.torrerel.frament.FirstFragment;
import torrerel.com.torrerel.frament.GongNeng2Fragment;
import torrerel.com.torrerel.frament.MessageFragment;
import torrerel.com.torrerel.frament.WuFragment;
import torrerel.com.torrerel.utils.BaseDialog;
import torrerel.com.torrerel.utils.CheckPermissionUtils;
import torrerel.com.torrerel.utils.DeviceUtils;
import torrerel.com.torrerel.utils.MyToast;
import torrerel.com.torrerel.utils.OkHttp3Util;
import torrerel.com.torrerel.utils.SPUtils;
import torrerel.com.torrerel.utils.ThreadUtils;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Serves as the Handler.Callback given to MobPush, so push messages are delivered to handleMessage
 * on the main thread.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

    /**
     * Options read by sendRequest while it builds the update mission; sendRequest itself sets
     * forceUpdateCheckBox from the server's edit flag before reading it, while the others keep
     * whatever state the layout gives them.
     */
    private CheckBox forceUpdateCheckBox, showDownloadingCheckBox,
            silentDownloadCheckBox, forceDownloadCheckBox, showNotificationCheckBox,
            customNotificationCheckBox, showDownloadFailedCheckBox, onlyDownloadCheckBox, silentDownloadCheckBoxAndInstall;
    private EditText etAddress;
    private RadioGroup radioGroup, radioGroup2, radioGroup3;
    /**
     * Replaced on every sendRequest call; holds the settings of the update mission that
     * excuteMission starts.
     */
    private DownloadBuilder builder;

    /**
     * Static so push handling and posted runnables can switch tabs; it is only assigned in
     * onCreate after the login2 checks have run.
     */
    public static BottomTabBar mb;
    int b = 0;
    private RelativeLayout ff;


    /**
     * Static views that initView reassigns for each new instance, so they always point at the most
     * recently created screen.
     */
    public static LinearLayout saoyisao;
    public static LinearLayout wodedian;
    public static TextView nametop;
    public static RelativeLayout tou;
    /**
     * Text of the last push message with what == 1, stored by handleMessage.
     */
    public static String neirong;
    /**
     * The "login3.db" preferences: huoquid writes the session id, SSO url, bus type and the "ol"
     * flag here, and the login step and the what == 6 message read them back.
     */
    private SharedPreferences sp;
    /**
     * Copied from the SPUtils key "denglule", which the final login step sets to true once the
     * server accepts the login.
     */
    private boolean islogin;
    private Handler handler;


    List<Fragment> fTabs = new ArrayList<>();

    /**
     * Layout that BaseActivity asks for; onCreate also passes the same layout to setContentView.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.activity_main;
    }


    /**
     * The "login2" extra picks the start path: "3" runs the version check, "33" opens the message
     * tab, and "8" skips the automatic re-login that otherwise runs for a saved login.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the window flags are set before BaseActivity sets up the
        // screen.
        setStatusIConColor();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        setDoubleBack(true);
        fTabs.add(new FirstFragment());


        // Must run before sendRequest can be reached, because the update options are read from
        // these views.
        initView();
        // Assigned before huoquid is called, because huoquid's network callback writes to sp.
        sp = getSharedPreferences("login3.db", Context.MODE_PRIVATE);

        islogin = (Boolean) SPUtils.get(this, "denglule", false);
        Intent intent2 = getIntent();
        String login2 = intent2.getStringExtra("login2");

        if (login2.equals("3")) {
            banbengengxin();

        } else if (login2.equals("33")) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Index 2 is the third tab added below, MessageFragment.
                    mb.setCurrentTab(2);

                }
            });
        }
        // With a saved login, "dengluyixiaqu" set to "22" skips the refresh; any other stored
        // value starts the three-step login chain through huoquid.
        if (islogin && !(login2.equals("8"))) {
            String login3 = (String) SPUtils.get(this, "dengluyixiaqu", "");
            if (login3.equals("22")) {
                Log.d("chubulai", "进来");
            } else {
                Log.d("chubulai", "进来2");
                huoquid();
            }
        }

        mb = (BottomTabBar) findViewById(R.id.bottom_tab_bar);

        // Tab indices follow the order added: 0 FirstFragment, 1 GongNeng2Fragment, 2
        // MessageFragment, 3 WuFragment; setCurrentTab(2) elsewhere relies on this order.
        mb.init(getSupportFragmentManager())
                .addTabItem("首页",
                        R.mipmap.shouyedian, R.mipmap.shouye,
                        FirstFragment.class)
                .addTabItem("功能",
                        R.drawable.gongnengdian, R.drawable.gongneng,
                        GongNeng2Fragment.class)
                .addTabItem("消息", R.mipmap.xiaoxidian, R.mipmap.xiaoxi,
                        MessageFragment.class)

                .addTabItem("我的", R.mipmap.wodedian, R.mipmap.wode,
                        WuFragment.class)

                .isShowDivider(true);


        // Bound to the main looper so handleMessage can start activities and switch tabs directly.
        handler = new Handler(Looper.getMainLooper(), this);
        MobPush.setMessageHandler(handler);


        initPermission();

    }


    /**
     * Requests, under request code 100, whatever permissions CheckPermissionUtils returns; an
     * empty array means nothing is requested.
     */
    private void initPermission() {
        String permissions[] = CheckPermissionUtils.checkPermission(this);
        if (permissions.length != 0) {
            ActivityCompat.requestPermissions(this,
                    permissions,
                    100);
        }
    }

    /**
     * Fetches the server version JSON and starts an update when it differs from the installed
     * version name; a failed request is ignored and no update is offered.
     */
    private void banbengengxin() {
        OkHttp3Util.doGet("http://app.workforce.example/H5/AppVersion/updateVersion", new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String string = response.body().string();
                    Log.d("lwt", string);
                    if (string != null) {
                        Gson gson = new Gson();
                        final BanBenBean banBenBean = gson.fromJson(string, BanBenBean.class);
                        // Read on the OkHttp callback thread; the comparison below runs later on
                        // the main thread.
                        final String versionName = DeviceUtils.getVersionName(MainActivity.this);
                        if (banBenBean != null) {
                            Log.d("www", versionName + "::::" + banBenBean.getVersion());
                            // Moves to the main thread because sendRequest reads the checkboxes
                            // and starts the update mission with this activity.
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A plain string comparison with no ordering: server "1.0.3"
                                    // against installed "1.0.2" triggers an update, and so would
                                    // server "1.0.1".
                                    if (!banBenBean.getVersion().equals(versionName)) {
                                        sendRequest(banBenBean.getApk_root(), banBenBean.getEdit());
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    private void initView() {
        saoyisao = (LinearLayout) findViewById(R.id.saoyisao);
        wodedian = (LinearLayout) findViewById(R.id.wodedian);
        tou = (RelativeLayout) findViewById(R.id.tou);

        ff = (RelativeLayout) findViewById(R.id.ff);

        nametop = (TextView) findViewById(R.id.nametop);
        etAddress = (EditText) findViewById(R.id.etAddress);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup2 = (RadioGroup) findViewById(R.id.radioGroup2);
        radioGroup3 = (RadioGroup) findViewById(R.id.radioGroup3);

        silentDownloadCheckBox = (CheckBox) findViewById(R.id.checkbox2);
        forceUpdateCheckBox = (CheckBox) findViewById(R.id.checkbox);
        forceDownloadCheckBox = (CheckBox) findViewById(R.id.checkbox3);
        onlyDownloadCheckBox = (CheckBox) findViewById(R.id.checkbox4);
        showNotificationCheckBox = (CheckBox) findViewById(R.id.checkbox5);
        showDownloadingCheckBox = (CheckBox) findViewById(R.id.checkbox6);
        customNotificationCheckBox = (CheckBox) findViewById(R.id.checkbox7);
        showDownloadFailedCheckBox = (CheckBox) findViewById(R.id.checkbox8);
        silentDownloadCheckBoxAndInstall = (CheckBox) findViewById(R.id.checkbox20);
    }

    /**
     * Builds one AllenVersionChecker mission for the server's APK url and starts it. Its options
     * come from the layout widgets, except forced updating, which comes from edit: 1 makes the
     * update optional and any other value forces it.
     */
    private void sendRequest(final String apk_root, int edit) {

        // edit == 1 means the update is optional
        if (edit == 1) {
            forceUpdateCheckBox.setChecked(false);
        } else {
            forceUpdateCheckBox.setChecked(true);
        }
        // Download-only mode uses the url from the server at once. The other mode first sends a
        // request to a fixed address, ignores the reply, and builds the same UIData only if that
        // request succeeds.
        if (onlyDownloadCheckBox.isChecked()) {
            builder = AllenVersionChecker
                    .getInstance()
                    .downloadOnly(
                            crateUIData(apk_root)
                    );
        } else {
            builder = AllenVersionChecker
                    .getInstance()
                    .requestVersion()
                    .setRequestUrl("https://www.baidu.com")
                    .request(new RequestVersionListener() {
                        @Nullable
                        @Override
                        public UIData onRequestVersionSuccess(String result) {
                            return crateUIData(apk_root);
                        }

                        @Override
                        public void onRequestVersionFailure(String message) {
                        }
                    });
        }
        // When the update is forced, dismissing it runs forceUpdate, which closes this activity.
        if (forceUpdateCheckBox.isChecked()) {
            builder.setForceUpdateListener(() -> {
                forceUpdate();
            });
        }
        if (silentDownloadCheckBox.isChecked()) {
            builder.setSilentDownload(true);
        }
        if (forceDownloadCheckBox.isChecked()) {
            builder.setForceRedownload(true);
        }
        if (!showDownloadingCheckBox.isChecked()) {
            builder.setShowDownloadingDialog(false);
        }
        if (!showNotificationCheckBox.isChecked()) {
            builder.setShowNotification(false);
        }
        if (customNotificationCheckBox.isChecked()) {
            builder.setNotificationBuilder(createCustomNotification());
        }
        if (!showDownloadFailedCheckBox.isChecked()) {
            builder.setShowDownloadFailDialog(false);
        }
        // Runs after the individual show flags so that silent download and install overrides them:
        // no notification and no downloading or failure dialogs, whatever the earlier checkboxes
        // said.
        if (silentDownloadCheckBoxAndInstall.isChecked()) {
            builder.setDirectDownload(true);
            builder.setShowNotification(false);
            builder.setShowDownloadingDialog(false);
            builder.setShowDownloadFailDialog(false);
        }
        // Only btn3 swaps in the custom version dialog; any other choice keeps the library's own
        // dialog.
        switch (radioGroup.getCheckedRadioButtonId()) {


            case R.id.btn3:
                builder.setCustomVersionDialogListener(createCustomDialogTwo());

                break;
            default:
                break;
        }
        // Only btn22 swaps in the custom downloading dialog with its own progress bar.
        switch (radioGroup2.getCheckedRadioButtonId()) {


            case R.id.btn22:
                builder.setCustomDownloadingDialogListener(createCustomDownloadingDialog());
                break;
            default:
                break;
        }
        radioGroup3.getCheckedRadioButtonId();


        // A non-empty address replaces the library's default location for the downloaded APK.
        String address = etAddress.getText().toString();
        if (address != null && !"".equals(address)) {
            builder.setDownloadAPKPath(address);
        }

        builder.setOnCancelListener(() -> {

        });
        // Called last so every setting above is part of the mission when it starts.
        builder.excuteMission(this);
    }

    /**
     * Shows a toast saying the app can't be used without updating, then closes the activity.
     */
    private void forceUpdate() {
        MyToast.getInstands().toastShow(this, "不更新暂时使用不了");
        finish();
    }


    /**
     * Download data for the mission: the url given by the caller and a fixed description of the
     * new version.
     */
    private UIData crateUIData(String url) {
        Log.d("ssss", url);
        UIData uiData = UIData.create();
        uiData.setDownloadUrl(url);
        uiData.setContent("  新版本加入更多的功能");
        return uiData;
    }

    /**
     * Dialog shows the version text in tv_msg; tapping the dianji image or touching outside the
     * dialog cancels it.
     */
    private CustomVersionDialogListener createCustomDialogTwo() {
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
            TextView textView = (TextView) baseDialog.findViewById(R.id.tv_msg);
            ImageView imageView = (ImageView) baseDialog.findViewById(R.id.dianji);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseDialog.cancel();
                }
            });
            textView.setText(versionBundle.getContent());
            baseDialog.setCanceledOnTouchOutside(true);
            return baseDialog;
        };
    }

    /**
     * The dialog starts empty; the library calls updateUI for each progress change, which moves
     * the bar and fills the text from a string resource, so progress 42 sets the bar to 42 and
     * formats 42 into the message.
     */
    private CustomDownloadingDialogListener createCustomDownloadingDialog() {
        return new CustomDownloadingDialogListener() {
            @Override
            public Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle) {
                BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_download_layout);
                return baseDialog;
            }

            @Override
            public void updateUI(Dialog dialog, int progress, UIData versionBundle) {
                TextView tv = (TextView) dialog.findViewById(R.id.tv_progress);
                ProgressBar pb = (ProgressBar) dialog.findViewById(R.id.pb);
                pb.setProgress(progress);
                tv.setText(getString(R.string.versionchecklib_progress, progress));
            }
        };
    }

    /**
     * Download notification with ringtone, app icon, ticker and a fixed title, used only when the
     * custom notification checkbox is checked.
     */
    private NotificationBuilder createCustomNotification() {
        return NotificationBuilder.create()
                .setRingtone(true)
                .setIcon(R.mipmap.fei)
                .setTicker("工友宝")
                .setContentTitle("工友宝正在下载中")
                .setContentText(getString(R.string.custom_content_text));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ff:

                break;

            default:
                break;
        }
    }

    /**
     * First login step: fetches a session id, stores its company ids and session data, then runs
     * dengluyixia on the main thread with the saved account and password. A failed or non-success
     * response ends the chain here.
     */
    public void huoquid() {
        OkHttp3Util.doGet("http://app.workforce.example/H5/Login/ajaxGetSessionId", new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (s != null) {
                        Gson gson = new Gson();
                        final SeeionBean seeionBean = gson.fromJson(s, SeeionBean.class);
                        if (seeionBean != null) {
                            SharedPreferences.Editor edit = sp.edit();
                            final SeeionBean.DataBean data = seeionBean.getData();

                            // Adding "" turns each value into a string; a null value is stored as
                            // the text "null".
                            SPUtils.put(MainActivity.this, "companyid", data.getZtb().getCompany_id() + "");
                            SPUtils.put(MainActivity.this, "comid", data.getZtb().getCom_id() + "");
                            SPUtils.put(MainActivity.this, "ssss", data.getZtb().getSession_id() + "");
                            edit.putBoolean("ol", true);
                            edit.putString("sessionid", data.getZtb().getSession_id());
                            edit.putString("sessionurl", data.getZtb().getSso_url());
                            edit.putString("bustype", data.getZtb().getBus_type());
                            // commit writes synchronously, so the runnable below finds the session
                            // id, url and bus type when it reads them back from sp.
                            edit.commit();


                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    String zhanghao = (String) SPUtils.get(MainActivity.this, "zhanghao", "");
                                    String mima = (String) SPUtils.get(MainActivity.this, "mima", "");
                                    String sessionid = sp.getString("sessionid", null);
                                    String sessionurl = sp.getString("sessionurl", null);
                                    String bustype = sp.getString("bustype", null);
                                    Log.d("kanyixiaa", zhanghao);
                                    dengluyixia(zhanghao, mima, sessionid, sessionurl, bustype);
                                }
                            });
                        }
                    } else {
                        Log.d("wwww", "网不好");
                    }
                } else {
                    // Non-success responses are closed here; on success the body is consumed by
                    // string() instead.
                    response.close();
                }
            }
        });
    }


    /**
     * Second login step: with all three session values present, posts account, password, origin
     * and session id to the SSO url; if any of them is null, the user is sent to LoginActivity
     * instead. Only code 0 leads on to the third step.
     */
    private void dengluyixia(final String zhanghao, final String mima, String sessionid, String sessionurl, String bustype) {
        if ((sessionid != null) && (sessionurl != null) && (bustype != null)) {
            Map<String, String> map = new HashMap<>();
            map.put("user_mix_account", zhanghao);
            map.put("user_passwd", mima);
            map.put("origin", bustype);
            map.put("session_id", sessionid);

            OkHttp3Util.doPost(sessionurl, map, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String s = response.body().string();
                        Log.d("www", s);
                        if (s != null) {
                            Gson gson = new Gson();
                            LoginBean loginBean = gson.fromJson(s, LoginBean.class);

                            if (loginBean.getCode() == 0) {
                                Log.d("www", sp.getString("sessionurl", null) + ":" + sp.getString("bustype", null));
                                ThreadUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {


                                        // A client built for this one request with 10 s connect
                                        // and write and 20 s read timeouts; enqueue runs the call
                                        // off the main thread.
                                        OkHttpClient client = new OkHttpClient.Builder()
                                                .connectTimeout(10, TimeUnit.SECONDS)
                                                .writeTimeout(10, TimeUnit.SECONDS)
                                                .readTimeout(20, TimeUnit.SECONDS)
                                                .build();
                                        // The form body is empty; the session from the first step
                                        // travels only in the PHPSESSID cookie, which the SSO post
                                        // has tied to the account.
                                        FormBody body = new FormBody.Builder()
                                                .build();
                                        client.newCall(new Request.Builder().addHeader("cookie", "PHPSESSID=" + sp.getString("sessionid", null)).url("http://app.workforce.example/H5/Login/ajaxLogin")

                                                .post(body)
                                                .build()).enqueue(new okhttp3.Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                System.out.println("连接失败");
                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {
                                                int code = response.code();
                                                if (code == 200) {
                                                    String s = response.body().string();
                                                    Log.d("www", s);
                                                    if (s != null) {
                                                        Gson gson = new Gson();
                                                        YonghuBean yonghuBean = gson.fromJson(s, YonghuBean.class);
                                                        if (yonghuBean != null) {
                                                            // A num of 0 means the login succeeded; the stored
                                                            // ids, password and "denglule" = true make the next
                                                            // onCreate take the saved-login path.
                                                            if (yonghuBean.getNum() == 0) {
                                                                String guiguid = yonghuBean.getData().getZtb().getCompany_id();
                                                                String userid = yonghuBean.getData().getZtb().getUser_id();
                                                                SPUtils.put(MainActivity.this, "userid", userid);
                                                                String roleid = yonghuBean.getData().getZtb().getRole_id();
                                                                SPUtils.put(MainActivity.this, "roleid", roleid);
                                                                SPUtils.put(MainActivity.this, "denglule", true);
                                                                String pwd = yonghuBean.getData().getZtb().getUser_passwd();
                                                                SPUtils.put(MainActivity.this, "pwd", pwd);
                                                                // Saves the account and password passed in, so a
                                                                // later what == 6 message or a restart can repeat
                                                                // the chain with them.
                                                                SPUtils.put(MainActivity.this, "zhanghao", zhanghao);
                                                                SPUtils.put(MainActivity.this, "mima", mima);

                                                            } else {
                                                                ThreadUtils.runOnMainThread(new Runnable() {


                                                                    @Override
                                                                    public void run() {

                                                                    }
                                                                });
                                                            }
                                                        }

                                                    } else {
                                                        ThreadUtils.runOnMainThread(new Runnable() {


                                                            @Override
                                                            public void run() {
                                                            }
                                                        });
                                                    }
                                                } else {
                                                    response.close();
                                                }
                                            }
                                        });
                                    }
                                });

                            } else if (loginBean.getCode() == 11) {
                                ThreadUtils.runOnMainThread(new Runnable() {


                                    @Override
                                    public void run() {
                                    }
                                });
                            } else if (loginBean.getCode() == 10) {
                                ThreadUtils.runOnMainThread(new Runnable() {


                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        } else {
                            Log.d("wwww", "网不好");
                        }
                    } else {
                        response.close();
                    }
                }
            });
        } else {
            // Without a stored session the user must log in again; the toast still uses this
            // activity's context after finish().
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            MyToast.getInstands().toastShow(this, "请重新登录");
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1002 is forwarded, and it goes to every attached FirstFragment; other
        // codes stop at the super call.
        if (requestCode == 1002) {
            // the home tab's fragment, as the tab bar added it
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof FirstFragment) {
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * On Lollipop and later, makes the status bar transparent and lets content draw beneath it.
     * setSystemUiVisibility replaces the value rather than adding to it, so the flags left in
     * effect are LIGHT_STATUS_BAR and LAYOUT_FULLSCREEN.
     */
    @Override
    public void setStatusIConColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the SPUtils key "hhh" back to 0 when the activity is destroyed.
        SPUtils.put(this, "hhh", 0);

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("wwwww", "重启");
    }

    /**
     * Handles push messages by their what value: 1 saves the message text, 2 opens the message
     * tab, 10 sends the user to the password login, 6 repeats the login step with stored data, and
     * 100 ends the process. Returning false lets the Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            System.out.println("回调信息" + "\n" + msg.obj);
            // msg.obj is assumed to be present for what == 1; its toString() becomes the stored
            // text.
            neirong = msg.obj.toString();
            Log.d("neirong", neirong);
        } else if (msg.what == 2) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mb.setCurrentTab(2);
                }
            });
        } else if (msg.what == 10) {
            // Opens the login screen with the custom transition animation and finishes this
            // activity, so going back does not return here.
            Intent login = new Intent(this, LoginActivity.class);
            startActivity(login);
            overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
            finish();
            MyToast.getInstands().toastShow(this, "请使用密码重新登录");
        } else if (msg.what == 6) {
            // Same inputs as huoquid's runnable uses, but the session comes from whatever sp
            // already holds, so no new session id is fetched first.
            String zhanghao = (String) SPUtils.get(this, "zhanghao", "");
            String mima = (String) SPUtils.get(this, "mima", "");
            String sessionid = sp.getString("sessionid", null);
            String sessionurl = sp.getString("sessionurl", null);
            String bustype = sp.getString("bustype", null);

            Log.d("kanyixiaa", zhanghao);
            dengluyixia(zhanghao, mima, sessionid, sessionurl, bustype);
        } else if (msg.what == 100) {
            // Ends the whole process at once, without finishing activities or running their
            // lifecycle callbacks.
            System.exit(0);
        }


        return false;
    }


}
