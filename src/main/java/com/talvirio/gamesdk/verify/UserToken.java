/*
 * Holds the outcome of a fuse login check as plain fields with getters and setters. suc starts
 * false, so a token from either constructor counts as failed until setSuc(true) is called. msg can
 * only be set through the one-argument constructor. state and others have setters here but no
 * getters.
 */
package com.talvirio.gamesdk.verify;

/**
 * 融合登录鉴权结果。suid 为融合用户id（服务端 xyid），失败时 msg 为服务端返回的信息
 */
public class UserToken {

    private int userID;
    private String suid;
    private String token;
    private String extension;
    private String state;
    private String others;
    private String msg;
    private boolean suc = false;

    public UserToken() {
    }

    /**
     * Sets only msg; userID stays 0, every string field stays null and suc stays false.
     */
    public UserToken(String msg) {
        this.msg = msg;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getMsg() {
        return msg;
    }
}
