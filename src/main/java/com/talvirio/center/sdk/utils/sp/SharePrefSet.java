package com.talvirio.center.sdk.utils.sp;

import android.content.Context;

import com.talvirio.center.sdk.utils.StringUtils;

/**
 * Every value is stored as a String, and every write also restamps the file version with
 * nodeVersion.
 */
public class SharePrefSet {

    /**
     * record an int value to the node
     * 向一个节点中记录一个int型变量
     * @param context the app's context
     *                App的全局Context
     * @param mPreFile the name of the SharedPreferences
     *                 节点所在SharedPreferences的名称
     * @param nodeName the name of the node
     *                 节点名称
     * @param nodeValue the value need to be recorded
     *                  被记录的值
     * @param nodeVersion the version of the node
     *                    节点名称的版本号
     */
    public static void setIntParam(final Context context, final String mPreFile,
                                   final String nodeName, final int nodeValue, final int nodeVersion) {
        // Stored as decimal text, such as "42", which is the form getIntParam parses back.
        setParam(context, mPreFile, nodeName, String.valueOf(nodeValue), nodeVersion);
    }

    /**
     * record an double value to the node
     * 向一个节点中记录一个double型变量
     * @param context the app's context
     *                App的全局Context
     * @param mPreFile the name of the SharedPreferences
     *                 节点所在SharedPreferences的名称
     * @param nodeName the name of the node
     *                 节点名称
     * @param nodeValue the value need to be recorded
     *                  被记录的值
     * @param nodeVersion the version of the node
     *                    节点名称的版本号
     */
    public static void setDoubleParam(final Context context, final String mPreFile,
                                      final String nodeName, final double nodeValue, final int nodeVersion) {
        setParam(context, mPreFile, nodeName, String.valueOf(nodeValue), nodeVersion);
    }

    /**
     * record an String value to the node
     * 向一个节点中记录一个String型变量
     * @param context the app's context
     *                App的全局Context
     * @param mPreFile the name of the SharedPreferences
     *                 节点所在SharedPreferences的名称
     * @param nodeName the name of the node
     *                 节点名称
     * @param nodeValue the value need to be recorded
     *                  被记录的值
     * @param nodeVersion the version of the node
     *                    节点名称的版本号
     */
    public static void setStringParam(final Context context, final String mPreFile,
                                      final String nodeName, final String nodeValue, final int nodeVersion) {
        // A null value is silently ignored by setParam, so use clearNode to reset a node.
        setParam(context, mPreFile, nodeName, nodeValue, nodeVersion);
    }

    /**
     * record an boolean value to the node
     * 向一个节点中记录一个boolean型变量
     * @param context the app's context
     *                App的全局Context
     * @param mPreFile the name of the SharedPreferences
     *                 节点所在SharedPreferences的名称
     * @param nodeName the name of the node
     *                 节点名称
     * @param nodeValue the value need to be recorded
     *                  被记录的值
     * @param nodeVersion the version of the node
     *                    节点名称的版本号
     */
    public static void setBoolParam(final Context context, final String mPreFile,
                                    final String nodeName, final boolean nodeValue, final int nodeVersion) {
        // Stored as "true" or "false", both of which getBoolParam recognises.
        setParam(context, mPreFile, nodeName, String.valueOf(nodeValue), nodeVersion);
    }

    /**
     * record an float value to the node
     * 向一个节点中记录一个float型变量
     * @param context the app's context
     *                App的全局Context
     * @param mPreFile the name of the SharedPreferences
     *                 节点所在SharedPreferences的名称
     * @param nodeName the name of the node
     *                 节点名称
     * @param nodeValue the value need to be recorded
     *                  被记录的值
     * @param nodeVersion the version of the node
     *                    节点名称的版本号
     */
    public static void setFloatParam(final Context context, final String mPreFile,
                                     final String nodeName, final float nodeValue, final int nodeVersion) {
        setParam(context, mPreFile, nodeName, String.valueOf(nodeValue), nodeVersion);
    }

    /**
     * record an char value to the node
     * 向一个节点中记录一个char型变量
     *
     * @param context    the app's context
     *                   App的全局Context
     * @param mPreFile   the name of the SharedPreferences
     *                   节点所在SharedPreferences的名称
     * @param nodeName   the name of the node
     *                   节点名称
     * @param nodeValue  the value need to be recorded
     *                   被记录的值
     * @param nodeVersion the version of the node
     *                   节点名称的版本号
     */
    public static void setCharParam(final Context context, final String mPreFile,
                                    final String nodeName, final char nodeValue, final int nodeVersion) {
        // Stored as a one-character string, and getCharParam reads back its first character.
        setParam(context, mPreFile, nodeName, String.valueOf(nodeValue), nodeVersion);
    }

    /**
     * record an long value to the node
     * 向一个节点中记录一个long型变量
     *
     * @param context    the app's context
     *                   App的全局Context
     * @param mPreFile   the name of the SharedPreferences
     *                   节点所在SharedPreferences的名称
     * @param nodeName   the name of the node
     *                   节点名称
     * @param nodeValue  the value need to be recorded
     *                   被记录的值
     * @param nodeVersion the version of the node
     *                   节点名称的版本号
     */
    public static void setLongParam(final Context context, final String mPreFile,
                                    final String nodeName, final long nodeValue, final int nodeVersion) {
        setParam(context, mPreFile, nodeName, String.valueOf(nodeValue), nodeVersion);
    }


    /**
     * remove the node from the SharedPreference
     * 从一个SharedPreferences中将某一节点名称对应的值清空
     *
     * @param context    the app's context
     *                   App的全局Context
     * @param mPreFile   the name of the SharedPreferences
     *                   节点所在SharedPreferences的名称
     * @param nodeName   the name of the node
     *                   节点名称
     * @param nodeVersion the version of the node
     *                   节点名称的版本号
     */
    public static void clearNode(final Context context, final String mPreFile,
                                 final String nodeName, final int nodeVersion) {
        // Writes the "--" marker rather than removing the key. Readers treat "--" as absent, so a
        // real string value of "--" also reads back as def.
        setParam(context, mPreFile, nodeName, SharePrefConfig.DEF_VAR, nodeVersion);
    }

    /**
     * Synchronized on the SharePrefSet class, so concurrent setters here do not interleave their
     * commits.
     */
    private synchronized static void setParam(final Context context, final String fileName,
                                              final String nodeName, final String nodeValue, final int nodeVersion) {
        // Invalid arguments are dropped without any signal to the caller.
        if (context != null && !StringUtils.isEmpty(fileName) && !StringUtils.isEmpty(nodeName) && nodeValue != null) {
            try {
                // The int version travels as text, such as 1 becoming "1", and getString parses it
                // back with Integer.parseInt.
                SharePrefTool.putNodeToPre(context, fileName, nodeName, nodeValue,
                        nodeVersion + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
