/*
 * Builds the SDK's endpoint addresses by appending fixed paths to an auth base URL read from
 * DataCenter when the class initializes, keeps two absolute page addresses, and maps an endpoint
 * URL to a dotted method name.
 */
package com.talvirio.center.sdk.http;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.utils.StringUtils;

public class Api {

    /**
     * Read once during class initialization, so every path below is fixed to what DataCenter
     * returns at that moment; later changes to the auth URL are not picked up.
     */
    public static String BASE_URL = DataCenter.getInstance().getAuthUrl();

    /**
     * Unlike the final constants further down, these six can be reassigned, though reassigning
     * BASE_URL later does not rebuild them.
     */
    public static String QUICK_LOGIN = BASE_URL + "/ucenter/reg/random";
    public static String TOKEN_VERIFY = BASE_URL + "/ucenter/login/token";
    public static String REG = BASE_URL + "/ucenter/reg/general";
    public static String LOGIN = BASE_URL + "/ucenter/login/general";
    public static String LOGIN_PHONE = BASE_URL + "/ucenter/login/phone";
    public static String LOGIN_PHONE_SMS = BASE_URL + "/ucenter/login/phoneSms";

    public static final String MENU_INIT = BASE_URL + "/init/sdk/menuInit";

    public static final String USER_AGREEMENT = "https://agreement-host.example/agreement.html";

    public static final String USER_CUSTOMERURL = "https://support-host.example/im_client/?web_plugin_id=YOUR_PLUGIN_ID&group_id=YOUR_GROUP_ID";

    public static final String SEND_VCODE = BASE_URL + "/ucenter/operateSms/sendvcode";
    public static final String BIND_VCODE = BASE_URL + "/ucenter/operateSms/bindVcode";
    public static final String VCODE_VERIFY = BASE_URL + "/ucenter/operate/vcodeVerify";
    public static final String RAM_VCODE_VERIFY = BASE_URL + "/ucenter/operate/ramVcodeVerify";
    public static final String BIND_VCODE_VERIFY = BASE_URL + "/ucenter/operate/bindVcodeVerify";
    public static final String NEW_VCODE_VERIFY = BASE_URL + "/ucenter/operate/newVcodeVerify";
    public static final String PW_VCODE_VERIFY = BASE_URL + "/ucenter/operate/pwVcodeVerify";
    public static final String NEW_PW_VERIFY = BASE_URL + "/ucenter/operate/newPwVerify";
    public static final String ACCOUNT_VERIFY = BASE_URL + "/ucenter/operate/accountVerify";
    public static final String ID_VERIFY = BASE_URL + "/ucenter/operate/idVerify";

    /**
     * Removes every occurrence of BASE_URL and turns slashes into dots; for example, TOKEN_VERIFY
     * gives ".ucenter.login.token". Input that StringUtils.isEmpty rejects, or a URL without
     * BASE_URL, returns an empty string.
     */
    public static String getMethodName(String url) {
        String rlt = "";
        if (StringUtils.isEmpty(url)) {
            return rlt;
        }
        if (url.contains(BASE_URL)) {
            String method = url.replace(BASE_URL, "");
            rlt += method.replaceAll("/", ".");
        }
        return rlt;
    }
}
