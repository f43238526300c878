/*
 * One process-wide order id, created on first use under the class lock; it starts as "" and each
 * setOrderId overwrites the previous value.
 */
package com.obdavex.platform.model;

/**
 * The order id the pay page reports through getOrderIdAction.
 */
public class FYOrderInfo {

	private static FYOrderInfo instance;
	private String orderId = "";

	private FYOrderInfo() {
	}

	public static synchronized FYOrderInfo getInstance() {
		if (instance == null) {
			instance = new FYOrderInfo();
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
