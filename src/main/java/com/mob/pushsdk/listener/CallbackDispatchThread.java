package com.mob.pushsdk.listener;

import android.os.Message;

import com.mob.pushsdk.MobPushCallback;

/** Asks the service for the registration id; the 3001 answer goes to the waiting callbacks. */
public class CallbackDispatchThread extends Thread {
	private final PushService service;
	private final MobPushCallback<String> callback;

	public CallbackDispatchThread(PushService service, MobPushCallback<String> callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (callback != null) {
			Message msg = new Message();
			msg.what = 3001;
			service.sendToServiceWithRetry(msg);
		}
	}
}
