/*
 * Static pass-through helpers that return package, signature, app name and version details by
 * forwarding each call unchanged to AppUtil. The only exception is the current app's version code,
 * which is turned into text.
 */
package com.talvirio.gamesdk.utils;

import android.content.Context;
import android.content.pm.Signature;

import com.talvirio.gamesdk.utils.phone.AppUtil;

public class Ut {

    public static Signature[] getSignature(Context context, String pkgName) {
        return AppUtil.getSignature(context, pkgName);
    }

    public static String getPkgName(Context context) {
        return AppUtil.getPkgName(context);
    }

    public static String getAppName(Context context) {
        return AppUtil.getAppName(context);
    }

    public static String getAppVersionName(Context context) {
        return AppUtil.getAppVersionName(context);
    }

    /**
     * String.valueOf converts whatever AppUtil returns into text, unlike getVersionCode, which
     * hands back the raw int.
     */
    public static String getAppVersionCode(Context context) {
        return String.valueOf(AppUtil.getAppVersionCode(context));
    }

    public static int getVersionCode(Context context,String pkgName){
        return AppUtil.getVersionCode(context,pkgName);
    }

    public static String getVersionName(Context context,String pkgName){
        return AppUtil.getVersionName(context,pkgName);
    }
}
