/*
 * Subclasses give a maker name and two meta-data key names. init passes those names to
 * loadMetaData, start registers the maker with MakerPushService under appId, and stop unregisters
 * it.
 */
package com.mob.pushsdk.plugins;

import android.text.TextUtils;

/** A device maker's push channel: its app id and key come from the manifest's meta-data. */
public abstract class MakerPushPlugin extends PushPlugin {
    private final String maker;
    private final String appIdName;
    private final String appKeyName;

    protected MakerPushPlugin(String maker, String appIdName, String appKeyName) {
        this.maker = maker;
        this.appIdName = appIdName;
        this.appKeyName = appKeyName;
    }

    @Override
    public void init() {
        loadMetaData(appIdName, appKeyName);
    }

    @Override
    public void start() {
        MakerPushService.register(maker, appId);
    }

    @Override
    public void stop() {
        MakerPushService.unregister(maker);
    }

    @Override
    public boolean isAvailable() {
        // appId and appKey are inherited fields; either one null or empty makes the channel
        // unavailable.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
    }
}
