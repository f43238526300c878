/*
 * Process-wide view of the logged-in user for the game, reached through getInstance. clearUser
 * replaces the instance with a fresh empty one rather than blanking the fields. A reference taken
 * before the clear therefore keeps the old user's values, so getInstance has to be called again
 * after a logout.
 */
package com.obdavex.youli.sdk.base.bean;

/**
 * The logged-in user as the game sees it; every field is "" until loginSuccess fills it.
 */
public class SDKUserInfo {

	private static SDKUserInfo instance;

	private String uid = "";
	private String uuid = "";
	private String username = "";
	private String nickname = "";
	private String token = "";
	private String platform = "";
	private String ext = "";

	private SDKUserInfo() {
	}

	public static synchronized SDKUserInfo getInstance() {
		if (instance == null) {
			instance = new SDKUserInfo();
		}
		return instance;
	}

	/**
	 * Drops the logged-in user; the next getInstance starts empty.
	 */
	public static synchronized void clearUser() {
		// getInstance and clearUser both lock on the class, so a concurrent getInstance sees
		// either the old instance or the new one and never null.
		instance = new SDKUserInfo();
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getExt() {
		return ext;
	}
}
