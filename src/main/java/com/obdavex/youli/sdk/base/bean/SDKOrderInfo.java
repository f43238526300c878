package com.obdavex.youli.sdk.base.bean;

/**
 * Holds the platform order id of the last pay result, for the game to read in its pay callbacks.
 */
public class SDKOrderInfo {

	private static SDKOrderInfo instance;
	private String orderId = "";

	private SDKOrderInfo() {
	}

	public static synchronized SDKOrderInfo getInstance() {
		if (instance == null) {
			instance = new SDKOrderInfo();
		}
		return instance;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
