/*
 * Runs a password login screen. On view creation it fetches a session from the server in the
 * background and stores it. The login button later reads that stored session to post the typed
 * account and password. A successful first POST triggers a second POST identified only by cookie,
 * whose user record is saved through SPUtils before MainActivity opens and the host activity
 * finishes. The "login3.db" preferences link the session fetch to the login click, so the click
 * goes ahead only once the "ol" flag and all three session values are present. Other taps swap in
 * Login2Frament, open WangPwdActivity or toggle password visibility.
 */
package torrerel.com.torrerel.frament.loginframent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import torrerel.com.torrerel.MainActivity;
import torrerel.com.torrerel.R;
import torrerel.com.torrerel.activity.WangPwdActivity;
import torrerel.com.torrerel.bean.LoginBean;
import torrerel.com.torrerel.bean.SeeionBean;
import torrerel.com.torrerel.bean.YonghuBean;
import torrerel.com.torrerel.utils.MyToast;
import torrerel.com.torrerel.utils.OkHttp3Util;
import torrerel.com.torrerel.utils.SPUtils;
import torrerel.com.torrerel.utils.ThreadUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Each clickable view registers this fragment as its listener, and onClick dispatches on the view
 * id.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {

    private EditText zhanghao, mima;
    private TextView wangji, yanzhengma;
    private Button btnlogin;
    private CheckBox biyan;
    /**
     * Handle to the "login3.db" preferences. It is assigned in onCreateView before huoqu runs,
     * because huoqu's callback writes the session through it and the login click reads it back.
     */
    private SharedPreferences sp;

    /**
     * Requests a session and, on a parsed reply, stores company and session ids through SPUtils,
     * and the session id, login URL, business type and "ol" flag in sp. Nothing is returned:
     * callers see the result only through those stored values.
     */
    private void huoqu() {
        // the answer may come after this fragment has left its activity
        final Context context = getActivity().getApplicationContext();
        // A failed request shows a retry toast, which is posted through
        // ThreadUtils.runOnMainThread because the callback may run off the UI thread.
        OkHttp3Util.doGet("http://app.example/H5/Login/ajaxGetSessionId", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        MyToast.getInstands().toastShow(context, "网络不好，稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply is dropped with no toast and nothing stored.
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    if (json != null) {

                        SeeionBean sb = new Gson().fromJson(json, SeeionBean.class);

                        // Only a non-null parse result is stored, and all three session fields
                        // come from data.getZtb().
                        if (sb != null) {
                            SharedPreferences.Editor edit = sp.edit();
                            SeeionBean.DataBean data = sb.getData();
                            // Appending "" turns each value into text, so a value of 12 becomes
                            // "12" and a null becomes the text "null".
                            String company_id = data.getZtb().getCompany_id() + "";
                            String com_id = data.getZtb().getCom_id() + "";
                            String session_id = data.getZtb().getSession_id() + "";

                            // These three keys go to the SPUtils store, while the values that the
                            // login click needs go into sp below.
                            SPUtils.put(context, "companyid", company_id);
                            SPUtils.put(context, "comid", com_id);
                            SPUtils.put(context, "ssss", session_id);
                            // This flag tells the login click that a session was stored. Because
                            // sp persists, the flag stays set across later launches, and nothing
                            // in this class clears it.
                            edit.putBoolean("ol", true);
                            edit.putString("sessionid", data.getZtb().getSession_id());
                            edit.putString("sessionurl", data.getZtb().getSso_url());
                            edit.putString("bustype", data.getZtb().getBus_type());
                            // commit writes synchronously, so the values are saved before the
                            // callback returns.
                            edit.commit();
                        }
                    } else {
                        // A null body text shows the same retry toast as a network failure.
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.getInstands().toastShow(context, "网络不好，稍后重试");
                            }
                        });
                    }
                }
            }
        });


    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.denglu, container, false);
        sp = getActivity().getSharedPreferences("login3.db", Context.MODE_PRIVATE);
        // Runs on every view creation, so each time the screen appears a new session is requested
        // and may replace the stored one.
        huoqu();
        // Reads the cookies that the shared WebView cookie store holds for two server endpoints;
        // either one may be null when no cookie has been set.
        android.webkit.CookieManager instance = android.webkit.CookieManager.getInstance();
        String cookie = instance.getCookie("http://app.example/H5/Common/getIdentityCode?mobile=13800000000");
        String cookie1 = instance.getCookie("http://app.example/H5/Login/ajaxGetSessionId");
        // Saves the first cookie as "cookie" and sets "iscunzai"; a null cookie removes the
        // "cookie" key instead of storing a value. cookie1 is only logged.
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("cookie", cookie);
        edit.putBoolean("iscunzai", true);
        edit.commit();

        Log.d("www", cookie + ":" + cookie1);

        initView(view);
        return view;
    }

    /**
     * All view lookups and listener registrations happen here, before any click can reach onClick.
     */
    private void initView(View view) {
        //账号
        zhanghao = view.findViewById(R.id.zhanghao);
        mima = view.findViewById(R.id.mima);
        //忘记密码
        wangji = view.findViewById(R.id.wangji);
        //验证码登陆
        yanzhengma = view.findViewById(R.id.yanzhengma);
        btnlogin = view.findViewById(R.id.btnlogin);
        //点击事件
        btnlogin.setOnClickListener(this);
        wangji.setOnClickListener(this);
        yanzhengma.setOnClickListener(this);

        biyan = view.findViewById(R.id.biyan);
        biyan.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yanzhengma:
                // Replaces this fragment inside the activity's R.id.ff container without a
                // back-stack entry, so Back does not return to this screen.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.ff, new Login2Frament()).commit();

                break;
            case R.id.wangji:
                //忘记密码
                startActivity(new Intent(getActivity(), WangPwdActivity.class));
                break;
            case R.id.btnlogin:
                //登录
                String zhanghaostr = zhanghao.getText().toString();
                String mimastr = mima.getText().toString();
                // Checks run in order: empty account, then empty password, then a password shorter
                // than six characters. Each failure shows its own toast and sends nothing.
                if (!zhanghaostr.equals("") && zhanghaostr != null) {
                    if (!mimastr.equals("") && mimastr != null) {
                        // Length counts characters, so "abc12" (5) is refused and "abc123" (6)
                        // passes.
                        if (mimastr.length() < 6) {
                            MyToast.getInstands().toastShow(getActivity(), "密码最少要6个字符");
                        } else {
                            //登陆
                            //判断是否拉取到sessionId
                            boolean ol = sp.getBoolean("ol", false);
                            if (ol) {
                                //网络好，登陆
                                final String sid = sp.getString("sessionid", null);
                                String url = sp.getString("sessionurl", null);
                                String origin = sp.getString("bustype", null);
                                Log.d("www", sid + ":" + url + ":" + origin);

                                Log.d("wwww", zhanghaostr);
                                // If any of the three stored session values is missing, the click
                                // ends here with no request and no toast.
                                if (sid != null && url != null && origin != null) {
                                    // The form carries the typed account and password, plus the
                                    // stored business type as origin and the stored session id.
                                    Map<String, String> map = new HashMap<>();
                                    map.put("user_mix_account", zhanghaostr);
                                    map.put("user_passwd", mimastr);
                                    map.put("origin", origin);
                                    map.put("session_id", sid);

                                    // The activity is captured now because the callbacks run
                                    // later, when getActivity() could return null after the
                                    // fragment detaches.
                                    final Activity activity = getActivity();
                                    // Posts to the login URL taken from the stored session reply,
                                    // not to a fixed endpoint.
                                    OkHttp3Util.doPost(url, map, new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            ThreadUtils.runOnMainThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MyToast.getInstands().toastShow(activity, "网络不好，稍后重试");
                                                }
                                            });
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            // Non-2xx replies are closed to release the connection
                                            // and show nothing.
                                            if (response.isSuccessful()) {

                                                String json = response.body().string();
                                                Log.d("www", json);

                                                if (json != null) {
                                                    LoginBean loginBean = new Gson().fromJson(json, LoginBean.class);
                                                    // The code field picks the outcome: 0 continues to
                                                    // the second request, 11 shows a wrong-password
                                                    // toast and 10 a wrong-account toast. Any other code
                                                    // does nothing.
                                                    if (loginBean.getCode() == 0) {
                                                        Log.d("www", sp.getString("sessionid", null) + ":" + sp.getString("sessionurl", null) + ":" + sp.getString("bustype", null));

                                                        // The second request is built inside a main-thread
                                                        // runnable, but enqueue still runs it on OkHttp's
                                                        // own threads, so its callback again posts UI work
                                                        // back.
                                                        ThreadUtils.runOnMainThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // A new client with its own timeouts is built each
                                                                // time the first step succeeds.
                                                                OkHttpClient mOKHttpClient = new OkHttpClient.Builder()
                                                                        .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                                                                        .writeTimeout(10, TimeUnit.SECONDS)//设置写的超时时间
                                                                        .readTimeout(20, TimeUnit.SECONDS)//设置读取超时时间
                                                                        .build();
                                                                FormBody body = new FormBody.Builder().build();
                                                                // The request carries no form fields. Its only
                                                                // user-specific data is the PHPSESSID cookie holding
                                                                // the session id, which is read from sp again at
                                                                // this point.
                                                                Request request = new Request.Builder().addHeader("cookie", "PHPSESSID=" + sp.getString("sessionid", null))
                                                                        .url("http://app.example/H5/Login/ajaxLogin").post(body).build();
                                                                mOKHttpClient.newCall(request).enqueue(new Callback() {
                                                                    @Override
                                                                    public void onFailure(Call call, IOException e) {
                                                                        ThreadUtils.runOnMainThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                MyToast.getInstands().toastShow(activity, "网络不好，稍后重试");
                                                                            }
                                                                        });
                                                                    }

                                                                    @Override
                                                                    public void onResponse(Call call, Response response) throws IOException {

                                                                        // Only status 200 is accepted here, which is
                                                                        // stricter than isSuccessful in the first step: a
                                                                        // 204 passes there but is closed here without a
                                                                        // message.
                                                                        if (response.code() == 200) {

                                                                            String string = response.body().string();
                                                                            Log.d("www", string);

                                                                            if (string != null) {
                                                                                // yonghuBean is final because the success and
                                                                                // failure runnables below read its message.
                                                                                final YonghuBean yonghuBean = new Gson().fromJson(string, YonghuBean.class);

                                                                                if (yonghuBean != null) {
                                                                                    // A getNum() of 0 marks success; any other value
                                                                                    // shows the server's msg as a toast.
                                                                                    if (yonghuBean.getNum() == 0) {
                                                                                        //登陆成功

                                                                                        yonghuBean.getData().getZtb().getCompany_id();
                                                                                        // Saves the user record through SPUtils: user id,
                                                                                        // role id, the password field from the reply,
                                                                                        // "denglule" as true, "dengluyixiaqu" as "33", the
                                                                                        // typed account and password, and the expand company
                                                                                        // id.
                                                                                        String user_id = yonghuBean.getData().getZtb().getUser_id();
                                                                                        SPUtils.put(activity, "dengluyixiaqu", "33");
                                                                                        SPUtils.put(activity, "userid", user_id);
                                                                                        String role_id = yonghuBean.getData().getZtb().getRole_id();
                                                                                        SPUtils.put(activity, "roleid", role_id);
                                                                                        SPUtils.put(activity, "denglule", true);
                                                                                        SPUtils.put(activity, "pwd", yonghuBean.getData().getZtb().getUser_passwd());
                                                                                        SPUtils.put(activity, "zhanghao", zhanghaostr);
                                                                                        SPUtils.put(activity, "mima", mimastr);

                                                                                        Log.d("chakanyxiia", yonghuBean.getData().getZtb().getExpand_company_id() + ":::");
                                                                                        SPUtils.put(activity, "expand", yonghuBean.getData().getZtb().getExpand_company_id());
                                                                                        // Opens MainActivity with the extra "login2" set to
                                                                                        // "8", then finishes the host activity so Back from
                                                                                        // MainActivity does not return to it.
                                                                                        ThreadUtils.runOnMainThread(new Runnable() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                MyToast.getInstands().toastShow(activity, yonghuBean.getMsg());
                                                                                                Intent intent = new Intent(activity, MainActivity.class);
                                                                                                intent.putExtra("login2", "8");
                                                                                                activity.startActivity(intent);
                                                                                                activity.finish();

                                                                                            }
                                                                                        });


                                                                                    } else {
                                                                                        ThreadUtils.runOnMainThread(new Runnable() {
                                                                                            @Override
                                                                                            public void run() {

                                                                                                MyToast.getInstands().toastShow(activity, yonghuBean.getMsg());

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
                                                                            // Any status other than 200 just closes the
                                                                            // response.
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
                                                                MyToast.getInstands().toastShow(activity, "密码错误");

                                                            }
                                                        });
                                                    } else if (loginBean.getCode() == 10) {
                                                        //账号错误
                                                        ThreadUtils.runOnMainThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                MyToast.getInstands().toastShow(activity, "账号错误");

                                                            }
                                                        });
                                                    }
                                                } else {
                                                    // A null body in the first step is only logged.
                                                    Log.d("wwww", "网不好");
                                                }
                                            } else {
                                                response.close();
                                            }
                                        }
                                    });
                                }
                            } else {
                                Log.d("wwww", "网不好");
                            }

                        }
                    } else {
                        MyToast.getInstands().toastShow(getActivity(), "密码不能为空");
                    }
                } else {
                    MyToast.getInstands().toastShow(getActivity(), "请输入账号/手机号");

                }
                break;
            // Checked hides mima's text and unchecked shows it. Only the input type changes; the
            // typed text is kept.
            case R.id.biyan:
                //密码是否可见
                if (biyan.isChecked()) {
                    mima.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mima.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }

                break;
        }
    }
}
