/*
 * Plain holder for order data, filled either through one of four constructors or through setters.
 * Each constructor fills a different subset of fields and leaves the rest null. Callers must
 * therefore know which constructor built an instance before relying on a field.
 */
package com.talvirio.gamesdk.bean;

public class XHHDOrderBean {

    private String others;

    private String boss;
    /**
     * 通知游戏方订单和透传参数
     */
    private String order;

    private String extension;

    private String flag;
    private String checkY;
    private String proudctId;

    public String getOrder() {
        return order;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }


    /**
     * Sets order, extension and proudctId; flag, checkY, others and boss stay null.
     */
    public XHHDOrderBean(String order, String extension, String productID) {
        this.order = order;
        this.extension = extension;
        this.proudctId = productID;
    }

    public XHHDOrderBean() {
    }

    /**
     * Takes flag before checkY; proudctId, others and boss stay null.
     */
    public XHHDOrderBean(String order, String extension, String flag, String checkY) {
        this.order = order;
        this.extension = extension;
        this.checkY = checkY;
        this.flag = flag;
    }

    /**
     * Sets only others; the explicit super() has the same effect as the implicit call would.
     */
    public XHHDOrderBean(String others) {
        super();
        this.others = others;
    }

    public String getBoss() {
        return boss;
    }

    public void setBoss(String boss) {
        this.boss = boss;
    }

    public String getCheckY() {
        return checkY;
    }

    public void setCheckY(String checkY) {
        this.checkY = checkY;
    }

    public String getProudctId() {
        return proudctId;
    }

    public void setProudctId(String proudctId) {
        this.proudctId = proudctId;
    }
}
