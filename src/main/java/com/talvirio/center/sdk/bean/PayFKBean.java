/*
 * Mutable holder for purchase data: a purchase token, a product id, an order id, two urls, an int
 * status and a boolean flag, read and written through getters and setters.
 */
package com.talvirio.center.sdk.bean;

public class PayFKBean {
    private String purchaseToken;
    private String productID;
	/**
	 * With the no-arg constructor each string default equals its own field name, idStatus is 1 and
	 * flag is false, while purchaseToken and productID start null.
	 */
	private String orderID = "orderID";
	private String url = "url";
    private String bindUrl = "bindUrl";
	private int idStatus = 1;
	private boolean flag = false;
	
	public PayFKBean() {
		super();
	}
	
	/**
	 * Sets five fields but not purchaseToken or productID, which stay null until their setters
	 * run.
	 */
	public PayFKBean(String orderID, String url, String bindUrl, int idStatus, boolean flag) {
		super();
		this.orderID = orderID;
		this.url = url;
		this.bindUrl = bindUrl;
		this.idStatus = idStatus;
		this.flag = flag;
	}

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

    public String getBindUrl() {
        return bindUrl;
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

    public int getIdStatus() {
		return idStatus;
	}

	public void setIdStatus(int idStatus) {
		this.idStatus = idStatus;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
