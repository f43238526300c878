package com.obdavex.youli.sdk.base.bean;

/**
 * The platform's user as SDKContainer hands it to SDKAccount; code is the platform session id.
 */
public class SDKUserData {

	private String uid = "";
	private String username = "";
	private String nickname = "";
	private String code = "";

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
