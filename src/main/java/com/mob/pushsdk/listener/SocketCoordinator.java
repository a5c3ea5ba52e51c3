/*
 * Turns JSON payloads from the push link into client messages: notifications are first built and
 * shown through LocalNotifier, then announced with their id, title and content. It stays silent
 * until setService and updateSession have both been called, and release returns it to that silent
 * state.
 */
package com.mob.pushsdk.listener;

import android.os.Bundle;
import android.os.Message;

import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushLocalNotification;
import com.mob.pushsdk.biz.ErrorReporter;
import com.mob.pushsdk.biz.PushConnector;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

/**
 * Hands what arrives on the push link to the service: a pass-through message as 1001 ("msg"), a
 * notification shown and then told as 1002. Nothing is handed on without a service and session, or
 * while push is disabled.
 */
public class SocketCoordinator {
	private static final SocketCoordinator INSTANCE = new SocketCoordinator();
	private PushService service;
	private HashMap<String, Object> session;

	public static SocketCoordinator getInstance() {
		return INSTANCE;
	}

	public void setService(PushService service) {
		this.service = service;
	}

	public void release() {
		service = null;
		session = null;
	}

	public void updateSession(HashMap<String, Object> session) {
		this.session = session;
	}

	/** payload: JSON {id, type: "message"|"notification", content, title, style, bigText, inbox, sound, vibrate, lights} */
	public void onReceive(byte[] payload) {
		// Read once into a local so that a concurrent release cannot null it between the check and
		// the send.
		PushService s = service;
		if (s == null || session == null || PushConnector.isPushDisabled()) {
			return;
		}
		// Parse or build failures are logged at debug level and the payload is dropped.
		try {
			HashMap<String, Object> d = new Hashon().fromJson(new String(payload, StandardCharsets.UTF_8));
			if (d == null) {
				return;
			}
			String id = ResHelper.forceCast(d.get("id"), "");
			String content = ResHelper.forceCast(d.get("content"), "");
			Message msg = new Message();
			Bundle data = new Bundle();
			if ("notification".equals(d.get("type"))) {
				MobPushLocalNotification n = new MobPushLocalNotification();
				// Equal ids give equal notification ids, so a repeated notification replaces the
				// one shown; distinct ids whose hash codes collide also replace each other.
				n.setNotificationId(id.hashCode());
				n.setTitle(ResHelper.forceCast(d.get("title"), ""));
				n.setContent(content);
				n.setStyle(ResHelper.forceCast(d.get("style"), 0));
				n.setStyleContent(ResHelper.forceCast(d.get("bigText"), (String) null));
				List<Object> inbox = ResHelper.forceCast(d.get("inbox"), (List<Object>) null);
				// A non-string inbox entry makes toArray throw, and the catch then drops the whole
				// payload.
				n.setInboxStyleContent(inbox == null ? null : inbox.toArray(new String[0]));
				n.setVoice(ResHelper.forceCast(d.get("sound"), false));
				n.setShake(ResHelper.forceCast(d.get("vibrate"), false));
				n.setLight(ResHelper.forceCast(d.get("lights"), false));
				LocalNotifier.getInstance().addNotification(n);
				msg.what = 1002;
				data.putString("messageId", id);
				data.putString("title", n.getTitle());
				data.putString("content", content);
			} else {
				msg.what = 1001;
				data.putSerializable("msg", new MobPushCustomMessage(id, content));
			}
			msg.setData(data);
			// sendToAllClients delivers this on the main looper.
			s.sendToAllClients(msg);
		} catch (Throwable t) {
			ErrorReporter.getInstance().d(t);
		}
	}
}
