/*
 * Holds the string constants the SDK shares: request parameter names, fixed login values, a
 * cached-user key and storage key names. The nested Cache class groups the storage keys.
 * TOKEN_NAME and XYID_NAME in it are format templates that become a key only once filled with an
 * argument. The rest are used as they stand.
 */
package com.talvirio.center.sdk.common;

public class Consts {
    /**
     * A compile-time false constant, so branches guarded by if (DEBUG) can be left out when
     * compiling.
     */
    public static final boolean DEBUG = false;

    /**
     * Key and value names shared by the SDK; the DALMETRO_API_ values are request parameter names.
     */
    public static final String LOGIN_ACCOUNT_CURVE = "login_account_curve";
    /**
     * Held as the string "1", not as a number, so a match must use String.equals, not == or an
     * integer compare.
     */
    public static final String REQ_SUC = "1";

    public static final String LOGINED_CODE_PHONE = "000000";
    public static final String LOGINED_DEFAULT_PASSWORD = "XHHDSDKPWD";

    public static final String DALMETRO_CACHE_LOGIN_USERBEAN_JSON = "loginUserJson";


    //    dalmetro api
    public static final String DALMETRO_API_XYID = "xyid";
    public static final String DALMETRO_API_GAME_ID = "gameId";

    public static final String DALMETRO_API_IP = "ip";
    public static final String DALMETRO_API_USER_ID = "userId";
    public static final String DALMETRO_API_MOBILE = "mobile";
    public static final String DALMETRO_API_VCODE = "vcode";
    public static final String DALMETRO_API_VERSION = "version";
    public static final String DALMETRO_API_SIGN = "sign";
    public static final String DALMETRO_API_TIME = "time";
    public static final String DALMETRO_API_PASSWORD = "password";
    public static final String DALMETRO_API_USERNAME = "userName";
    public static final String DALMETRO_API_CID = "cid";


    public static final String DALMETRO_API_IMEI = "imei";
    public static final String DALMETRO_API_IDFA = "idfa";

    public static final String DALMETRO_API_MODEL = "model";
    public static final String DALMETRO_API_MAC = "mac";
    public static final String DALMETRO_API_UDID = "udid";

    public static final String DALMETRO_API_CHANNEL = "channel";
    public static final String DALMETRO_API_ADVERTISING_ID = "advertisingId";
    public static final String DALMETRO_API_TOKEN = "token";
    public static final String DALMETRO_API_TYPE = "type";
    public static final String DALMETRO_API_ACCOUNT = "account";
    public static final String DALMETRO_API_REAL_NAME = "realName";
    public static final String DALMETRO_API_ID_CARD = "idCard";
    public static final String DALMETRO_API_IDFV = "idfv";


    public static final String DALMETRO_API_METHOD = "method";

    public static String DO_THIRD_LOGIN = "do_third_login";

    public static class Cache {
        /**
         * Filled with String.format: String.format(TOKEN_NAME, "42") gives "token_42". This yields
         * a separate key for each argument value; XYID_NAME works the same way.
         */
        public static final String TOKEN_NAME = "token_%1$s";

        public static final String XYID_NAME = "xyid_%1$s";

        public static final String PHONE_NAME = "xhhd_phone_list";
        public static final String ACCOUNT_LIST = "xhhd_account_list";
        public static final String CONFIG = "xhhd_configuration";
        public static final String SHIELD_LIST = "xhhd_shield_list";

        /**
         * Same text as DALMETRO_API_UDID, but a separate constant, so changing one leaves the
         * other as it is.
         */
        public static final String UDID = "udid";
    }
}
