package com.mob.pushsdk.listener;

import android.os.Handler;
import android.os.Message;

/** The service's work messages: 1 connected, 2 link dropped, 3 alive check. */
public class ServiceCallback implements Handler.Callback {
	private final PushService service;

	public ServiceCallback(PushService service) {
		this.service = service;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			service.startKeepAlive();
		} else if (msg.what == 2) {
			service.unregisterAlarmReceiver();
		} else if (msg.what == 3 && !service.alive) {
			// no ping since the last check: the ping alarm was lost, ping now (which schedules the next)
			service.ping();
		}
		return true;
	}
}
