/*
 * Lets a user set a new password by typing it twice, with two check boxes that switch each field
 * between masked and visible text. On submit, the two entries must match and be at least six
 * characters long. It then posts the stored user id and the new password as a form,
 * asynchronously, with a session cookie read from the "login3.db" preferences. A response whose
 * num is 0 saves the password under two preference keys, shows a toast, and sends message 2 to
 * mHandler, which 1.5 seconds later opens LoginActivity and finishes this screen. The back key
 * goes through exit(), a two-press confirmation that shares mHandler and the static isExit flag.
 */
package torrerel.com.torrerel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import torrerel.com.torrerel.R;
import com.smart.androidutils.activity.BaseActivity;
import torrerel.com.torrerel.bean.ChongBean;
import torrerel.com.torrerel.utils.MyToast;
import torrerel.com.torrerel.utils.SPUtils;
import torrerel.com.torrerel.utils.ThreadUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/*
修改密码页面
 */
public class ChongPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * querenmima and telname hold the two password entries that are compared on submit; biyan
     * controls the masking of querenmima and biyan2 controls telname.
     */
    private EditText querenmima;
    private CheckBox biyan;
    private EditText telname;
    private CheckBox biyan2;
    private Button tijiao;
    private ImageView fanhui;
    /**
     * Opened in onCreate on the "login3.db" file; only its "sessionid" entry is read, to build the
     * cookie header, so it must be set before any submit.
     */
    private SharedPreferences sp;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_chong_pwd;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui:
                finish();
                break;
            case R.id.biyan:
                // The check state after the click decides: a checked box masks the field and an
                // unchecked one shows the text, so each tap flips visibility.
                if(biyan.isChecked()){
                    querenmima.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//设置输入框隐藏

                }else{
                    querenmima.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//设置输入框可见
                }
                break;
            case R.id.biyan2:
                if(biyan2.isChecked()){
                    telname.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//设置输入框隐藏

                }else{
                    telname.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//设置输入框可见
                }
                break;
            case R.id.tijiao:
                // Both entries are read on the click and captured as finals, so the later
                // callbacks use the values as they were at submit time, even if the fields are
                // edited afterwards.
                final String  yipwd = querenmima.getText().toString();
                final   String erpwd = telname.getText().toString();
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Equality is checked before length, so "abc" and "abd" get the mismatch
                        // toast even though both are too short, "abc" twice gets the length toast,
                        // and "abcdef" twice passes.
                        if(yipwd.equals(erpwd)){
                            if(yipwd.length()>=6){
                                // The user id falls back to "" when none is stored, and that empty
                                // value is sent as user_id.
                                final String userId = (String) SPUtils.get(ChongPwdActivity.this,"userid","");
                                Log.d("wwww",userId);
                                // A new client is built on each submit, with a 10 second connect
                                // and write timeout and a 20 second read timeout.
                                OkHttpClient client = new OkHttpClient.Builder()
                                        .connectTimeout(10, TimeUnit.SECONDS)
                                        .writeTimeout(10, TimeUnit.SECONDS)
                                        .readTimeout(20, TimeUnit.SECONDS)
                                        .build();
                                FormBody body = new FormBody.Builder()
                                        .add("user_id",userId)
                                        .add("new_pwd",yipwd)
                                        .build();
                                Request request = new Request.Builder()
                                        .addHeader("cookie",   "PHPSESSID="+sp.getString("sessionid",null))
                                        .url("http://app.example/H5/User/resetPwd")
                                        .post(body)
                                        .build();
                                // enqueue runs the call off the main thread and delivers both
                                // callbacks on a background thread, which is why every toast
                                // inside them is posted through ThreadUtils.runOnMainThread.
                                client.newCall(request).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        ThreadUtils.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                MyToast.getInstands().toastShow(ChongPwdActivity.this, "网络不好，稍后重试");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // Only HTTP 200 is parsed. Any other code just closes the
                                        // response with no toast, and a 200 whose num is not 0
                                        // also gives the user no feedback.
                                        if(response.code()==200){
                                            String json = response.body().string();
                                            if(json!=null){
                                                Gson gson = new Gson();
                                                ChongBean chongBean = gson.fromJson(json, ChongBean.class);
                                                if(chongBean!=null){
                                                    if(chongBean.getNum()==0){
                                                        // "pwd" is written here on the background thread
                                                        // from erpwd, while "mima" is written on the main
                                                        // thread from yipwd; the two values are equal
                                                        // because the entries matched.
                                                        SPUtils.put(ChongPwdActivity.this,"pwd",erpwd);
                                                        ThreadUtils.runOnMainThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                SPUtils.put(ChongPwdActivity.this,"mima",yipwd);
                                                                MyToast.getInstands().toastShow(ChongPwdActivity.this,"密码设置成功");
                                                            }
                                                        });
                                                        // The 1500 ms delay leaves the success toast visible
                                                        // before mHandler switches to the login screen.
                                                        mHandler.sendEmptyMessageDelayed(2, 1500);

                                                    }
                                                }
                                            }
                                        } else {
                                            response.close();
                                        }
                                    }
                                });
                            }else{
                                ThreadUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyToast.getInstands().toastShow(ChongPwdActivity.this, "密码长度大于6位");
                                    }
                                });

                            }
                        }else{
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.getInstands().toastShow(ChongPwdActivity.this, "俩次密码输入不一样");
                                }
                            });

                        }

                    }
                });
                break;
        }
    }
    /**
     * Built without an explicit Looper, so it binds to the thread that constructs the activity.
     * Message 0 clears the double-press flag; message 2 opens LoginActivity with the
     * anim_in/anim_out transition and finishes this screen.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                isExit = false;
            }
            if(msg.what==2){
                Intent intent = new Intent(ChongPwdActivity.this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_in,R.anim.anim_out);
                finish();
            }
        }
    };
    /**
     * Static, so it is shared by every instance of this activity and outlives any single one.
     */
    private   static boolean isExit = false;
    /**
     * The first press sets isExit, shows a toast and schedules message 0 after 2000 ms to reset
     * it; a second press inside that window starts the home screen and ends the process with
     * System.exit(0), on API levels above 7.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // 利用handler延迟发送更改状态信息
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion > 7) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                System.exit(0);
            }
        }
    }
    /**
     * Binds the views and makes this activity the click listener for all four clickable views,
     * which is what lets onClick dispatch on their ids.
     */
    private void initView() {
        querenmima = findViewById(R.id.querenmima);
        biyan = findViewById(R.id.biyan);
        telname = findViewById(R.id.telname);
        biyan2 = findViewById(R.id.biyan2);
        tijiao = findViewById(R.id.tijiao);
        biyan.setOnClickListener(this);
        biyan2.setOnClickListener(this);
        tijiao.setOnClickListener(this);
        fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
    }

    /**
     * setStatusIConColor runs before super.onCreate; sp is opened before initView so it is ready
     * before any submit can read the session id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusIConColor();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chong_pwd);
        sp  = getSharedPreferences("login3.db", Context.MODE_PRIVATE);
        initView();
    }
    /**
     * The back key is diverted to exit() and super is not called for it, so the default back
     * handling is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 当按下的是返回键时
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 退出主程序
            exit();
            // 返回false结束方法，不退出Activity
            return false;
        }
        // Every other key keeps the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
