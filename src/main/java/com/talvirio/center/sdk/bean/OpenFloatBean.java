/*
 * Mutable holder for one floating-menu entry, with each field exposed through a plain getter and
 * setter that does no checks. Each entry carries its own menu id and a parent menu id, along with
 * display text, an image, a link, a red-mark value, an end remind time and a free-form extend
 * string.
 */
package com.talvirio.center.sdk.bean;

public class OpenFloatBean {

    private String desc;
    /**
     * Kept as a String; no parsing or time handling happens in this class.
     */
    private String endRemindTime;
    private String extend;
    private int fatherMenuID;
    private String image;
    /**
     * Stored as an int rather than a boolean, so whatever code value arrives is kept unchanged.
     */
    private int isRed;
    private int menuID;
    private String menuName;
    private String menuUrl;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEndRemindTime() {
        return endRemindTime;
    }

    public void setEndRemindTime(String endRemindTime) {
        this.endRemindTime = endRemindTime;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getFatherMenuID() {
        return fatherMenuID;
    }

    public void setFatherMenuID(int fatherMenuID) {
        this.fatherMenuID = fatherMenuID;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsRed() {
        return isRed;
    }

    public void setIsRed(int isRed) {
        this.isRed = isRed;
    }

    public int getMenuID() {
        return menuID;
    }

    public void setMenuID(int menuID) {
        this.menuID = menuID;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }
}
