/*
 * Plain value object with no shared instance. Its four fields start as null, not "", so a getter
 * returns null for any field that was never set.
 */
package com.obdavex.platform.model;

/**
 * The user the platform reports to the game on loginSuccess.
 */
public class FYUserInfo {

	private String uuid;
	private String username;
	private String nickname;
	private String sessionid;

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

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
}
