// Stands in for the `com.mob` base SDK (com.mob.tools.utils.ResHelper): type-safe casts and the cache folder.
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class ResHelper {

	/** The value as T, or the default when the value is null or of another type than the default. */
	@SuppressWarnings("unchecked")
	public static <T> T forceCast(Object value, T defaultValue) {
		if (value == null || (defaultValue != null && !defaultValue.getClass().isInstance(value))) {
			return defaultValue;
		}
		return (T) value;
	}

	public static File getCacheRoot(Context context) {
		return context.getCacheDir();
	}
}
