/*
 * Process-wide record of the platform login, created on first use by the synchronized getInstence.
 * The setters fill its fields and clear empties all of them together. isLogin checks only uuid, so
 * the other fields can be set or null independently of the login state.
 */
package com.obdavex.platform.model;

/**
 * The logged-in platform user. time is the login time in milliseconds, as text.
 */
public class FYUserData {

	private static FYUserData instence;

	private String uuid;
	private String username;
	private String nickname;
	private String time;
	private String token;
	private String sessionid;

	private FYUserData() {
	}

	public static synchronized FYUserData getInstence() {
		if (instence == null) {
			instence = new FYUserData();
		}
		return instence;
	}

	/**
	 * A user is logged in from a login's save until clear.
	 */
	public boolean isLogin() {
		// Null and "" both count as logged out, so setting uuid to "" logs the user out and leaves
		// the other fields as they are.
		return uuid != null && uuid.length() > 0;
	}

	/**
	 * Keeps the same instance, so any reference held elsewhere sees the cleared fields.
	 */
	public void clear() {
		uuid = null;
		username = null;
		nickname = null;
		time = null;
		token = null;
		sessionid = null;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
}
