package com.mob.pushsdk.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The ping and IP check alarms; their work runs on the service's looper, off the main thread. */
public class AlarmReceiver extends BroadcastReceiver {
	private final PushService service;

	public AlarmReceiver(PushService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.mob.push.intent.PING".equals(intent.getAction())) {
			service.workHandler.post(service::ping);
		} else {
			service.workHandler.post(() -> {
				service.checkIpChanged();
				service.scheduleIpCheck();
			});
		}
	}
}
