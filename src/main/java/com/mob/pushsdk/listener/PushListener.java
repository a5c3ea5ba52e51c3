package com.mob.pushsdk.listener;

import android.content.Context;
import android.content.Intent;

/** Receives the push client's events as intents (com.mob.push.intent.*). */
public interface PushListener {
	boolean isAvailable();

	void onReceive(Context context, Intent intent);
}
