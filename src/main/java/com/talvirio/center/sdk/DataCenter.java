/*
 * A lazily created, process-wide singleton that other SDK classes use through plain getters and
 * setters; only getInstance is synchronized, and the fields are not. The device getters pass
 * straight through to the fuse layer's DataCenter, so nothing device-related is cached here. The
 * logined flag and currUserBean are set separately, and the session getters look only at
 * currUserBean. The flag checks put the constant first in equals, so a null flag in the bean gives
 * false rather than throwing.
 */
package com.talvirio.center.sdk;

import android.app.Activity;

import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.listener.BindMobileListener;
import com.talvirio.center.sdk.listener.IDalmetroVerifiedListener;
import com.talvirio.center.sdk.listener.ShowToGuestListener;

/**
 * Holder of the account centre's state: the config XoSDK.initialize pushes (activity, channel
 * values, auth URL), the current session, and the listeners. The session getters read the current
 * UserBean and give null/false when nobody is logged in.
 */
public class DataCenter {

    /**
     * Value of the UserBean flags bindMobile and verified when set.
     */
    private static final String TRUE = "1";

    /**
     * Registration source codes matched against UserBean.getRegSource(); account registration
     * ("1") has no constant here, so for such a user both isGuestReg and isPhoneReg return false.
     */
    private static final String REG_SOURCE_GUEST = "0";
    private static final String REG_SOURCE_PHONE = "2";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static DataCenter instance;

    /**
     * Null until setActivity is called; UtilTools uses it as the Context for its stored login
     * data, so that code needs it to be set first.
     */
    private Activity activity;
    private int appid;
    private String appkey;
    private String cid;
    private String channelSYID;
    private String authUrl;
    private boolean showXyLogo;
    private boolean noGuest;
    private String agreement_url;
    private String customerUrl;

    /**
     * Independent of currUserBean: it can be true while the bean is null, and the session getters
     * then still return null or false.
     */
    private boolean logined;
    private UserBean currUserBean;

    private IDalmetroVerifiedListener iVerifiedListener;
    private BindMobileListener bindMobileListener;
    private ShowToGuestListener showToGuestListener;

    private DataCenter() {
    }

    /**
     * Synchronized so two threads calling at the same time cannot each create an instance.
     */
    public static synchronized DataCenter getInstance() {
        if (instance == null) {
            instance = new DataCenter();
        }
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int getAppId() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getAppKey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    /**
     * The channel id stored by setCid.
     */
    public String getChannelId() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getChannelSYID() {
        return channelSYID;
    }

    public void setChannelSYID(String channelSYID) {
        this.channelSYID = channelSYID;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public void setShowXyLogo(boolean showXyLogo) {
        this.showXyLogo = showXyLogo;
    }

    public boolean isNoGuest() {
        return noGuest;
    }

    public void setNoGuest(boolean noGuest) {
        this.noGuest = noGuest;
    }

    public String getAgreement_url() {
        return agreement_url;
    }

    public void setAgreement_url(String agreement_url) {
        this.agreement_url = agreement_url;
    }

    public String getCustomerUrl() {
        return customerUrl;
    }

    public void setCustomerUrl(String customerUrl) {
        this.customerUrl = customerUrl;
    }

    // Device values for the request form, as the fuse layer's DataCenter reads them ("" when unknown).

    public String getMAC() {
        // Fully qualified because both classes are named DataCenter and an import would clash with
        // this one.
        return com.talvirio.gamesdk.plugin.DataCenter.getInstance().getMac();
    }

    public String getUDID() {
        return com.talvirio.gamesdk.plugin.DataCenter.getInstance().getUdid();
    }

    public String getAppVersionName() {
        return com.talvirio.gamesdk.plugin.DataCenter.getInstance().getVersion();
    }

    public String getIMEI() {
        return com.talvirio.gamesdk.plugin.DataCenter.getInstance().getImei();
    }

    public String getIP() {
        return com.talvirio.gamesdk.plugin.DataCenter.getInstance().getIP();
    }

    // Session

    public boolean isLogined() {
        return logined;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    public UserBean getCurrUserBean() {
        return currUserBean;
    }

    /**
     * Does not touch logined, so callers update both when a session starts or ends.
     */
    public void setCurrUserBean(UserBean currUserBean) {
        this.currUserBean = currUserBean;
    }

    public String getAccount() {
        return currUserBean == null ? null : currUserBean.getAccount();
    }

    public String getPassword() {
        return currUserBean == null ? null : currUserBean.getPassword();
    }

    public String getXyid() {
        return currUserBean == null ? null : currUserBean.getXyid();
    }

    public String getToken() {
        return currUserBean == null ? null : currUserBean.getToken();
    }

    public String getMoblie() {
        return currUserBean == null ? null : currUserBean.getMobile();
    }

    public boolean isBindMobile() {
        // Only the exact string "1" counts: a bindMobile of "1" gives true, while "0", "" or null
        // gives false, as does having no user.
        return currUserBean != null && TRUE.equals(currUserBean.getBindMobile());
    }

    /**
     * Always false: accounts carry no email flag and binding an email is not offered yet.
     */
    public boolean isBindEmail() {
        return false;
    }

    public boolean isVerified() {
        return currUserBean != null && TRUE.equals(currUserBean.getVerified());
    }

    public boolean isGuestReg() {
        // A regSource of "0" gives true; null, "1" or "2" give false.
        return currUserBean != null && REG_SOURCE_GUEST.equals(currUserBean.getRegSource());
    }

    public boolean isPhoneReg() {
        return currUserBean != null && REG_SOURCE_PHONE.equals(currUserBean.getRegSource());
    }

    /**
     * Exposes the flag value so other code can write UserBean flags in the same form, e.g.
     * setBindMobile(getTRUE()).
     */
    public String getTRUE() {
        return TRUE;
    }

    // Listeners

    public IDalmetroVerifiedListener getIVerifiedListener() {
        return iVerifiedListener;
    }

    public void setIVerifiedListener(IDalmetroVerifiedListener iVerifiedListener) {
        this.iVerifiedListener = iVerifiedListener;
    }

    public BindMobileListener getBindMobileListener() {
        return bindMobileListener;
    }

    public ShowToGuestListener getShowToGuestListener() {
        return showToGuestListener;
    }

    public void setShowToGuestListener(ShowToGuestListener showToGuestListener) {
        this.showToGuestListener = showToGuestListener;
    }
}
