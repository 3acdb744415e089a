package com.talvirio.center.sdk.utils;

import android.content.Context;

import com.talvirio.gamesdk.utils.phone.AppUtil;

/**
 * Looks up resources by name in the app's own package through AppUtil.getResourceId: an unknown
 * name gives 0, an empty one -1.
 */
public class ResourceUtils {

    public static int getId(Context context, String name) {
        // The third argument is the resource type name, as in R.id or R.layout.
        return AppUtil.getResourceId(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return AppUtil.getResourceId(context, name, "drawable");
    }

    public static int getLayoutId(Context context, String name) {
        return AppUtil.getResourceId(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return AppUtil.getResourceId(context, name, "string");
    }

    /**
     * The text of the named string resource.
     */
    public static String getValueStringByResId(Context context, String name) {
        // The 0 or -1 from an unknown or empty name is not a valid id, so getString throws
        // Resources.NotFoundException.
        return context.getResources().getString(getStringId(context, name));
    }
}
