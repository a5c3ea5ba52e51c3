package com.mob.pushsdk.listener;

import com.mob.pushsdk.biz.PushSession;

import java.util.HashMap;

/** Reports the acks of pass-through messages to the push server, within the node's reportAckTime. */
public class MessageCache {
	private static final MessageCache INSTANCE = new MessageCache();
	private int ackTimeout = 60;

	public static MessageCache getInstance() {
		return INSTANCE;
	}

	public void setAckTimeout(int seconds) {
		ackTimeout = seconds;
	}

	public void markAcked(String messageId, boolean acked) {
		if (acked && messageId != null) {
			HashMap<String, Object> body = new HashMap<String, Object>();
			body.put("messageId", messageId);
			PushSession.request("/ack", body, ackTimeout);
		}
	}
}
