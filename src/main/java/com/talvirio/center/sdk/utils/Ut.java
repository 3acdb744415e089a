/*
 * Gives one static entry point for typed preference reads and writes, forwarding each call
 * unchanged to one of three helpers and adding no logic of its own. Overloads without a file name
 * and version go to SharedPrefUtil. Overloads that take fileName and versionId go to SharePrefGet
 * for reads and to SharePrefSet for writes and clearing. Every getter returns the helper's value
 * as is, with the caller's defaultValue passed through, so null or empty keys and values are
 * handled however those helpers handle them.
 */
package com.talvirio.center.sdk.utils;

import android.content.Context;

import com.talvirio.center.sdk.utils.sp.SharePrefGet;
import com.talvirio.center.sdk.utils.sp.SharePrefSet;
import com.talvirio.center.sdk.utils.sp.SharedPrefUtil;

public class Ut {

    /**
     * Short-form setter: only a key and value, with no file name or version, passed to
     * SharedPrefUtil.
     */
    public static void setIntParam(Context context, String nodeName, int nodeValue) {
        SharedPrefUtil.setIntParam(context, nodeName, nodeValue);
    }

    /**
     * double has both a short and a long form; how it is stored is left entirely to the helper.
     */
    public static void setDoubleParam(Context context, String nodeName, double nodeValue) {
        SharedPrefUtil.setDoubleParam(context, nodeName, nodeValue);
    }

    public static void setStringParam(Context context, String nodeName, String nodeValue) {
        SharedPrefUtil.setStringParam(context, nodeName, nodeValue);
    }

    public static void setBoolParam(Context context, String nodeName, boolean nodeValue) {
        SharedPrefUtil.setBoolParam(context, nodeName, nodeValue);
    }

    public static void setFloatParam(Context context, String nodeName, float nodeValue) {
        SharedPrefUtil.setFloatParam(context, nodeName, nodeValue);
    }

    public static void setLongParam(Context context, String nodeName, long nodeValue) {
        SharedPrefUtil.setLongParam(context, nodeName, nodeValue);
    }

    /**
     * Short-form getters mirror the setters above for int, long, float, double, boolean and
     * String; no short-form char getter or setter exists here.
     */
    public static int getIntParam(Context context, String nodeName, int defaultValue) {
        return SharedPrefUtil.getIntParam(context, nodeName, defaultValue);
    }

    public static long getLongParam(Context context, String nodeName, long defaultValue) {
        return SharedPrefUtil.getLongParam(context, nodeName, defaultValue);
    }

    public static float getFloatParam(Context context, String nodeName, float defaultValue) {
        return SharedPrefUtil.getFloatParam(context, nodeName, defaultValue);
    }

    public static double getDoubleParam(Context context, String nodeName, double defaultValue) {
        return SharedPrefUtil.getDoubleParam(context, nodeName, defaultValue);
    }

    public static boolean getBoolParam(Context context, String nodeName, boolean defaultValue) {
        return SharedPrefUtil.getBoolParam(context, nodeName, defaultValue);
    }

    public static String getStringParam(Context context, String nodeName, String defaultValue) {
        return SharedPrefUtil.getStringParam(context, nodeName, defaultValue);
    }


    /**
     * Long-form getters also take the preference file name and a versionId, and both go untouched
     * to SharePrefGet. Java picks the overload by argument count, so a five-argument getIntParam
     * never reaches SharedPrefUtil.
     */
    public static int getIntParam(Context context, String fileName, String nodeName, int defaultValue, int versionId){
        return SharePrefGet.getIntParam(context, fileName, nodeName, defaultValue, versionId);
    }

    public static long getLongParam(Context context , String fileName, String nodeName, long defaultValue, int versionId){
        return SharePrefGet.getLongParam(context, fileName, nodeName, defaultValue, versionId);
    }

    /**
     * char is offered only in the long form and pairs with setCharParam further down.
     */
    public static char getCharParam(Context context , String fileName, String nodeName, char defaultValue, int versionId){
        return SharePrefGet.getCharParam(context, fileName, nodeName, defaultValue, versionId);
    }


    public static float getFloatParam(Context context , String fileName, String nodeName, float defaultValue, int versionId){
        return SharePrefGet.getFloatParam(context, fileName, nodeName, defaultValue, versionId);
    }

    public static double getDoubleParam(Context context , String fileName, String nodeName, double defaultValue, int versionId){
        return SharePrefGet.getDoubleParam(context, fileName, nodeName, defaultValue, versionId);
    }

    public static boolean getBoolParam(Context context, String fileName, String nodeName, boolean defaultValue, int versionId){
        return SharePrefGet.getBoolParam(context, fileName, nodeName, defaultValue, versionId);
    }

    public static String getStringParam(Context context, String fileName, String nodeName, String defaultValue, int versionId){
        return SharePrefGet.getStringParam(context, fileName, nodeName, defaultValue, versionId);
    }


    /**
     * Long-form setters forward fileName and versionId to SharePrefSet exactly as the long-form
     * getters pass them to SharePrefGet.
     */
    public static void setIntParam(Context context, String fileName, String nodeName, int nodeValue, int versionId){
        SharePrefSet.setIntParam(context, fileName, nodeName, nodeValue, versionId);
    }

    public static void setDoubleParam(Context context, String fileName, String nodeName, double nodeValue, int versionId){
        SharePrefSet.setDoubleParam(context, fileName, nodeName, nodeValue, versionId);
    }

    public static void setStringParam(Context context, String fileName, String nodeName, String nodeValue, int versionId){
        SharePrefSet.setStringParam(context, fileName, nodeName, nodeValue, versionId);
    }

    public static void setBoolParam(Context context, String fileName, String nodeName, boolean nodeValue, int versionId){
        SharePrefSet.setBoolParam(context, fileName, nodeName, nodeValue, versionId);
    }

    public static void setFloatParam(Context context, String fileName, String nodeName, float nodeValue, int versionId){
        SharePrefSet.setFloatParam(context, fileName, nodeName, nodeValue, versionId);
    }

    /**
     * Only long-form setter without a matching short form, alongside getCharParam.
     */
    public static void setCharParam(Context context, String fileName, String nodeName, char nodeValue, int versionId){
        SharePrefSet.setCharParam(context, fileName, nodeName, nodeValue, versionId);
    }

    public static void setLongParam(Context context, String fileName, String nodeName, long nodeValue, int versionId){
        SharePrefSet.setLongParam(context, fileName, nodeName, nodeValue, versionId);
    }

    /**
     * Removes one key through SharePrefSet with the given fileName and versionId; the short form
     * has no clearing method.
     */
    public static void clearNode(Context context,String fileName,String nodeName,int versionId){
        SharePrefSet.clearNode(context, fileName, nodeName, versionId);
    }

}
