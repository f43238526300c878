/*
 * Plain holder for nine configuration strings in three groups, one per field-name prefix (weixin,
 * weibo, qq), each group with an app id, a key and a URL.
 */
package com.obdavex.platform.model;

public class FYThirdInfo {

	/**
	 * Fields have no defaults: each stays null until its setter runs, and setters store values
	 * without checks.
	 */
	private String weixinAppId;
	private String weixinAppkey;
	private String weixinAppURL;

	private String weiboAppId;
	private String weiboAppKey;
	private String weiboAppURL;

	/**
	 * Accessor spelling varies between groups (Appkey versus AppKey), so callers must use the
	 * exact method names.
	 */
	private String qqAppId;
	private String qqAppkey;
	private String qqAppURL;

	public String getWeixinAppId() {
		return weixinAppId;
	}

	public void setWeixinAppId(String weixinAppId) {
		this.weixinAppId = weixinAppId;
	}

	public String getWeixinAppkey() {
		return weixinAppkey;
	}

	public void setWeixinAppkey(String weixinAppkey) {
		this.weixinAppkey = weixinAppkey;
	}

	public String getWeixinAppURL() {
		return weixinAppURL;
	}

	public void setWeixinAppURL(String weixinAppURL) {
		this.weixinAppURL = weixinAppURL;
	}

	public String getWeiboAppId() {
		return weiboAppId;
	}

	public void setWeiboAppId(String weiboAppId) {
		this.weiboAppId = weiboAppId;
	}

	public String getWeiboAppKey() {
		return weiboAppKey;
	}

	public void setWeiboAppKey(String weiboAppKey) {
		this.weiboAppKey = weiboAppKey;
	}

	public String getWeiboAppURL() {
		return weiboAppURL;
	}

	public void setWeiboAppURL(String weiboAppURL) {
		this.weiboAppURL = weiboAppURL;
	}

	public String getQqAppId() {
		return qqAppId;
	}

	public void setQqAppId(String qqAppId) {
		this.qqAppId = qqAppId;
	}

	public String getQqAppkey() {
		return qqAppkey;
	}

	public void setQqAppkey(String qqAppkey) {
		this.qqAppkey = qqAppkey;
	}

	public String getQqAppURL() {
		return qqAppURL;
	}

	public void setQqAppURL(String qqAppURL) {
		this.qqAppURL = qqAppURL;
	}
	
}
