/*
 * Builds the Notification for each push message passed to getNotification. It points the tap
 * action at MainActivity, picks a channel and icons by API level, and fills in the title, text,
 * ticker and time. It then maps the sound, vibrate and light flags to defaults and adds an
 * expanded style chosen by the style code. The result is returned, not posted, and the pi field is
 * replaced on every call.
 */
package torrerel.com.torrerel.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.mob.MobSDK;
import com.mob.pushsdk.MobPushCustomNotification;

import torrerel.com.torrerel.MainActivity;
import torrerel.com.torrerel.R;

/**
 * 类说明	在notification栏上的notification的辅助类
 */
public class CustomNotification implements MobPushCustomNotification{

    private PendingIntent pi;
    private MainActivity mainactivity;
    private static final String ChannelId = "mobpush_notify";//通知id
    private static final String ChannelName = "Channel";//通知默认频道名称

    @Override
    public Notification getNotification(Context context, NotificationManager notificationManager, long when,
                                        String ticker, String title, String content, int fullScreenId, int style, String bigText,
                                        String[] inboxs, boolean isPlaySound, boolean isVibrate, boolean isLights) {



        Intent resultIntent = new Intent(context, MainActivity.class);
        resultIntent.putExtra("login2", "33");
        // Request code 1001 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent whose extras are refreshed; FLAG_IMMUTABLE stops receivers from altering
        // the intent.
        pi =  PendingIntent.getActivity(context, 1001, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Log.d("neirong", String.valueOf(content));

        Notification notification = null;
        Notification.Builder mBuilder;
        // On Android 8.0 and above a builder needs a channel id, so the channel is registered
        // before the builder is made; older versions use the constructor without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //SDK_INT 是一个int类型的变量，它存储的就是当前手机正在使用的API的版本。
            NotificationChannel mChannel = new NotificationChannel(ChannelId, ChannelName, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(true);//设置提示灯
            mChannel.setLightColor(Color.GREEN);//设置提示灯颜色
            mChannel.setShowBadge(false);//不显示角标
            notificationManager.createNotificationChannel(mChannel);
            // The builder is made from MobSDK's context rather than the context argument, which is
            // used only for the intent and resources.
            mBuilder = new Notification.Builder(MobSDK.getContext(), ChannelId);
        } else {
            mBuilder = new Notification.Builder(MobSDK.getContext());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.mipmap.fei);
            Bitmap			icon  = BitmapFactory.decodeResource(context.getResources(), R.mipmap.tubiaologo);
            //这里要注意：Android 5.0以后在通知上显示的其实是Notification的一个icon图片的Alpha图层（即透明度）
            mBuilder.setLargeIcon(icon);
        } else {
            Log.d("rrr",title);
            mBuilder.setSmallIcon(R.mipmap.tubiaologo);
        }

        // The title is set in both branches; content text is set only when content is non-empty,
        // so a null or empty body gives a title-only notification.
        if(TextUtils.isEmpty(content)) {
            mBuilder.setContentTitle(title);
        } else {
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(content);
        }

        mBuilder.setTicker(ticker);
        mBuilder.setWhen(when);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0 equals Notification.COLOR_DEFAULT, leaving the system accent color.
            mBuilder.setColor(0);
        }
        mBuilder.setContentIntent(pi);
        mBuilder.setAutoCancel(true);
        // The widest flag combination is checked first; for example, sound and lights without
        // vibration falls through to DEFAULT_SOUND | DEFAULT_LIGHTS. The final branch covers
        // lights only, or no flags at all.
        if (isPlaySound && isVibrate && isLights) {
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
        } else if (isPlaySound && isVibrate) {
            mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        } else if (isPlaySound && isLights) {
            mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        } else if (isVibrate && isLights) {
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        } else if (isPlaySound) {
            mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        } else if (isVibrate) {
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        } else {
            mBuilder.setSound(null);
            mBuilder.setVibrate(null);
            if (isLights) {
                mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
            } else {
                // With all three flags false, sound and vibration are cleared and the light is
                // switched off with zero color and zero on/off times.
                mBuilder.setLights(0, 0, 0);
            }
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Style 1 expands bigText as text, 3 lists the inboxs lines and 2 loads bigText as an
            // image file path; any other value keeps the collapsed layout.
            if (style == 1) {
                Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
                bigTextStyle.setBigContentTitle(title).bigText(bigText);
                mBuilder.setStyle(bigTextStyle);
            } else if (style == 3) {
                Notification.InboxStyle inboxStyle = new Notification.InboxStyle();
                inboxStyle.setBigContentTitle(title);
                if (null != inboxs && inboxs.length > 0) {
                    for(String msg: inboxs) {
                        // Null entries become empty lines, so the line count matches the array.
                        if (msg == null) {
                            msg = "";
                        }
                        inboxStyle.addLine(msg);
                    }
                }
                mBuilder.setStyle(inboxStyle);
            } else if (style == 2) {
                Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
                Bitmap bigbitmap = BitmapFactory.decodeFile(bigText);
                // If the file cannot be decoded, the style is still attached, but with no picture
                // and no big title.
                if (null != bigbitmap) {
                    bigPictureStyle.setBigContentTitle(title).bigPicture(bigbitmap);
                }
                mBuilder.setStyle(bigPictureStyle);
            }
        }

        // build() exists from API 16; older builders only offer the deprecated getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = mBuilder.build();
        } else {
            notification = mBuilder.getNotification();
        }

        return notification;
    }
}
