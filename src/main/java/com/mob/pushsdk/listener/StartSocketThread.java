/*
 * Runs the push link on a daemon thread, repeating connections until one returns null.
 */
package com.mob.pushsdk.listener;

public class StartSocketThread extends Thread {
	private final PushService service;
	private final boolean restart;

	public StartSocketThread(PushService service, boolean restart) {
		super("PushSocket");
		setDaemon(true);
		this.service = service;
		this.restart = restart;
	}

	@Override
	public void run() {
		// Each call's result becomes the next call's argument.
		Boolean firstTime = restart;
		while (firstTime != null) {
			firstTime = service.runUdpConnection(firstTime);
		}
	}
}
