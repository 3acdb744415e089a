/*
 * Fixes the file name and version 1 for every call, so callers store and read typed values by node
 * name alone through SharePrefSet and SharePrefGet. Values are written as their String.valueOf
 * text and parsed back on read. Getters fall back to def when the node is missing, cleared,
 * stamped with another version or unparsable.
 */
package com.talvirio.center.sdk.utils.sp;

import android.content.Context;

public class SharedPrefUtil {
    public static void setIntParam(Context context, String nodeName, int nodeValue) {
        SharePrefSet.setIntParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, nodeValue, SharePrefConfig.SP_VERSION);
    }

    public static void setDoubleParam(Context context, String nodeName, double nodeValue) {
        SharePrefSet.setDoubleParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, nodeValue, SharePrefConfig.SP_VERSION);
    }

    /**
     * A null nodeValue is skipped by SharePrefSet and leaves the old value in place.
     */
    public static void setStringParam(Context context, String nodeName, String nodeValue) {
        SharePrefSet.setStringParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, nodeValue, SharePrefConfig.SP_VERSION);
    }

    /**
     * Stores "true" or "false"; getBoolParam treats only "true" and "1" as true, so any other
     * stored text reads as false rather than def.
     */
    public static void setBoolParam(Context context, String nodeName, boolean nodeValue) {
        SharePrefSet.setBoolParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, nodeValue, SharePrefConfig.SP_VERSION);
    }

    public static void setFloatParam(Context context, String nodeName, float nodeValue) {
        SharePrefSet.setFloatParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, nodeValue, SharePrefConfig.SP_VERSION);
    }

    public static void setLongParam(Context context, String nodeName, long nodeValue) {
        SharePrefSet.setLongParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, nodeValue, SharePrefConfig.SP_VERSION);
    }

    /**
     * Parsing is strict: a stored "3.5" or "abc" makes Integer.parseInt throw, and def is
     * returned.
     */
    public static int getIntParam(Context context, String nodeName, int def) {
        return SharePrefGet.getIntParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, def, SharePrefConfig.SP_VERSION);
    }

    public static long getLongParam(Context context, String nodeName, long def) {
        return SharePrefGet.getLongParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, def, SharePrefConfig.SP_VERSION);
    }

    public static float getFloatParam(Context context, String nodeName, float def) {
        return SharePrefGet.getFloatParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, def, SharePrefConfig.SP_VERSION);
    }

    public static double getDoubleParam(Context context, String nodeName, double def) {
        return SharePrefGet.getDoubleParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, def, SharePrefConfig.SP_VERSION);
    }

    public static boolean getBoolParam(Context context, String nodeName, boolean def) {
        return SharePrefGet.getBoolParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, def, SharePrefConfig.SP_VERSION);
    }

    /**
     * Storing the text "--" reads back as def, because that text marks a cleared node.
     */
    public static String getStringParam(Context context, String nodeName, String def) {
        return SharePrefGet.getStringParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, def, SharePrefConfig.SP_VERSION);
    }
}
