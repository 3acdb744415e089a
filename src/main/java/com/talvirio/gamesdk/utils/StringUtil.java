package com.talvirio.gamesdk.utils;

import android.text.TextUtils;

/**
 * Null-safe string helpers for request parameters.
 */
public class StringUtil {

    /**
     * The value itself, or "" for null.
     */
    public static String getStringParameter(String value) {
        return value == null ? "" : value;
    }

    public static boolean isStringEmpty(String value) {
        // True for both null and "".
        return TextUtils.isEmpty(value);
    }
}
