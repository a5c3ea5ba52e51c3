package com.mob.pushsdk;

import java.io.Serializable;

/**
 * A notification to show: set by the app for a local notification, or filled from a received one.
 * Style 1 shows styleContent as big text, 2 as a picture's path, 3 shows inboxStyleContent's lines.
 */
public class MobPushLocalNotification implements Serializable {
	private int notificationId;
	private String title;
	private String content;
	private int style;
	private String styleContent;
	private String[] inboxStyleContent;
	private boolean voice;
	private boolean shake;
	private boolean light;

	public int getNotificationId() { return notificationId; }
	public void setNotificationId(int notificationId) { this.notificationId = notificationId; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public int getStyle() { return style; }
	public void setStyle(int style) { this.style = style; }
	public String getStyleContent() { return styleContent; }
	public void setStyleContent(String styleContent) { this.styleContent = styleContent; }
	public String[] getInboxStyleContent() { return inboxStyleContent; }
	public void setInboxStyleContent(String[] inboxStyleContent) { this.inboxStyleContent = inboxStyleContent; }
	public boolean isVoice() { return voice; }
	public void setVoice(boolean voice) { this.voice = voice; }
	public boolean isShake() { return shake; }
	public void setShake(boolean shake) { this.shake = shake; }
	public boolean isLight() { return light; }
	public void setLight(boolean light) { this.light = light; }
}
