package com.mob.pushsdk.listener;

import android.os.Handler;
import android.os.Message;

import com.mob.pushsdk.MobPushCallback;

import java.util.ArrayList;

/** On the UI thread: hands the registration id of a 3001 answer to each waiting callback, once. */
public class ResponseRunnable implements Handler.Callback {
	private final PushService service;
	private final String rid;

	public ResponseRunnable(PushService service, Message msg) {
		this.service = service;
		this.rid = msg.getData().getString("rid");
	}

	@Override
	public boolean handleMessage(Message msg) {
		for (MobPushCallback<String> callback : new ArrayList<MobPushCallback<String>>(service.callbacks)) {
			callback.onCallback(rid);
		}
		service.callbacks.clear();
		return true;
	}
}
