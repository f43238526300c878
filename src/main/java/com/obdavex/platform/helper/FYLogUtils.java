/*
 * Writes debug messages to the Android log under FYConfig's tag.
 */
package com.obdavex.platform.helper;

import android.util.Log;

import com.obdavex.platform.config.FYConfig;

public class FYLogUtils {

	public static void d(String msg) {
		Log.d(FYConfig.FY_LOG_TAG, msg);
	}
}
