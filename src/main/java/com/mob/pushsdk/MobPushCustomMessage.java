package com.mob.pushsdk;

import java.io.Serializable;

/** A pass-through (custom) message: handed to the app, not shown. */
public class MobPushCustomMessage implements Serializable {
	private final String messageId;
	private final String content;
	private final long timestamp;

	public MobPushCustomMessage(String messageId, String content, long timestamp) {
		this.messageId = messageId;
		this.content = content;
		this.timestamp = timestamp;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getContent() {
		return content;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
