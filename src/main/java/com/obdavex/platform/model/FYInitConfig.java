/*
 * Plain holder of the game's init settings. Each field starts as "", so a getter returns "" rather
 * than null until its setter runs, though a setter will still store null.
 */
package com.obdavex.platform.model;

/**
 * What the game hands to fyInit. Orientation is "1" for portrait, anything else landscape.
 */
public class FYInitConfig {

	private String appId = "";
	private String appKey = "";
	private String channelId = "";
	private String deviceId = "";
	/**
	 * Only the exact text "1" means portrait, so "01" or " 1" means landscape.
	 */
	private String orientation = "";

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}
}
