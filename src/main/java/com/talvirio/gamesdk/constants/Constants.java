/*
 * Holds compile-time constants shared across the SDK: fixed app, channel, cid and game
 * identifiers, numeric plugin type codes, and the string keys used to name the fields of a trade
 * request. The plugin interfaces copy the type codes into their own PLUGIN_TYPE fields. Because
 * these are static final primitives and strings, classes that use them have the values inlined at
 * compile time and must be rebuilt when a value here changes.
 */
package com.talvirio.gamesdk.constants;

public class Constants {
    /**
     * appkey, channel, cid and gameid are values. The DALMETRO_API_ strings below are only the
     * field names they may be sent under.
     */
    public static final String appkey = "YOUR_APP_KEY";
    public static final String channel = "xycsyx_and_xyceqd_01";
    public static final int cid = 2;
    public static final int gameid = 3;

    /** User Plugin type */
    public final static int PLUGIN_TYPE_USER = 1;
    /** Pay Plugin type */
    public final static int PLUGIN_TYPE_PAY = 2;
    /** Push Plugin type */
    public final static int PLUGIN_TYPE_PUSH = 3;
    /** Share Plugin type */
    public final static int PLUGIN_TYPE_SHARE = 4;
    /** Analytics Plugin type */
    public final static int PLUGIN_TYPE_ANALYTICS = 5;
    /** Download Plugin type */
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;
    /** Version Plugin type */
    public static final int PLUGIN_TYPE_VERSION = 2191;


    /** 闲鱼交易参数:交易金额 */
    public static final String DALMETRO_API_MONEY = "money";
    /** 闲鱼交易参数:渠道 */
    public static final String DALMETRO_API_CHANNEL = "channel";
    /** 闲鱼交易参数:对应提供的游戏id */
    public static final String DALMETRO_API_GAME_ID = "gameId";
    /** 闲鱼交易参数:扩展字段 */
    public static final String DALMETRO_API_EXTENSION = "extension";
    /** 闲鱼交易参数:签名 */
    public static final String DALMETRO_API_SIGN = "sign";
    /** 闲鱼交易参数:充值方式 */
    public static final String DALMETRO_API_METHOD = "method";
    /**
     * Like the other keys without a doc comment, this defines only the request field name, not its
     * content.
     */
    public static final String DALMETRO_API_TYPE = "type";
    public static final String DALMETRO_API_XYID = "xyid";
    /** 闲鱼交易参数:设备所在的IP */
    public static final String DALMETRO_API_IP = "ip";
    /** 闲鱼交易参数:设备硬件信息 */
    public static final String DALMETRO_API_IMEI = "imei";
    public static final String DALMETRO_API_IDFA = "idfa";
    public static final String DALMETRO_API_UDID = "udid";
    /** 闲鱼交易参数:设备机型 */
    public static final String DALMETRO_API_MODEL = "model";
    /**
     * This key names the cid field; the int cid above is a separate constant.
     */
    public static final String DALMETRO_API_CID = "cid";
    public static final String DALMETRO_API_IDFV = "idfv";
    public static final String DALMETRO_API_ADVERTISING_ID = "advertisingId";
    public static final String DALMETRO_API_MAC = "mac";
    /** 闲鱼交易参数:SDK版本号 */
    public static final String DALMETRO_API_VERSION = "version";

}
