/*
 * Process-wide store of login state, developer config and device identifiers, used to build
 * request parameters and server URLs. A lazily created singleton holds uid, the XhhdParams from
 * setDevelopInfo and a cached channel id. The device getters read PhoneInfoUtil through
 * XhhdFuseSDK's current context and return "" when there is no context or no value. App id, key
 * and domain come from developInfo, so setDevelopInfo must run first; before it they fall back to
 * 0 or "", and each endpoint URL is just its path.
 */
package com.talvirio.gamesdk.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.XhhdParams;
import com.talvirio.gamesdk.utils.SDKTools;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.utils.phone.PhoneInfoUtil;
import com.talvirio.gamesdk.utils.sp.XHHDSharedPreferencess;

public class DataCenter {
    private String uid; //当前登陆用户的userID 保存
    private static boolean isLogin = false; //当前是否登陆
    private XhhdParams developInfo;
    private static DataCenter mDataCenter;
    private String channelSYID;
    private static final String LOGIC_CHANNEL_PREFIX="xyuchannel_";//约定的渠道标记前缀

    private DataCenter() {
    }

    //单例模式
    public static DataCenter getInstance() {
        if (mDataCenter == null) {
            synchronized (DataCenter.class) {
                // The second check under the class lock stops a thread that waited for the lock
                // from creating another instance.
                if (mDataCenter == null) {
                    mDataCenter = new DataCenter();
                }
            }
        }
        return mDataCenter;
    }

    public String getUid() {

        return uid;
    }

    public void setUid(String uid) {

        this.uid = uid;
    }

    public void setIsLogin(boolean isLogin) {
        DataCenter.isLogin = isLogin;
    }

    public boolean getIsLogin() {
        return isLogin;
    }

    public void setDevelopInfo(XhhdParams developInfo) {
        this.developInfo = developInfo;
    }

    public String getVersion() {
        if (XhhdFuseSDK.getInstance().getContext() == null)
            return "";

        String version = PhoneInfoUtil.getPhoneGameVersion(XhhdFuseSDK.getInstance().getContext());  //获取当前游戏版本号
        if (TextUtils.isEmpty(version))
            version = "";
        return version;
    }

    public String getUdid() {
        if (XhhdFuseSDK.getInstance().getContext() == null)
            return "";

        String udid = PhoneInfoUtil.getUDID(XhhdFuseSDK.getInstance().getContext());
        if (TextUtils.isEmpty(udid))
            udid = "";
        return udid;
    }

    public String getModel() {
        if (XhhdFuseSDK.getInstance().getContext() == null)
            return "";

        String model = PhoneInfoUtil.getPhoneModel();
        if (TextUtils.isEmpty(model))
            model = "";
        return model;
    }

    public String getIP() {
        if (XhhdFuseSDK.getInstance().getContext() == null)
            return "";
        //获取机器的IP
        String ip = PhoneInfoUtil.getNetIp();
        if (TextUtils.isEmpty(ip))
            ip = "";
        return ip;
    }

    public String getImei() {
        // The result goes through a one-element array. Without an activity the initial "" is
        // returned without asking PhoneInfoUtil.
        final String[] ref = {""};

        Activity activity = XhhdFuseSDK.getInstance().getContext();
        if (activity == null)
            return ref[0];
        ref[0] = PhoneInfoUtil.getIMEI(XhhdFuseSDK.getInstance().getContext());
        if (TextUtils.isEmpty(ref[0]))
            ref[0] = "";
        return ref[0];
    }

    public String getMac() {
        if (XhhdFuseSDK.getInstance().getContext() == null)
            return "";

        String mac = PhoneInfoUtil.getMAC(XhhdFuseSDK.getInstance().getContext());
        if (TextUtils.isEmpty(mac))
            mac = "";
        return mac;
    }

    public int getAppID() {
        if (developInfo != null) {
            if (developInfo.contains("XHHD_APPID")) {
                // Logs the value read as a string, then returns it read as an int from the same
                // key. Without a config or key the id is 0.
                XHHDLogger.getInstance().setTesting(4086,3, "XHHD_APPID: " + developInfo.getString("XHHD_APPID"));
                return developInfo.getInt("XHHD_APPID");
            }
        }
        return 0;
    }

    public String getAppKey() {
        if (developInfo != null) {
            if (developInfo.contains("XHHD_APPKEY")) {
                // The key is logged masked, unlike the id and domain.
                XHHDLogger.getInstance().setTesting(4086,3, "XHHD_APPKEY: ***");
                return developInfo.getString("XHHD_APPKEY");
            }
        }
        return "";
    }

    /**
     * 获取渠道号
     */
    public String getchannelSYID() {
        // Lookup order: when xy_channel_type is 1, the channel saved in preferences; if that is
        // empty, the logical channel with LOGIC_CHANNEL_PREFIX; then SDKTools.getChannelS; then
        // the config's xy_channelSYID. The result is cached in the field. When the type is not 1,
        // a value found by an earlier call is reused without any new lookup.
        if(XhhdFuseSDK.getInstance().getApplication() == null)
            return "";

        try{
            // 渠道类型为1时读取本地保存的渠道号
            if(developInfo != null && developInfo.getInt("xy_channel_type")==1){
                channelSYID = XHHDSharedPreferencess.getSharedPreferences(XhhdFuseSDK.getInstance().getApplication(),"channeliqdpvsdfwe","");

            }
            //未取得时优先使用分包渠道号
            if (TextUtils.isEmpty(channelSYID)) {
                String chStr = SDKTools.getLogicChannel(XhhdFuseSDK.getInstance().getApplication(),LOGIC_CHANNEL_PREFIX);
                if (TextUtils.isEmpty(chStr)) {
                    // 再取渠道标示，仍没有则使用配置中的渠道号
                    chStr = SDKTools.getChannelS(XhhdFuseSDK.getInstance().getApplication());
                    if (!TextUtils.isEmpty(chStr)){
                        channelSYID = chStr.trim();
                    }else if (developInfo==null)
                        return "";
                    else
                        channelSYID = developInfo.getString("xy_channelSYID");
                } else {
                    channelSYID = chStr.trim();
                }
            }
        }catch (Exception e){
            // An exception leaves the cached value as it was, which the check below turns into ""
            // if empty.
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(channelSYID))
            channelSYID = "";
        return channelSYID;
    }

    public String getAuthURL() {
        String domainUrl = getDomainURL();
        // Each endpoint is the configured domain plus a fixed path. With no XHHD_AUTH_URL,
        // getOrderURL returns just "/merge/order".
        String codeUrl = "/merge/login";
        XHHDLogger.getInstance().setTesting(4086, 1, "---getAuthURL():" + domainUrl + codeUrl);
        return "" + domainUrl + codeUrl;
    }

    public String getInitURL() {
        String domainUrl = getDomainURL();
        String initUrl = "/init/sdk/init";
        return "" + domainUrl + initUrl;
    }

    public String getOrderURL() {
        String domainUrl = getDomainURL();
        String payUrl = "/merge/order";
        return "" + domainUrl + payUrl;
    }


    public String getStatusURL() {
        String domainUrl = getDomainURL();
        String payUrl = "/merge/status";
        return "" + domainUrl + payUrl;
    }

    public String getQueryLimitURL() {
        String domainUrl = getDomainURL();
        String limitUrl = "/merge/amount";
        return "" + domainUrl + limitUrl;
    }

    /**
     * A fixed full address that does not use the configured domain.
     */
    public String getQuickURL() {
        return "https://sdk.portal.example/ucenter/reg/random";
    }

    /**
     * Reads XHHD_AUTH_URL on every call and logs it. No config gives "".
     */
    public String getDomainURL() {
        String domainUrl = "";

        if (developInfo != null) {
            if (developInfo.contains("XHHD_AUTH_URL")) {
                XHHDLogger.getInstance().setTesting(4086,3,"XHHD_AUTH_URL: " + developInfo.getString("XHHD_AUTH_URL"));
                domainUrl = developInfo.getString("XHHD_AUTH_URL");
            }
        }
        return domainUrl;
    }
}
