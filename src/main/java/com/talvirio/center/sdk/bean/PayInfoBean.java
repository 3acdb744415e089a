/*
 * Carries one payment order's details as strings and converts them to and from a query-string
 * form. toString joins the fields as name=value pairs separated by &, and report splits such a
 * string back into a map. Together they round-trip any values that contain no &. The getters
 * ending in NE return the key names of nine of the fields, matching the keys toString writes.
 */
package com.talvirio.center.sdk.bean;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class PayInfoBean {
	
	/**
	 * Nine fields default to empty strings; googlePayType and productID start null, which toString
	 * writes as the text null.
	 */
	private String cpOrderID = "";//CP订单号
	private String money = "";//订单金额
	private String roleID = "";//角色ID
	private String roleName = "";//角色名称
	private String serverID = "";//服务器ID
	private String serverName = "";//服务器名
	private String productName = "";//商品名称
	private String productDesc = "";//商品描述
	private String extension = "";//透传参数
	private String googlePayType;
	private String productID; //商品id

	public String getCpOrderIDNE() {
		return "cpOrderID";
	}

	public String getMoneyNE() {
		return "money";
	}

	public String getRoleIDNE() {
		return "roleID";
	}

	public String getRoleNE() {
		return "roleName";
	}

	public String getServerIDNE() {
		return "serverID";
	}

	public String getServerNE() {
		return "serverName";
	}

	public String getProductNE() {
		return "productName";
	}

	public String getProductDescNE() {
		return "productDesc";
	}

	public String getExtensionNE() {
		return "extension";
	}

    public String getGooglePayType() {
        return googlePayType;
    }

    public String getProductID() {
        return productID;
    }

    public PayInfoBean() {
		super();
	}

	public String getCpOrderID() {
		return cpOrderID;
	}

	public String getMoney() {
		return money;
	}

	public String getRoleID() {
		return roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getServerID() {
		return serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getExtension() {
		return extension;
	}

	public void setCpOrderID(String cpOrderID) {
		this.cpOrderID = cpOrderID;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

    public void setGooglePayType(String googlePayType) {
        this.googlePayType = googlePayType;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    @Override
	public String toString() {
		// MessageFormat inserts values as they are, with no escaping, so a value containing &
		// produces an extra pair when report parses the result.
		return MessageFormat.format(
				"cpOrderID={0}&money={1}&roleID={2}&roleName={3}&serverID={4}&serverName={5}"
				+ "&productName={6}&productDesc={7}&extension={8}&googlePayType={9}&productID={10}", getCpOrderID(),
				getMoney(), getRoleID(), getRoleName(), getServerID(), getServerName(), getProductName(),
                getProductDesc(), getExtension(), getGooglePayType(), getProductID());
	}

    public Map<String,String> report(String orderInfo) {
        Map<String, String> map;
        map = new HashMap<>();
        // Example: "a=1&b=x=y&c" gives a→1, b→x=y and c→"" because the limit of 2 keeps any later
        // = in the value and a piece without = maps to an empty string. A repeated key keeps its
        // last value, an empty orderInfo yields one entry with an empty key and value, and a null
        // orderInfo throws NullPointerException.
        String[] pairs = orderInfo.split("&");
        for(int i = 0; i < pairs.length; i ++){
            String[] pair = pairs[i].split("=", 2);
            if (pair.length == 2) {
                map.put(pair[0], pair[1]);
            } else {
                map.put(pair[0], "");
            }
        }
        return map;
    }
}
