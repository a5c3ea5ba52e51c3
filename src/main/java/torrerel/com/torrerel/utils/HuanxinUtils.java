/*
 * Wraps login and logout of the helpdesk ChatClient singleton with automatic retries, and holds a
 * private routine that installs a profile provider for chat rows. A retry calls the same method
 * again with the same arguments from inside the error callback. Failures are counted in static
 * fields, and a success or reaching the limit resets the count to zero.
 */
package torrerel.com.torrerel.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.model.AgentInfo;
import com.hyphenate.helpdesk.model.MessageHelper;

import torrerel.com.torrerel.R;

public class HuanxinUtils {

    private static final int RETRIES = 3;
    /**
     * The counters live at class level, so two overlapping login sequences advance and reset the
     * same loginRetries value.
     */
    private static int logoutRetries;
    private static int loginRetries;

    public static void LogOut(){
        // Logout is attempted only when the client reports an earlier login; otherwise the call
        // does nothing and no callback fires.
        if (ChatClient.getInstance().isLoggedInBefore()) {//检测用户是否登录过
            // A failure calls LogOut again right away, up to RETRIES times in a row.
            ChatClient.getInstance().logout(true, new Callback() {
                @Override
                public void onSuccess() {
                    //退出登录成功
                    logoutRetries = 0;
                }
                @Override
                public void onError(int error, String errorMsg) {
                    //退出登录失败，重新退出
                    if (logoutRetries++ < RETRIES) {
                        LogOut();
                    } else {
                        logoutRetries = 0;
                    }
                }
                @Override
                public void onProgress(int arg0, String arg1) {

                }

            });
        }
    }

    /**
     * Retries with the same credentials after an error, up to RETRIES times in a row. Context and
     * orderId are only passed along to the retry.
     */
    public static void Login(Context context,String name,String password,String orderId) {
        ChatClient.getInstance().login(name, password, new Callback() {
            @Override
            public void onSuccess() {//登陆成功
                loginRetries = 0;
            }

            @Override
            public void onError(int code, String error) {
                //登陆失败，重新登录
                if (loginRetries++ < RETRIES) {
                    Login(context,name,password,orderId);
                } else {
                    loginRetries = 0;
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }



    /**
     * Installs a provider that fills each chat row's nickname and avatar. Received messages show
     * the sender id, swapped for a fixed label when the agent has a nickname, and the agent's
     * avatar loaded through Glide. Sent messages and missing agent data fall back to the default
     * drawable.
     */
    private void setEaseUIProvider(final Context context) {
        UIProvider.getInstance().setUserProfileProvider(new UIProvider.UserProfileProvider() {
            @Override
            public void setNickAndAvatar(Context context, Message message, ImageView usrAvatarView, TextView usernickView) {
                if(message.direct() == Message.Direct.RECEIVE) {
                    //有的客服没有定制信息，这个时候AgentInfo对象就是空的，需要对为空判断，并设置默认值
                    AgentInfo agentInfo = MessageHelper.getAgentInfo(message);
                    if (usernickView != null) {
                        usernickView.setText(message.from());
                        // The agent's nickname itself is never shown; its presence only switches
                        // the label to the fixed string.
                        if(agentInfo != null && !TextUtils.isEmpty(agentInfo.getNickname())){
                            usernickView.setText("\u5ba2\u670d");
                        }
                    }
                    if (usrAvatarView != null) {
                        if(agentInfo != null && !TextUtils.isEmpty(agentInfo.getAvatar())){
                            String avatar = agentInfo.getAvatar();
                            Log.d("rrrr",avatar);
                            if(!TextUtils.isEmpty(avatar)){
                                if(!avatar.startsWith("http")){
                                    avatar = "http:" + avatar;
                                }
                                // The image is cached on disk in all forms, shows the default
                                // drawable while loading and is passed through
                                // GlideCircleTransform.
                                Glide.with(context).load(avatar)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.mei)
                                        .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                                        .into(usrAvatarView);
                            }else{
                                usrAvatarView.setImageResource(R.drawable.mei);
                            }
                        }else{
                            usrAvatarView.setImageResource(R.drawable.mei);
                        }
                    }

                }else{
                    // 自己发送的消息使用默认头像
                    if (usrAvatarView != null) {
                        usrAvatarView.setImageResource(R.drawable.mei);
                    }
                }
            }
        });
    }



}
