package com.mob.pushsdk.listener;

import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.mob.MobSDK;

/**
 * An in-process, Service-like base. The service side handles client requests on its own looper
 * thread; its answers reach the client side, onServiceResponse, on the main looper. In-process the
 * service is its only client.
 */
public abstract class TaskClient {
	protected final Looper looper;
	private final Handler serviceHandler;
	private Context context;
	private final Handler clientHandler = new Handler(Looper.getMainLooper());
	private final Handler.Callback reply = msg -> {
		sendToAllClients(msg);
		return true;
	};
	private final ComponentCallbacks2 memoryCallbacks = new ComponentCallbacks2() {
		@Override
		public void onTrimMemory(int level) {
			onTrimMemory2(level);
		}

		@Override
		public void onLowMemory() {
			onLowMemory2();
		}

		@Override
		public void onConfigurationChanged(Configuration newConfig) {
		}
	};

	private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			onNetworkChanged(((PushService) TaskClient.this).getNetworkTypeCode());
		}
	};

	protected TaskClient() {
		HandlerThread thread = new HandlerThread("PushService");
		thread.setDaemon(true);
		thread.start();
		looper = thread.getLooper();
		serviceHandler = new Handler(looper);
	}

	/** Starts the service: onStart runs on its looper. */
	public void start() {
		context = MobSDK.getContext();
		context.registerComponentCallbacks(memoryCallbacks);
		serviceHandler.post(this::onStart);
		context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), null, serviceHandler);
	}

	/** Ends the service: onDestroy2, then its looper stops. */
	public void destroy() {
		context.unregisterComponentCallbacks(memoryCallbacks);
		try {
			context.unregisterReceiver(networkReceiver);
		} catch (Throwable t) {
			// the context's receivers are already gone
		}
		onDestroy2();
		looper.quitSafely();
	}

	/** Client side: hands the request to handleClientRequest on the service's looper; false when the service has ended. */
	protected boolean sendToServiceWithRetry(Message msg) {
		return serviceHandler.post(() -> {
			handleClientRequest(msg, reply);
			onFinish();
		});
	}

	/** Service side: hands the message to every client's onServiceResponse on the main looper. */
	protected void sendToAllClients(Message msg) {
		clientHandler.post(() -> onServiceResponse(msg));
	}

	protected abstract void handleClientRequest(Message msg, Handler.Callback reply);

	protected void onServiceResponse(Message msg) {
	}

	protected void onStart() {
	}

	/** How the host should keep the service (PushService: 1, for the whole process); nothing in-process reads it. */
	protected int getLifecycleMode() {
		return 0;
	}

	protected void onDestroy2() {
	}

	protected void onTaskRemoved2() {
	}

	protected void onLowMemory2() {
	}

	protected void onTrimMemory2(int level) {
	}

	protected void onNetworkChanged(int type) {
	}

	/** Runs after each client request the service handled. */
	protected void onFinish() {
	}
}
