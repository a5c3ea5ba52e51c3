// Stands in for the device makers' push services (Huawei, Xiaomi, Meizu), device services this machine
// has not: it only keeps which makers' services the app is registered with, and its app id.
package com.mob.pushsdk.plugins;

import java.util.HashMap;
import java.util.Map;

public class MakerPushService {
    private static final Map<String, String> registered = new HashMap<>();

    public static synchronized void register(String maker, String appId) {
        registered.put(maker, appId);
    }

    public static synchronized void unregister(String maker) {
        registered.remove(maker);
    }

    /** The app id registered with the maker's service, or null. */
    public static synchronized String registeredAppId(String maker) {
        return registered.get(maker);
    }
}
