package com.mob.pushsdk.plugins.meizu;

import com.mob.pushsdk.plugins.MakerPushPlugin;

/** Meizu's push channel; meta-data MEIZU_APP_ID and MEIZU_APP_KEY. */
public class MeizuPushPlugin extends MakerPushPlugin {

    public MeizuPushPlugin() {
        super("meizu", "MEIZU_APP_ID", "MEIZU_APP_KEY");
    }
}
