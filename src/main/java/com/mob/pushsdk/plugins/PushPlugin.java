/*
 * Reads a push vendor's app id and key from the application's manifest meta-data and declares the
 * lifecycle each vendor plugin implements. A subclass passes its own meta-data names to
 * loadMetaData, and a field that already holds a value is not overwritten. The listener is only
 * stored here, for subclasses to notify.
 */
package com.mob.pushsdk.plugins;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.pushsdk.biz.ErrorReporter;
import com.mob.pushsdk.listener.PushListener;

public abstract class PushPlugin {
    protected String appId               = "";
    protected String appKey              = "";
    public    Context      context       = MobSDK.getContext();

    protected PushListener listener;

    public void setListener(PushListener listener) {
        this.listener = listener;
    }

    public void loadMetaData(String appIdName, String appKeyName) {
        // Stays null when the package lookup throws, which skips both reads below and leaves appId
        // and appKey unchanged.
        Bundle bundle = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            bundle = pi.applicationInfo.metaData;
        } catch (Throwable t) {
            t.printStackTrace();
            ErrorReporter.getInstance().report(t);
        }
        // values ending with "/" are cut at the first "/"
        if (TextUtils.isEmpty(appId) && bundle != null) {
            appId = bundle.getString(appIdName);
            if (TextUtils.isEmpty(appId) && bundle.get(appIdName) != null) {
                // getString returns null when the entry is not a String, such as a number, so the
                // raw value is converted to text instead; a missing entry leaves appId empty.
                appId = String.valueOf(bundle.get(appIdName));
            }
            // For example "1234/" becomes "1234", and "ab/cd/" becomes "ab", since the cut is at
            // the first slash.
            if (!TextUtils.isEmpty(appId) && appId.endsWith("/")) {
                appId = appId.substring(0, appId.indexOf("/"));
            }
        }
        if (TextUtils.isEmpty(appKey) && bundle != null) {
            // Unlike appId there is no fallback, so an entry that is not a String, such as a
            // number, leaves appKey null.
            appKey = bundle.getString(appKeyName);
            if (!TextUtils.isEmpty(appKey) && appKey.endsWith("/")) {
                appKey = appKey.substring(0, appKey.indexOf('/'));
            }
        }
    }

    public abstract void init();

    public abstract void start();

    public abstract void stop();

    public abstract boolean isAvailable();
}
