package com.talvirio.center.sdk.utils.sp;

import android.content.Context;

import com.talvirio.center.sdk.utils.StringUtils;

/**
 * Every getter returns def for a missing node, a cleared node, a version mismatch, a bad context
 * or name, or a value that fails to parse.
 */
public class SharePrefGet {

    /**
     * get int value of the node
     * 获取一个节点中记录的int型变量
     * @param context the app's context
     *                App的全局Context
     * @param mPreFile the name of the SharedPreferences
     *                 节点所在SharedPreferences的名称
     * @param nodeName the name of the node
     *                 节点名称
     * @param def default value
     *            缺省值
     * @param nodeVersion the version of the node
     *                    节点名称的版本号
     * @return recorded node
     */
    public static int getIntParam(final Context context, final String mPreFile,
                                  final String nodeName, final int def, final int nodeVersion ) {
        // Start from def so that a null node value leaves the default in place.
        int rlt = def;
        try {
            final String nodeValue = getParam(context, mPreFile, nodeName, nodeVersion);
            if(nodeValue != null) {
                // A stored "abc", or a long beyond the int range, throws here and falls back to
                // def.
                rlt = Integer.parseInt(nodeValue);
            }
        } catch (Exception e) {
            rlt = def;
        }
        return rlt;
    }

    /**
     * get long value of the node
     * 获取一个节点中记录的long型变量
     * @param context the app's context
     *                App的全局Context
     * @param mPreFile the name of the SharedPreferences
     *                 节点所在SharedPreferences的名称
     * @param nodeName the name of the node
     *                 节点名称
     * @param def default value
     *            缺省值
     * @param nodeVersion the version of the node
     *                    节点名称的版本号
     * @return recorded node
     */
    public static long getLongParam(final Context context, final String mPreFile,
                                    final String nodeName, final long def, final int nodeVersion) {
        long rlt = def;
        try {
            final String nodeValue = getParam(context, mPreFile, nodeName, nodeVersion);
            if (nodeValue != null) {
                // Values written by setLongParam round-trip exactly through String.valueOf and
                // parseLong.
                rlt = Long.parseLong(nodeValue);
            }
        } catch (NumberFormatException e) {
            rlt = def;
        } catch (Exception e) {
            rlt = def;
        }
        return rlt;
    }

    /**
     * get char value of the node
     * 获取一个节点中记录的char型变量
     * @param context the app's context
     *                App的全局Context
     * @param mPreFile the name of the SharedPreferences
     *                 节点所在SharedPreferences的名称
     * @param nodeName the name of the node
     *                 节点名称
     * @param def default value
     *            缺省值
     * @param nodeVersion the version of the node
     *                    节点名称的版本号
     * @return recorded node
     */
    public static char getCharParam(final Context context, final String mPreFile,
                                    final String nodeName, final char def, final int nodeVersion) {
        char rlt = def;
        try {
            final String nodeValue = getParam(context, mPreFile, nodeName, nodeVersion);
            if (nodeValue != null) {
                // Only the first character is read, so a stored "xyz" gives 'x'. An empty stored
                // string throws and yields def.
                rlt = nodeValue.charAt(0);
            }
        } catch (Exception e) {
            rlt = def;
        }
        return rlt;
    }

    /**
     * get float value of the node
     * 获取一个节点中记录的float型变量
     * @param context the app's context
     *                App的全局Context
     * @param mPreFile the name of the SharedPreferences
     *                 节点所在SharedPreferences的名称
     * @param nodeName the name of the node
     *                 节点名称
     * @param def default value
     *            缺省值
     * @param nodeVersion the version of the node
     *                    节点名称的版本号
     * @return recorded node
     */
    public static float getFloatParam(final Context context, final String mPreFile,
                                      final String nodeName, final float def, final int nodeVersion) {
        float rlt = def;
        try {
            final String nodeValue = getParam(context, mPreFile, nodeName, nodeVersion);
            if (nodeValue != null) {
                // A value written by setDoubleParam, such as "0.1", also parses here, at float
                // precision.
                rlt = Float.parseFloat(nodeValue);
            }
        } catch (NumberFormatException e) {
            rlt = def;
        } catch (Exception e) {
            rlt = def;
        }
        return rlt;
    }


    /**
     * get double value of the node
     * 获取一个节点中记录的double型变量
     * @param context the app's context
     *                App的全局Context
     * @param mPreFile the name of the SharedPreferences
     *                 节点所在SharedPreferences的名称
     * @param nodeName the name of the node
     *                 节点名称
     * @param def default value
     *            缺省值
     * @param nodeVersion the version of the node
     *                    节点名称的版本号
     * @return recorded node
     */
    public static double getDoubleParam(final Context context, final String mPreFile,
                                        final String nodeName, final double def, final int nodeVersion) {
        double rlt = def;
        try {
            final String nodeValue = getParam(context, mPreFile, nodeName, nodeVersion);
            if (nodeValue != null) {
                // Reads both double and float strings, since String.valueOf output of either is
                // valid for parseDouble.
                rlt = Double.parseDouble(nodeValue);
            }
        } catch (NumberFormatException e) {
            rlt = def;
        } catch (Exception e) {
            rlt = def;
        }
        return rlt;
    }

    /**
     * get boolean value of the node
     * 获取一个节点中记录的boolean型变量
     * @param context the app's context
     *                App的全局Context
     * @param mPreFile the name of the SharedPreferences
     *                 节点所在SharedPreferences的名称
     * @param nodeName the name of the node
     *                 节点名称
     * @param def default value
     *            缺省值
     * @param nodeVersion the version of the node
     *                    节点名称的版本号
     * @return recorded node
     */
    public static boolean getBoolParam(final Context context, final String mPreFile,
                                       final String nodeName, final boolean def, final int nodeVersion) {
        boolean rlt = def;
        try {
            final String nodeValue = getParam(context, mPreFile, nodeName, nodeVersion);
            if (nodeValue != null) {
                // Only "true" or "1" count as true. Any other stored text, such as "yes" or
                // "TRUE", gives false rather than def.
                if("true".equals(nodeValue) || "1".equals(nodeValue)) {
                    rlt = true;
                } else {
                    rlt = false;
                }
            }
        } catch (Exception e) {
            rlt = def;
        }
        return rlt;
    }

    /**
     * get String value of the node
     * 获取一个节点中记录的String型变量
     * @param context the app's context
     *                App的全局Context
     * @param mPreFile the name of the SharedPreferences
     *                 节点所在SharedPreferences的名称
     * @param nodeName the name of the node
     *                 节点名称
     * @param def default value
     *            缺省值
     * @param nodeVersion the version of the node
     *                    节点名称的版本号
     * @return recorded node
     */
    public static String getStringParam(final Context context, final String mPreFile,
                                        final String nodeName, final String def, final int nodeVersion ) {
        String rlt = def;
        try {
            // A null from getParam means absent, so it is replaced by def below.
            rlt = getParam(context, mPreFile, nodeName, nodeVersion);
            if (rlt == null) {
                rlt = def;
            }
        } catch (Exception e) {
            rlt = def;
        }
        return rlt;
    }

    /**
     * Synchronized on the SharePrefGet class, which serialises reads against each other but not
     * against SharePrefSet writes.
     */
    private synchronized static String getParam(final Context context, final String fileName,
                                               final String nodeName, final int nodeVersion) {
        String rlt = null;
        // A null context or an empty file or node name short-circuits to null, which each caller
        // turns into def.
        if (context != null && !StringUtils.isEmpty(fileName) &&  ! StringUtils.isEmpty(nodeName)) {
            rlt = SharePrefTool.getString(context, fileName, nodeName, nodeVersion);
        }
        return rlt;
    }
}
