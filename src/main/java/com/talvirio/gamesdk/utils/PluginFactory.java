package com.talvirio.gamesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.XhhdParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the developer config and the plugin map from assets, and builds the plugin for a type.
 */
public class PluginFactory {

    /**
     * Plugin type (Constants.PLUGIN_TYPE_*) to plugin class name, from loadPluginInfo.
     */
    private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();

    /**
     * Holder class: INSTANCE is created on first access to getInstance, and class loading makes
     * that creation thread-safe.
     */
    public static class PluginFactoryInstance {

        private static final PluginFactory INSTANCE = new PluginFactory();

    }

    public static PluginFactory getInstance() {
        return PluginFactoryInstance.INSTANCE;
    }

    private PluginFactory() {
    }

    /**
     * Reads plugin_config_xhhd.properties (type=class name); a missing or unreadable asset leaves
     * the map empty.
     */
    public void loadPluginInfo(Context context) {
        supportedPlugins.clear();
        Map<String, String> configs = SDKTools.getAssetPropConfig(context, "plugin_config_xhhd.properties");
        if (configs == null) {
            XHHDLogger.getInstance().e("plugin_config_xhhd.properties not found");
            return;
        }
        for (Map.Entry<String, String> entry : configs.entrySet()) {
            try {
                supportedPlugins.put(Integer.valueOf(entry.getKey()), entry.getValue());
            } catch (NumberFormatException e) {
                XHHDLogger.getInstance().e("plugin type is not a number: " + entry.getKey());
            }
        }
    }

    /**
     * Builds the plugin class of the type with its (Activity) constructor; null when the type has
     * no class or the class cannot be built.
     */
    public Object initPlugin(int type) {
        String name = supportedPlugins.get(type);
        if (name == null || name.length() == 0) {
            XHHDLogger.getInstance().i("no plugin for type " + type);
            return null;
        }
        try {
            return Class.forName(name).getConstructor(Activity.class)
                    .newInstance(XhhdFuseSDK.getInstance().getContext());
        } catch (Exception e) {
            XHHDLogger.getInstance().e("initPlugin " + name + " failed: " + e.toString());
            return null;
        }
    }

    public XhhdParams getSDKParams(
            Context context) {
        // getAssetPropConfig returns null when the asset is missing or unreadable, so XhhdParams
        // may receive null.
        Map<String, String> configs = SDKTools
                .getAssetPropConfig(context,
                        "developer_configs_xhhd.properties");
        return new XhhdParams(configs);
    }

    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA); // 注意get meta-data是128
            // metaData is null when the manifest declares no meta-data; an empty Bundle is
            // returned then, so callers never get null.
            if (ai.metaData != null) {
                return ai.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            XHHDLogger.getInstance().d("-------------------->>>>>>>>" + e.toString());
        }
        return new Bundle();
    }
}
