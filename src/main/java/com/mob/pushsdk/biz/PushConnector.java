package com.mob.pushsdk.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.MobSDK;

/** The push client's flags and state that outlive the process (shared preferences "mobpush"). */
public class PushConnector {

	public static SharedPreferences prefs() {
		return MobSDK.getContext().getSharedPreferences("mobpush", Context.MODE_PRIVATE);
	}

	public static void setPushStopped(boolean stopped) {
		prefs().edit().putBoolean("stopped", stopped).apply();
	}

	public static boolean isPushStopped() {
		return prefs().getBoolean("stopped", false);
	}

	/** While disabled, received messages and notifications are dropped. */
	public static void setPushDisabled(boolean disabled) {
		prefs().edit().putBoolean("disabled", disabled).apply();
	}

	public static boolean isPushDisabled() {
		return prefs().getBoolean("disabled", false);
	}
}
