/*
 * Stand-in for the FYData analytics SDK's device id: a random UUID made on first use and kept in
 * the app's preferences, so it stays the same across calls.
 */
package com.obdavex.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceInfo {

	private static final String PREFS = "FYDataDevice";
	private static final String KEY = "device_uuid";

	public static synchronized String getDeviceUUID(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = sp.getString(KEY, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			sp.edit().putString(KEY, id).commit();
		}
		return id;
	}
}
