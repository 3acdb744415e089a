package com.talvirio.center.sdk.utils.sp;

/**
 * Shared constants for the sp package; SharedPrefUtil reads and writes only SP_FILE_NAME at
 * SP_VERSION.
 */
class SharePrefConfig {

    // default value
    // 缺省的值
    static final String DEF_VAR = "--";

    /**
     * Version assumed when a file has no "id" entry, so it never matches SP_VERSION 1.
     */
    static final int DEF_VER = 0;

    // the node of the version
    // 版本号的节点名
    static final String VERS_ID = "id";

    // the version of the share file
    // 该方案兼容的SharePreference存储文件的版本
    static final int SP_VERSION = 1;

    static final String SP_FILE_NAME = "dalmetro_game_data";
}
