package com.mob.pushsdk.plugins.xiaomi;

import com.mob.pushsdk.plugins.MakerPushPlugin;

/** Xiaomi's push channel; meta-data XIAOMI_APP_ID and XIAOMI_APP_KEY. */
public class XiaomiPushPlugin extends MakerPushPlugin {

    public XiaomiPushPlugin() {
        super("xiaomi", "XIAOMI_APP_ID", "XIAOMI_APP_KEY");
    }
}
