/*
 * Opens web-based pages, namely QQ and Weibo login, user center, privacy, data and payment, inside
 * FYWebPageActivity, and builds the Fragment for a page name. The page name travels as an Intent
 * extra under TAG. The payment details are kept in a static field by gotoPayPage and handed to
 * FYPayPage when getFragment builds that page.
 */
package com.obdavex.platform.control;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.obdavex.platform.helper.FYLogUtils;
import com.obdavex.platform.model.FYPayInfo;
import com.obdavex.platform.view.activity.FYWebPageActivity;
import com.obdavex.platform.view.page.webpage.login.FYPricyPage;
import com.obdavex.platform.view.page.webpage.login.FYQQPage;
import com.obdavex.platform.view.page.webpage.login.FYWeiboPage;
import com.obdavex.platform.view.page.webpage.pay.FYPayPage;
import com.obdavex.platform.view.page.webpage.usercenter.FYDataPage;
import com.obdavex.platform.view.page.webpage.usercenter.FYUserCenterPage;

public class FYWebPageActivityManage {

	// FragmentName参数标记
	public static final String TAG = "com.obdavex.platform.control.FYWebPageActivityManage.FragmentName";
	/**
	 * Each gotoPayPage call replaces this value, and getFragment reads whatever was stored last,
	 * so a pay page built before any gotoPayPage call receives null.
	 */
	private static FYPayInfo payInfo;

	// Fragment的名字
	public static final String FYQQPage = "FYQQPage";
	public static final String FYWeiboPage = "FYWeiboPage";
	public static final String FYUserCenterPage = "FYUserCenterPage";
	public static final String FYPricyPage = "FYPricyPage";
	public static final String FYDatapage = "FYDatapage";
	public static final String FYPaypage = "FYPaypage";

	public static void gotoFragment(Activity activity, String fragmentName) {
		Intent intent = new Intent(activity, FYWebPageActivity.class);
		intent.putExtra(TAG, fragmentName);
		activity.startActivity(intent);
		FYLogUtils.d("---gotoFragment---");
	}

	public static void gotoPayPage(Activity activity, FYPayInfo _payInfo) {
		payInfo = _payInfo;
		Intent intent = new Intent(activity, FYWebPageActivity.class);
		intent.putExtra(TAG, FYPaypage);
		activity.startActivity(intent);
	}

	/**
	 * Each call makes a new page bound to the given activity, and an unknown name returns null.
	 */
	public static Fragment getFragment(Activity activity, String fragmentName) {
		if (FYQQPage.equals(fragmentName)) {
			return new FYQQPage(activity);
		} else if (FYWeiboPage.equals(fragmentName)) {
			return new FYWeiboPage(activity);
		} else if (FYUserCenterPage.equals(fragmentName)) {
			return new FYUserCenterPage(activity);
		} else if (FYPricyPage.equals(fragmentName)) {
			return new FYPricyPage(activity);
		} else if (FYDatapage.equals(fragmentName)) {
			return new FYDataPage(activity);
		} else if (FYPaypage.equals(fragmentName)) {
			return new FYPayPage(activity, payInfo);
		}

		else {
			return null;
		}

	}
}
