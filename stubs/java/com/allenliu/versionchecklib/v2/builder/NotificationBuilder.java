/* Stand-in for NotificationBuilder (com.allenliu.versionchecklib): how the download progress
   notification looks. A content text with %d gets the percentage. */
package com.allenliu.versionchecklib.v2.builder;

public class NotificationBuilder {
    boolean ringtone;
    int icon = android.R.drawable.stat_sys_download;
    String ticker = "正在下载新版本";
    String contentTitle = "正在下载新版本";
    String contentText = "已下载%d%%";

    public static NotificationBuilder create() {
        return new NotificationBuilder();
    }

    public NotificationBuilder setRingtone(boolean ringtone) {
        this.ringtone = ringtone;
        return this;
    }

    public NotificationBuilder setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public NotificationBuilder setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    public NotificationBuilder setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
        return this;
    }

    public NotificationBuilder setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }
}
