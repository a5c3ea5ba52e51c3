package com.mob.pushsdk.biz;

import com.mob.pushsdk.device.DeviceInfo;
import com.mob.tools.utils.Hashon;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Scanner;

/**
 * The push server's HTTP API on host push.example (reached through the JVM's http proxy setting):
 * sessions (token and nodes), alias and tag operations, acks.
 */
public class PushSession {
	private static final String SERVER = "http://push.example";

	/** The kept session, or a new one from the server when forceFresh or none is kept; null when unreachable. */
	public static synchronized HashMap<String, Object> requestSession(boolean forceFresh) {
		HashMap<String, Object> session = forceFresh ? null : getCurrent();
		if (session == null) {
			session = request("/session", new HashMap<String, Object>(), 30);
			if (session != null) {
				PushConnector.prefs().edit().putString("session", new Hashon().fromHashMap(session)).apply();
			}
		}
		return session;
	}

	public static HashMap<String, Object> getCurrent() {
		String s = PushConnector.prefs().getString("session", null);
		return s == null ? null : new Hashon().fromJson(s);
	}

	/** POSTs the body, with this device's id, as JSON; returns the JSON answer, or null on any failure. */
	public static HashMap<String, Object> request(String path, HashMap<String, Object> body, int timeoutSeconds) {
		HttpURLConnection c = null;
		try {
			body.put("device", DeviceInfo.getInstance().getDeviceId());
			c = (HttpURLConnection) new URL(SERVER + path).openConnection();
			c.setConnectTimeout(timeoutSeconds * 1000);
			c.setReadTimeout(timeoutSeconds * 1000);
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			OutputStream out = c.getOutputStream();
			out.write(new Hashon().fromHashMap(body).getBytes("UTF-8"));
			out.close();
			InputStream in = c.getInputStream();
			return new Hashon().fromJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} catch (Throwable t) {
			ErrorReporter.getInstance().d("push request " + path + " failed: " + t);
			return null;
		} finally {
			if (c != null) {
				c.disconnect();
			}
		}
	}
}
