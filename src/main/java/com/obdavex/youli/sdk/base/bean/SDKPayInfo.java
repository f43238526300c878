/*
 * The order that the game fills through the setters before handing it to doPay, which copies it
 * into SDKPayData. Every field starts as "", so a field the game leaves unset reads as "" rather
 * than null, while a setter given null stores null. Nothing here validates or converts a value, so
 * amounts and levels keep exactly the text the game gave.
 */
package com.obdavex.youli.sdk.base.bean;

/**
 * The order the game hands to doPay; every amount and level is a string, and each starts as "".
 */
public class SDKPayInfo {

	/**
	 * userId and username are whatever the game sets; nothing here compares them with
	 * SDKUserInfo's logged-in user.
	 */
	private String userId = "";
	private String username = "";
	private String roleId = "";
	private String roleName = "";
	private String roleLevel = "";
	private String serverId = "";
	private String serverName = "";
	private String productId = "";
	private String productName = "";
	/**
	 * Stored exactly as set, so "6" and "6.00" are distinct strings as far as this class is
	 * concerned.
	 */
	private String amount = "";
	/**
	 * The game's own order id. The platform's id for the payment is held later in SDKOrderInfo.
	 */
	private String orderId = "";
	private String notifyUri = "";
	private String ext = "";
	private String vipLevel = "";
	private String coinType = "";
	private String rate = "";

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getNotifyUri() {
		return notifyUri;
	}

	public void setNotifyUri(String notifyUri) {
		this.notifyUri = notifyUri;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getCoinType() {
		return coinType;
	}

	public void setCoinType(String coinType) {
		this.coinType = coinType;
	}

	public String getRate() {
		return rate;
	}
}
