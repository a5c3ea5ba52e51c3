package com.mob.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.mob.MobSDK;
import com.mob.pushsdk.biz.ErrorReporter;
import com.mob.pushsdk.listener.LocalNotifier;
import com.mob.pushsdk.listener.PushListener;
import com.mob.pushsdk.listener.PushService;
import com.mob.pushsdk.plugins.PushPluginManager;

/** The app's entry to push: one PushService, started with MobSDK's context on first use. */
public class MobPush {
	private static PushService service;
	private static Context context;
	private static Handler messageHandler;

	/** Hands each received pass-through message's text to the message handler as message 1. */
	private static final PushListener LISTENER = new PushListener() {
		@Override
		public boolean isAvailable() {
			return true;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Handler h = messageHandler;
			if (h != null && "com.mob.push.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				MobPushCustomMessage m = (MobPushCustomMessage) intent.getSerializableExtra("msg");
				h.obtainMessage(1, m.getContent()).sendToTarget();
			}
		}
	};

	/** The running service, with the device maker's push plug-in; a new one replaces it when MobSDK was given another context. */
	public static synchronized PushService getService() {
		if (service == null || context != MobSDK.getContext()) {
			if (service != null) {
				service.destroy();
			}
			context = MobSDK.getContext();
			service = new PushService();
			service.setMessageListener(LISTENER);
			service.start();
			PushPluginManager.getInstance(LISTENER).start();
		}
		return service;
	}

	/** Starts push if needed and adds the alias at the push server; quiet when the server is not reachable. */
	public static void setAlias(String alias) {
		try {
			getService().addAlias(alias);
		} catch (Throwable t) {
			ErrorReporter.getInstance().d(t);
		}
	}

	/** Builds the notifications received and the local ones. */
	public static void setCustomNotification(MobPushCustomNotification customNotification) {
		LocalNotifier.getInstance().setCustomNotification(customNotification);
	}

	/** Receives each pass-through message's text as Message what = 1, obj = the text. */
	public static void setMessageHandler(Handler handler) {
		messageHandler = handler;
	}
}
