package com.obdavex.youli.sdk.base.bean;

/**
 * What the game hands to doInit.
 */
public class SDKInitInfo {

	private String gameVersion = "";

	public String getGameVersion() {
		return gameVersion;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}
}
