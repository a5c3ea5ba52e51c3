/* Stand-in for UIData (com.allenliu.versionchecklib): the offered update, its APK address and text. */
package com.allenliu.versionchecklib.v2.builder;

/**
 * This UIData holds no title, unlike the library's, which has one.
 */
public class UIData {
    private String downloadUrl;
    private String content;

    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public String getContent() {
        return content;
    }
}
