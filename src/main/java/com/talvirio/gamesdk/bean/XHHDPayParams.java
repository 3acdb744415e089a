/*
 * Serializable container for one payment request: the game's order and product data, role and
 * server details, amounts and the platform's own order ID. String setters pass their argument
 * through returnNull, which logs an error when it is null. The setter then stores the value
 * anyway, so a null replaces the empty-string default. Numeric setters store values unchecked, and
 * two setPrice overloads write the same double field.
 */
package com.talvirio.gamesdk.bean;

import com.talvirio.gamesdk.utils.XHHDLogger;

import java.io.Serializable;

public class XHHDPayParams implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 12L;

    /**
     * 厂商支付参数
     */
    private String cpOrderId = "";
    /**
     * String fields start as empty strings, so they read "" until a setter runs.
     */
    private String cpExtension = "";
    private String money = "";
    private String currency = "";
    private String productId = "";
    private String productName = "";
    private String productDesc = "";

    /**
     * 金额
     */
    private double price = 0;

    /**
     * 交易的游戏币与RMB比例
     */
    private int ratio = 0;

    /**
     * 购买数量
     */
    private int buyNum = 0;

    /**
     * 总币数量
     */
    private int coinNum = 0;

    /**
     * 角色等级
     */
    private int roleLevel = 0;
    /**
     * 厂商支付回调
     */
    private String payNotifyUrl = "";

    /**
     * vip等级
     */
    private String vip = "";
    /**
     * 自己平台的订单号
     */
    private String orderID = "";
    /**
     * type, declared just below, has no initializer, so it is the only String field here that
     * starts as null.
     */
    private String remark = "";
    /**
     * 支付类型
     */
    private String type;
    /**
     * 角色服务器
     */
    private String serverId = "";
    /**
     * 角色id
     */
    private String roleId = "";
    /**
     * 角色名称
     */
    private String roleName = "";
    /**
     * 角色服务器名
     */
    private String serverName = "";
    /**
     * 透传参数
     */
    private String extension = "";


    /**
     * Builds and immediately catches a Throwable only so that its toString goes to the error log.
     * For example, msg "roleId is null" logs "java.lang.Throwable: error:roleId is null". It never
     * throws to the caller and does nothing when ob is non-null.
     */
    private void returnNull(String ob, String msg) {
        if (ob == null) {
            try {
                throw new Throwable("error:" + msg);
            } catch (Throwable e) {
                XHHDLogger.getInstance().e(e.toString());
            }
        }
    }

    public XHHDPayParams() {
    }


    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        // A null cpOrderId is logged but still stored, so getCpOrderId can then return null.
        returnNull(cpOrderId, "cpOrderId is null");
        this.cpOrderId = cpOrderId;
    }


    public String getCpExtension() {
        return cpExtension;
    }

    public void setCpExtension(String cpExtension) {
        returnNull(cpExtension, "cpExtension is null");
        this.cpExtension = cpExtension;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        returnNull(money, "money is null");
        this.money = money;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        returnNull(currency, "currency is null");
        this.currency = currency;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        returnNull(productId, "productId is null");
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        returnNull(productName, "productName is null");
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        returnNull(productDesc, "productDesc is null");
        this.productDesc = productDesc;
    }

    /**
     * The int overload widens to double, so setPrice(6) and setPrice(6.0) both leave getPrice at
     * 6.0.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }


    /**
     * 购买商品数量
     */
    public int getBuyNum() {
        return buyNum;
    }

    /**
     * buyNum, coinNum and ratio are stored unchecked, so zero or negative values pass straight
     * through.
     */
    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        returnNull(serverId, "serverId is null");
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        returnNull(roleId, "roleId is null");
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        returnNull(roleName, "roleName is null");
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    /**
     * Accepts any int, including negatives; no range is enforced.
     */
    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        returnNull(extension, "extension is null");
        this.extension = extension;
    }

    /**
     * 交易游戏币与rmb比例
     */
    public int getRatio() {
        return ratio;
    }

    /**
     * No relation between ratio, price and coinNum is computed or enforced in this class.
     */
    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    /**
     * 角色所在的服
     */
    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        returnNull(serverName, "serverName is null");
        this.serverName = serverName;
    }

    /**
     * 角色vip等级
     */
    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        returnNull(vip, "vip is null");
        this.vip = vip;
    }


    /**
     * 厂商支付回调
     */
    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        returnNull(payNotifyUrl, "payNotifyUrl is null");
        this.payNotifyUrl = payNotifyUrl;
    }

    /**
     * 订单号
     */
    public String getOrderID() {
        return orderID;
    }

    /**
     * orderID holds the platform's own order number, kept separate from cpOrderId; both go through
     * the same null logging.
     */
    public void setOrderID(String orderID) {
        returnNull(orderID, "orderID is null");
        this.orderID = orderID;
    }


    /**
     * 备注
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        returnNull(remark, "remark is null");
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    /**
     * A null argument is logged; since type has no default, it reads null whether it was never set
     * or was set to null.
     */
    public void setType(String type) {
        returnNull(type, "type is null");
        this.type = type;
    }
}
