/*
 * Loads fysdk_config.properties from the app's assets into public static strings that the rest of
 * the SDK reads directly. initConfig must run before those reads; until it does, and after a
 * failed load, each value is "". Calling initConfig again reloads every value from the file.
 */
package com.obdavex.youli.sdk.base.config;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's own settings, read once at start from the properties file in assets. A key the file
 * lacks leaves its value "".
 */
public class SDKInnerConfig {

	public static final String CONFIG_FILE = "fysdk_config.properties";

	public static String FYSDK_PLATFORM_NAME = "";
	public static String FYSDK_PLATFORM_APPID = "";
	public static String FYSDK_PLATFORM_APPKEY = "";
	public static String FYSDK_PLATFORM_EXIT_DIALOG = "";
	public static String FYSDK_GAME_ORIENTATION = "";
	public static String FYSDK_FYDATA_SWITCH = "";
	public static String FYSDK_FYDATA_APPID = "";
	public static String FYSDK_FYDATA_APPKEY = "";
	public static String FYSDK_FYDATA_CHANNELID = "";

	public static void initConfig(Context context) {
		Properties properties = new Properties();
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			properties.load(in);
		} catch (Exception e) {
			// A missing or unreadable file is only logged. The Properties object then stays empty,
			// so every key below gets "", and start-up continues with blank settings.
			Log.w("FYSDK", "---" + CONFIG_FILE + " not read---", e);
		}
		// Properties keeps any trailing spaces in a value, so a line such as "KEY=1 " gives "1 ",
		// which is not equal to "1".
		FYSDK_PLATFORM_NAME = properties.getProperty("FYSDK_PLATFORM_NAME", "");
		FYSDK_PLATFORM_APPID = properties.getProperty("FYSDK_PLATFORM_APPID", "");
		FYSDK_PLATFORM_APPKEY = properties.getProperty("FYSDK_PLATFORM_APPKEY", "");
		FYSDK_PLATFORM_EXIT_DIALOG = properties.getProperty("FYSDK_PLATFORM_EXIT_DIALOG", "");
		FYSDK_GAME_ORIENTATION = properties.getProperty("FYSDK_GAME_ORIENTATION", "");
		FYSDK_FYDATA_SWITCH = properties.getProperty("FYSDK_FYDATA_SWITCH", "");
		FYSDK_FYDATA_APPID = properties.getProperty("FYSDK_FYDATA_APPID", "");
		FYSDK_FYDATA_APPKEY = properties.getProperty("FYSDK_FYDATA_APPKEY", "");
		FYSDK_FYDATA_CHANNELID = properties.getProperty("FYSDK_FYDATA_CHANNELID", "");
	}
}
