package com.talvirio.center.sdk.bean;

/**
 * Account of the logged-in user, parsed with Gson from the "data" object of a login response, so
 * the field names are the JSON keys. bindMobile and verified hold "1" (DataCenter.getTRUE()) when
 * set; regSource is "0" guest, "1" account, "2" phone registration.
 */
public class UserBean {

    private String account;
    private String password;
    private String xyid;
    private String token;
    private String userName;
    private String mobile;
    /**
     * Flags are strings compared with "1", not parsed; null or any other value means unset.
     */
    private String bindMobile;
    private String verified;
    /**
     * DataCenter checks only "0" and "2"; "1" matches neither isGuestReg nor isPhoneReg.
     */
    private String regSource;
    private int type;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public String getXyid() {
        return xyid;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Setters change this object in place, and DataCenter's session getters read it directly, so
     * updates show at once.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getRegSource() {
        return regSource;
    }

    /**
     * The UCTaskType value of the request that logged the user in.
     */
    public void setType(int type) {
        this.type = type;
    }
}
