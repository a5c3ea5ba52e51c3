package com.mob.pushsdk.device;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.mob.MobSDK;
import com.mob.pushsdk.biz.PushConnector;

import java.util.UUID;

public class DeviceInfo {
	private static final DeviceInfo INSTANCE = new DeviceInfo();

	public static DeviceInfo getInstance() {
		return INSTANCE;
	}

	public String getManufacturer() {
		return Build.MANUFACTURER;
	}

	/** Huawei's push needs its device service (package com.huawei.hwid) installed. */
	public boolean isHuaweiPushSupported() {
		try {
			MobSDK.getContext().getPackageManager().getPackageInfo("com.huawei.hwid", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** This device's id at the push server, made once and kept. */
	public synchronized String getDeviceId() {
		SharedPreferences sp = PushConnector.prefs();
		String id = sp.getString("deviceId", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			sp.edit().putString("deviceId", id).apply();
		}
		return id;
	}
}
