package com.obdavex.platform.view.page.webpage.usercenter;

import android.content.Context;

import com.obdavex.platform.config.FYConfig;
import com.obdavex.platform.view.page.webpage.FYWebBasePage;

/**
 * Base of the user center pages: their address starts at the platform base.
 */
public class FYUserCenterBasePage extends FYWebBasePage {

	public FYUserCenterBasePage(Context context) {
		super(context);
	}

	@Override
	public String getUrl() {
		return FYConfig.FY_BASE_URL;
	}
}
