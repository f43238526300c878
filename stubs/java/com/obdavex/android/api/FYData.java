/*
 * Stand-in for the FYData analytics SDK that the facade reports to (the real SDK is not to be
 * had here). It records each event it is given, in order, and logs it when logging is enabled.
 */
package com.obdavex.android.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FYData {

	private static FYData instance;
	private final List<String> events = new ArrayList<String>();
	private boolean loggingEnabled;

	private FYData() {
	}

	public static synchronized FYData getInstance() {
		if (instance == null) {
			instance = new FYData();
		}
		return instance;
	}

	/**
	 * The events recorded so far, oldest first, e.g. "doCreateRole s1 r1 uuid".
	 */
	public synchronized List<String> getEvents() {
		return new ArrayList<String>(events);
	}

	public void setLoggingEnabled(boolean enabled) {
		loggingEnabled = enabled;
	}

	public void start(Context context, String appId, String appKey, String channelId, String gameVersion) {
		record("start", appId, appKey, channelId, gameVersion);
	}

	public void doCreatUser(String uuid, String username) {
		record("doCreatUser", uuid, username);
	}

	public void doCreateRole(String serverId, String roleId, String uuid) {
		record("doCreateRole", serverId, roleId, uuid);
	}

	public void doLogin(String serverId, String roleId, String uuid) {
		record("doLogin", serverId, roleId, uuid);
	}

	public void doUpdateRole(String roleLevel) {
		record("doUpdateRole", roleLevel);
	}

	public void doLogout() {
		record("doLogout");
	}

	public void doStart() {
		record("doStart");
	}

	public void doStop() {
		record("doStop");
	}

	private synchronized void record(String event, String... values) {
		StringBuilder sb = new StringBuilder(event);
		for (String value : values) {
			sb.append(' ').append(value);
		}
		events.add(sb.toString());
		if (loggingEnabled) {
			Log.i("FYData", sb.toString());
		}
	}
}
