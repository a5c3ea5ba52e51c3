// Stands in for the `com.mob` base SDK logger (com.mob.tools.MobLog): writes to Android's log.
package com.mob.tools;

import android.util.Log;

public class MobLog {
	private static final MobLog INSTANCE = new MobLog();

	public static MobLog getInstance() {
		return INSTANCE;
	}

	public void w(Throwable t) {
		Log.w("MobSDK", t);
	}
}
