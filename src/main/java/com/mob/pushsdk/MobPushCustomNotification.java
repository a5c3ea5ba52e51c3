package com.mob.pushsdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/** Builds the notifications the push client shows. fullScreenId is the notification's id. */
public interface MobPushCustomNotification {
	Notification getNotification(Context context, NotificationManager notificationManager, long when,
			String ticker, String title, String content, int fullScreenId, int style, String bigText,
			String[] inboxs, boolean isPlaySound, boolean isVibrate, boolean isLights);
}
