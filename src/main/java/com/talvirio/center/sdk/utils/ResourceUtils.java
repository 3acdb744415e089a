package com.talvirio.center.sdk.utils;

import android.content.Context;

/**
 * Looks up resources by name in the app's own package (context.getPackageName()). A name that is
 * not found gives id 0.
 */
public class ResourceUtils {

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    /**
     * The text of the named string resource.
     */
    public static String getValueStringByResId(Context context, String name) {
        return context.getResources().getString(getStringId(context, name));
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
