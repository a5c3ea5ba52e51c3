package com.mob.pushsdk.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/** A shown push notification was opened: tells the clients (1003) and launches the app when relevance is active. */
public class NotificationOpenReceiver extends BroadcastReceiver {
	private final PushService service;

	public NotificationOpenReceiver(PushService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Message msg = new Message();
		msg.what = 1003;
		msg.setData(intent.getExtras());
		service.sendToAllClients(msg);
		if (service.launchIntent != null) {
			context.startActivity(new Intent(service.launchIntent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
