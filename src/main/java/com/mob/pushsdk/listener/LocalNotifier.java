/*
 * Every NotificationManager call goes through MobSDK's current context. addNotification builds
 * with the registered custom builder when one is set, otherwise with buildPlain, and posts under
 * the notification's id, the same id that cancelNotification takes and that the open intent
 * carries back.
 */
package com.mob.pushsdk.listener;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.mob.MobSDK;
import com.mob.pushsdk.MobPushCustomNotification;
import com.mob.pushsdk.MobPushLocalNotification;

/**
 * Shows and cancels the push client's notifications (local ones and received ones) with the
 * NotificationManager. They are built by the registered MobPushCustomNotification, or plainly.
 */
public class LocalNotifier {
	/**
	 * UPDATE_CURRENT refreshes the extras of a pending intent already made for the same request
	 * code; IMMUTABLE stops the opener from changing it.
	 */
	private static final int FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
	private static final LocalNotifier INSTANCE = new LocalNotifier();
	private MobPushCustomNotification customNotification;

	public static LocalNotifier getInstance() {
		return INSTANCE;
	}

	/**
	 * Passing null returns to plain building.
	 */
	public void setCustomNotification(MobPushCustomNotification customNotification) {
		this.customNotification = customNotification;
	}

	public void addNotification(MobPushLocalNotification n) {
		Context context = MobSDK.getContext();
		NotificationManager nm = manager();
		Notification notification;
		if (customNotification != null) {
			// The title fills both the ticker and the title arguments, and the notification id
			// goes in as fullScreenId.
			notification = customNotification.getNotification(context, nm, System.currentTimeMillis(), n.getTitle(),
					n.getTitle(), n.getContent(), n.getNotificationId(), n.getStyle(), n.getStyleContent(), n.getInboxStyleContent(),
					n.isVoice(), n.isShake(), n.isLight());
		} else {
			notification = buildPlain(context, nm, n);
		}
		// Posting again under an id that is already showing replaces that notification.
		nm.notify(n.getNotificationId(), notification);
	}

	public void cancelNotification(int notificationId) {
		manager().cancel(notificationId);
	}

	public void cancelAllNotifications() {
		manager().cancelAll();
	}

	private NotificationManager manager() {
		return (NotificationManager) MobSDK.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Title and content; opening it broadcasts NOTIFICATION_OPENED with the notification's id. */
	private Notification buildPlain(Context context, NotificationManager nm, MobPushLocalNotification n) {
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From Android O a builder must name a channel, so the channel is created before the
			// builder that uses it.
			nm.createNotificationChannel(new NotificationChannel("mobpush", "Push", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, "mobpush");
		} else {
			builder = new Notification.Builder(context);
		}
		// setPackage keeps the broadcast inside this app.
		Intent open = new Intent("com.mob.push.intent.NOTIFICATION_OPENED").setPackage(context.getPackageName())
				.putExtra("notificationId", n.getNotificationId());
		// The request code is the notification id, so each id gets its own pending intent and
		// extras.
		return builder.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(n.getTitle())
				.setContentText(n.getContent())
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getBroadcast(context, n.getNotificationId(), open, FLAGS))
				.build();
	}
}
