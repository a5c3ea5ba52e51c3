/*
 * Picks one vendor push plugin from the device manufacturer and forwards start, stop and
 * availability calls to it. getInstance must run first: it records the manufacturer, then the
 * constructor calls createPlugin, gives the listener to the plugin and calls init. Plugin,
 * manufacturer and instance are static, so only the first listener passed is used. Each method
 * catches Throwable, reporting it in all but getInstance, so none of them throws.
 */
package com.mob.pushsdk.plugins;

import com.mob.pushsdk.biz.ErrorReporter;
import com.mob.pushsdk.listener.PushListener;
import com.mob.pushsdk.device.DeviceInfo;
import com.mob.pushsdk.plugins.huawei.HuaweiPushPlugin;

/**
 * switch of all push plugins
 */
public class PushPluginManager {
    private static PushPlugin plugin;
    private static PushPluginManager instance;
    private static String manufacturer;

    public PushPluginManager(PushListener listener) {
        try {
            plugin = createPlugin();
            // With no plugin for this maker, init is skipped, start and stop only report the
            // failure inside their try blocks, and isAvailable returns false.
            if (plugin == null) {
                return;
            }
            plugin.setListener(listener);
            plugin.init();
        } catch (Throwable t) {
            ErrorReporter.getInstance().report(t);
        }
    }

    /**
     * choose the plugin implementation for the device maker
     *
     * @return an instance of a PushPlugin subclass, or null if none fits
     */
    public static PushPlugin createPlugin() {
        try {
            // Names match case-insensitively, so "Huawei" picks Huawei; a Huawei device without
            // push support matches neither later name and gets null.
            if (manufacturer.equalsIgnoreCase("HUAWEI") && DeviceInfo.getInstance().isHuaweiPushSupported()) {
                return new HuaweiPushPlugin();
            }
            if (manufacturer.equalsIgnoreCase("XIAOMI")) {
                return new com.mob.pushsdk.plugins.xiaomi.XiaomiPushPlugin();
            }
            if (manufacturer.equalsIgnoreCase("MEIZU")) {
                return new com.mob.pushsdk.plugins.meizu.MeizuPushPlugin();
            }
            return null;
        } catch (Throwable t) {
            ErrorReporter.getInstance().report(t);
        }
        return null;
    }

    public static PushPluginManager getInstance(PushListener listener) {
        try {
            if (instance == null) {
                // Set before the constructor runs because createPlugin reads it.
                manufacturer = DeviceInfo.getInstance().getManufacturer();
                instance = new PushPluginManager(listener);
            }
            return instance;
        } catch (Throwable t) {
            // Failure here returns null without reporting, so callers have to handle a null
            // manager.
            return null;
        }
    }

    public void start() {
        try {
            plugin.start();
        } catch (Throwable t) {
            ErrorReporter.getInstance().report(t);
        }
    }

    public void stop() {
        try {
            plugin.stop();
        } catch (Throwable t) {
            ErrorReporter.getInstance().report(t);
        }
    }

    public boolean isAvailable() {
        try {
            return plugin.isAvailable();
        } catch (Throwable t) {
            ErrorReporter.getInstance().report(t);
            return false;
        }
    }
}
