/*
 * Checks the start-up chain under Robolectric. The manifest's Application registers itself with
 * the XhhdFuseSDK singleton, loads the developer config into DataCenter and creates the game
 * application named in the meta-data, whose callbacks answer the splash listener. Private SDK
 * lists are read through the field helper. Two smaller tests pin the XhhdParams defaults for
 * absent keys and which plugin types PluginFactory builds.
 */
package com.talvirio.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.dalmetro.sdk.DalmetroGameApplication;
import com.dalmetro.sdk.XhhdDalmetroPay;
import com.talvirio.gamesdk.application.XHHDApplicationCast;
import com.talvirio.gamesdk.constants.Constants;
import com.talvirio.gamesdk.plugin.DataCenter;
import com.talvirio.gamesdk.utils.PluginFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** The manifest's Application starts the SDK, and the rules that start rests on. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsSdkAndGameApplication() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof XHHDApplicationCast);
        XhhdFuseSDK sdk = XhhdFuseSDK.getInstance();
        assertSame(app, sdk.getApplication());
        // The developer config reached the fuse DataCenter: app id, key and server URLs.
        assertEquals(1001, DataCenter.getInstance().getAppID());
        assertEquals("beachhead-dev-key", DataCenter.getInstance().getAppKey());
        assertEquals("http://127.0.0.1:18480/merge/login", DataCenter.getInstance().getAuthURL());

        // DalmetroGameApplication was found through the meta-data and created ...
        List<?> listeners = (List<?>) field(sdk, "applicationListeners");
        assertEquals(1, listeners.size());
        assertTrue(listeners.get(0) instanceof DalmetroGameApplication);
        // ... and its onAPPCreate registered the splash callback, which answers the splash listener.
        // (Robolectric makes a new Application per test, each registering one in the shared SDK.)
        int registered = 0;
        // Prefix matching also counts nested or anonymous classes of DalmetroGameApplication,
        // whose names begin with its own name followed by '$'.
        for (Object callback : (List<?>) field(sdk, "activityCallbacks")) {
            registered += callback.getClass().getName().startsWith(DalmetroGameApplication.class.getName()) ? 1 : 0;
        }
        assertTrue(registered > 0);
        // A one-element array lets the lambda increment the count.
        final int[] splash = {0};
        sdk.launchSplashListener(Robolectric.setupActivity(Activity.class), () -> splash[0]++);
        // Each registered callback must call the listener exactly once, so the count equals the
        // number registered.
        assertEquals(registered, splash[0]);
    }

    @Test
    public void developerConfigReadsMissingKeysAsEmpty() {
        // Built from null, the params lack these keys, so each getter gives its default: 0, null
        // or false.
        XhhdParams params = new XhhdParams(null);
        assertFalse(params.contains("XHHD_APPID"));
        assertEquals(0, params.getInt("XHHD_APPID"));
        assertNull(params.getString("XHHD_APPKEY"));
        assertFalse(params.getBoolean("DEBUG_MODES"));
    }

    @Test
    public void pluginMapBuildsListedTypesOnly() {
        PluginFactory factory = PluginFactory.getInstance();
        // The pay type maps to XhhdDalmetroPay; the share type is not in the map, so initPlugin
        // gives null.
        assertTrue(factory.initPlugin(Constants.PLUGIN_TYPE_PAY) instanceof XhhdDalmetroPay);
        assertNull(factory.initPlugin(Constants.PLUGIN_TYPE_SHARE));
    }

    /**
     * getDeclaredField searches only the target's runtime class, not its superclasses, and throws
     * NoSuchFieldException when the name is not declared there.
     */
    static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
