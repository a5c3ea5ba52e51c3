/*
 * Checks how PushPluginManager picks a maker-specific push plugin from the device manufacturer,
 * and how each plugin reads its app id and key from the application's meta data. The manager lives
 * in a static instance field. device clears that field and sets the manufacturer, and pluginFor
 * then builds a fresh manager and asks it for a plugin. MakerPushService.registeredAppId shows
 * whether starting reached a maker's push.
 */
package com.mob.pushsdk.plugins;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.mob.pushsdk.plugins.huawei.HuaweiPushPlugin;
import com.mob.pushsdk.plugins.meizu.MeizuPushPlugin;
import com.mob.pushsdk.plugins.xiaomi.XiaomiPushPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    /** A device of the maker whose plugin is not chosen yet (the manager is made once per process). */
    private static void device(String maker) throws Exception {
        Field instance = PushPluginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target object is null; clearing it makes the next
        // getInstance call build a new manager for the current manufacturer.
        instance.set(null, null);
        ShadowBuild.setManufacturer(maker);
    }

    /** A new manager for the maker, then the plugin it picks. */
    private static PushPlugin pluginFor(String maker) throws Exception {
        device(maker);
        PushPluginManager.getInstance(null);
        return PushPluginManager.createPlugin();
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void appStartStartsTheMakersPush() throws Exception {
        // With lazy loading the application is only created by getApplication below, so it starts
        // on this manufacturer; clearing the old registration first means the assertion can only
        // pass through that start.
        device("Xiaomi");
        MakerPushService.unregister("xiaomi");
        RuntimeEnvironment.getApplication();
        assertNotNull(MakerPushService.registeredAppId("xiaomi"));
    }

    @Test
    public void appIdAndKeyFromMetaData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putInt("XIAOMI_APP_ID", 2882303);
        meta.putString("XIAOMI_APP_KEY", "ab/cd/");
        meta.putString("MEIZU_APP_ID", "123/");
        meta.putString("MEIZU_APP_KEY", "key");
        meta.putString("HUAWEI_APP_KEY", "hk");
        PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        pi.applicationInfo.metaData = meta;
        shadowOf(app.getPackageManager()).installPackage(pi);

        XiaomiPushPlugin xiaomi = new XiaomiPushPlugin();
        xiaomi.init();
        assertEquals("2882303", xiaomi.appId);
        // The int id is expected back as the string "2882303", and from "ab/cd/" only "ab", the
        // part before the first slash, is kept, just as "123/" gives "123" below.
        assertEquals("ab", xiaomi.appKey);
        MeizuPushPlugin meizu = new MeizuPushPlugin();
        // A key set before init is expected to survive it, although the meta data holds another
        // one.
        meizu.appKey = "kept";
        meizu.init();
        assertEquals("123", meizu.appId);
        assertEquals("kept", meizu.appKey);
        HuaweiPushPlugin huawei = new HuaweiPushPlugin();
        huawei.init();
        assertFalse(huawei.isAvailable());

        pluginFor("Xiaomi");
        assertTrue(PushPluginManager.getInstance(null).isAvailable());
        PushPluginManager.getInstance(null).start();
        assertEquals("2882303", MakerPushService.registeredAppId("xiaomi"));
    }

    @Test
    public void pluginChosenByMaker() throws Exception {
        // Upper, lower and mixed case names all match; "HUAWEI" yields no plugin until the
        // com.huawei.hwid package is installed, and "samsung" yields none.
        assertNull(pluginFor("HUAWEI"));
        assertFalse(PushPluginManager.getInstance(null).isAvailable());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.huawei.hwid");
        assertTrue(pluginFor("huawei") instanceof HuaweiPushPlugin);
        assertTrue(pluginFor("XIAOMI") instanceof XiaomiPushPlugin);
        assertTrue(pluginFor("Meizu") instanceof MeizuPushPlugin);
        assertNull(pluginFor("samsung"));
        // The instance is not cleared here, so the manager made for "samsung" is kept and no
        // plugin is expected, although the manufacturer now reads "meizu".
        ShadowBuild.setManufacturer("meizu");
        PushPluginManager.getInstance(null);
        assertNull(PushPluginManager.createPlugin());
    }
}
