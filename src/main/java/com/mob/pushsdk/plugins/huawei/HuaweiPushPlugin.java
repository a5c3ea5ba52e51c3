package com.mob.pushsdk.plugins.huawei;

import com.mob.pushsdk.plugins.MakerPushPlugin;

/** Huawei's push channel; meta-data HUAWEI_APP_ID and HUAWEI_APP_KEY. */
public class HuaweiPushPlugin extends MakerPushPlugin {

    public HuaweiPushPlugin() {
        super("huawei", "HUAWEI_APP_ID", "HUAWEI_APP_KEY");
    }
}
