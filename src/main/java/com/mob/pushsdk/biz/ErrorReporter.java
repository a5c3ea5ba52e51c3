/*
 * Logs push errors under the tag MobPush: report at error level, d at debug level.
 */
package com.mob.pushsdk.biz;

import android.util.Log;

public class ErrorReporter {
	private static final String TAG = "MobPush";
	private static final ErrorReporter INSTANCE = new ErrorReporter();

	public static ErrorReporter getInstance() {
		return INSTANCE;
	}

	public void report(Throwable t) {
		Log.e(TAG, "push error", t);
	}

	public void d(String message) {
		Log.d(TAG, message);
	}

	public void d(Throwable t) {
		// The message is empty, so the stack trace carries all the detail.
		Log.d(TAG, "", t);
	}
}
