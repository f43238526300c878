/*
 * Plain holder for a role's server id, role id and level. All three are strings that start as "",
 * so an unset field reads as "" rather than null.
 */
package com.obdavex.youli.sdk.base.bean;

/**
 * The role the game reports on enter, level-up and quit.
 */
public class SDKGameInfo {

	private String serverId = "";
	private String roleId = "";
	private String roleLevel = "";

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}
}
