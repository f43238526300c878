package com.obdavex.youli.sdk.base.config;

import android.content.Context;

/**
 * The game's own settings. No game value is read anywhere yet, so there is nothing to load.
 */
public class SDKGameConfig {

	public static void initConfig(Context context) {
	}
}
