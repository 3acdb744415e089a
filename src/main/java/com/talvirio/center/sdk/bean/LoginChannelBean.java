/*
 * Mutable holder for one login channel entry: a display name, an int background image id and a
 * flag marking it as a hot tag, each read and written through a getter and setter.
 */
package com.talvirio.center.sdk.bean;

public class LoginChannelBean {

    private String channelName; //名字
    private int bgId;//背景图
    private boolean isHot; //是否是热门标签

    public LoginChannelBean() {
        super();
    }

    public String getChannelName() {
        return channelName;
    }
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getBgId() {
        return bgId;
    }

    public  void setBgId(int bgId) {
        this.bgId = bgId;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }
}
