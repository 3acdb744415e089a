package com.talvirio.center.sdk.utils;

import android.util.Log;

import com.talvirio.center.sdk.common.Consts;

/**
 * Static logcat front of the account centre. Debug and info lines are written only when
 * Consts.DEBUG is on; errors always.
 */
public class Logger {

    private static final String TAG = "XoSDK";

    public static void d(String msg) {
        // The message string is still built by the caller even when this drops it.
        if (Consts.DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (Consts.DEBUG) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
