/*
 * Static platform settings shared across the SDK.
 */
package com.talvirio.gamesdk.bean;

import com.talvirio.gamesdk.plugin.DataCenter;

public class UConfigs {

    /**
     * Read once when UConfigs is first initialised, so later changes to DataCenter's domain are
     * not seen here.
     */
    public static final String URL_CONNECTION = DataCenter.getInstance().getDomainURL();

    /* 自己平台 */
    public static String FLAG = "DALMETRO";

    /*系统类型*/
    public static final String TYPE_SYSTEM = "0";

}
