/*
 * Keeps a short list of users in the app's private SharedPreferences as one JSON object under KEY,
 * mapping each uuid to that user's fields. saveUser and removeUser each read the stored text, edit
 * the parsed object and write the whole text back. A saved entry therefore replaces any entry with
 * the same uuid. saveUser also trims the list to four users by dropping the one with the earliest
 * time.
 */
package com.obdavex.platform.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdavex.platform.config.FYConfig;
import com.obdavex.platform.model.FYUserData;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FYUserDataStorage {

	public static final String KEY = "FYUserData";

	/**
	 * Returns "" when context is null and null when nothing has been saved yet; stringToJson turns
	 * either into an empty object.
	 */
	public static String loadAllUsers(Context context) {
		String result = "";
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(FYConfig.FY_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
			result = sp.getString(KEY, null);
		}

		return result;
	}

	public static void saveUser(Context context, FYUserData user) {
		if (context != null) {
			String jsonString = loadAllUsers(context);
                        JSONObject json;
			try {
				json = FYJsonUtil.stringToJson(jsonString);
                                if(json == null) {
                                    return;
                                }

				JSONObject subJson = new JSONObject();            
				subJson.put("uuid", user.getUuid());
				subJson.put("username", user.getUsername());
				subJson.put("time", user.getTime());
				subJson.put("nickname", user.getNickname());
				subJson.put("token", user.getToken());
				json.remove(user.getUuid());
				json.put(user.getUuid(), subJson);
				removeEarliestUser(json);
				jsonString = FYJsonUtil.JsonToString(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// If a JSONException occurred above, jsonString still holds the loaded text, so the
			// stored value is written back unchanged.
			SharedPreferences sp = context.getSharedPreferences(FYConfig.FY_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
			sp.edit().putString(KEY, jsonString).commit();
		}
	}
	
	private static void removeEarliestUser(JSONObject json) {
		// Only trims once a fifth user is present, dropping the entry with the smallest numeric
		// time; times 100, 200, 300, 400 and 500 lose the 100 entry.
		if(json.length() > 4) {
			String templeTime = "9999999999999999";
			String removedUser = "";
			try {
				Iterator<String> userList = json.keys();
				while(userList.hasNext()) {
					String user = userList.next();
					String loginDate = json.getJSONObject(user).getString("time");
					if(Long.valueOf(loginDate) < Long.valueOf(templeTime)) {
						templeTime = loginDate;
						removedUser = user;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			json.remove(removedUser);
		}
	}

	public static void removeAllUsers(Context context) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(FYConfig.FY_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
			// An empty string marks no users, and the key is kept; loadAllUsers then returns ""
			// and parsing it yields an empty object.
			sp.edit().putString(KEY, "").commit();
		}
	}

	public static void removeUser(Context context, String uuid) {
		if (context != null) {
			String jsonString = loadAllUsers(context);
			JSONObject json = FYJsonUtil.stringToJson(jsonString);
			json.remove(uuid);

			if (json.length() == 0) {
				SharedPreferences sp = context.getSharedPreferences(FYConfig.FY_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
				sp.edit().putString(KEY, "").commit();
			} else {
				jsonString = FYJsonUtil.JsonToString(json);
				SharedPreferences sp = context.getSharedPreferences(FYConfig.FY_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
				sp.edit().putString(KEY, jsonString).commit();
			}
		}
	}
}
