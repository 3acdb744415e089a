package com.talvirio.center.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Map;

public class PluginFactory {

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

    public DalmeTroParams getSDKParams(
            Context context) {
        // getAssetPropConfig returns null when the asset is missing or unreadable, so DalmeTroParams
        // may receive null.
        Map<String, String> configs = SDKTools
                .getAssetPropConfig(context,
                        "developer_configs_xhhd.properties");
        return new DalmeTroParams(configs);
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
            Logger.d("-------------------->>>>>>>>" + e.toString());
        }
        return new Bundle();
    }
}
