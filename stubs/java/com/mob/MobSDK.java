// Stands in for the `com.mob` base SDK entry (com.mob.MobSDK): keeps the application context for the push client.
package com.mob;

import android.content.Context;

public class MobSDK {
	private static Context context;

	public static void init(Context c) {
		context = c.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
