/*
 * Singleton entry point that the host app drives. fyInit stores the activity, registers the
 * listener, copies the init values into FYConfig, loads the toolbar config, arms the login flag
 * and reports initFinish. Every other public action returns after a log line while no activity is
 * stored. Login, user center and pay open native or web pages through the page managers. Logout
 * and account switch clear FYUserData and discard the toolbar.
 */
package com.obdavex.platform;

import android.app.Activity;
import android.content.Context;

import com.obdavex.platform.callback.FYPlatformListener;
import com.obdavex.platform.config.FYConfig;
import com.obdavex.platform.control.FYListenerHolder;
import com.obdavex.platform.control.FYNativePageActivityManage;
import com.obdavex.platform.control.FYPlatformHolder;
import com.obdavex.platform.control.FYToolBarConfigHolder;
import com.obdavex.platform.control.FYWebPageActivityManage;
import com.obdavex.platform.helper.FYLogUtils;
import com.obdavex.platform.helper.FYUserDataStorage;
import com.obdavex.platform.model.FYInitConfig;
import com.obdavex.platform.model.FYPayInfo;
import com.obdavex.platform.model.FYUserData;
import com.obdavex.platform.view.widget.FYToolBar;

import java.util.Map;

public class FYPlatform {
	private static FYPlatform instance = null;
	private Activity activity;
	private Context context;
	FYToolBar fyToolBar = null;
	private boolean isLoginClick;
	private Map toolconfigMap;

	/**
	 * Registers itself with FYPlatformHolder so other classes can reach the same instance.
	 */
	private FYPlatform() {
		FYPlatformHolder.getInstence().setFyPlatform(this);
	}

	public static FYPlatform getInstance() {
		if (instance == null) {
			instance = new FYPlatform();
		}
		return instance;
	}

	public void fyInit(Activity context, FYInitConfig data,
			FYPlatformListener listener) {
		// The activity is stored before the null check, so a null argument also wipes any earlier
		// activity and disables the other methods.
		activity = context;
		if (activity == null) {
			FYLogUtils.d("----activity is null----");
			return;
		}
		FYListenerHolder.getInstence().setListener(listener);
		FYConfig.getInstance(context.getApplicationContext())
				.setAppId(data.getAppId());
		FYConfig.getInstance(context.getApplicationContext()).setAppKey(
				data.getAppKey());
		FYConfig.getInstance(context.getApplicationContext()).setChannelId(
				data.getChannelId());
		FYConfig.getInstance(context.getApplicationContext()).setDeviceId(
				data.getDeviceId());
		FYConfig.getInstance(context.getApplicationContext()).setOritation(
				data.getOrientation());
		FYToolBarConfigHolder.getInstance().initToolConfig(
				context.getApplicationContext());
		// Arms fyLogin so the first login request can open a page.
		setLoginClick(true);
		listener.initFinish();

	}


	/* 登录 */
	public void fyLogin() {
		if (activity == null) {
			FYLogUtils.d("----activity is null----");
			return;
		}
		// Both branches clear the flag before navigating. Later calls do nothing until
		// setLoginClick(true) runs again. If saved users exist, FYLoginView opens; an empty or
		// null result opens FYWelcomeView.
		if (isLoginClick) {
			String res = FYUserDataStorage.loadAllUsers(activity);
			if (res != null && !res.equals("")) {
				setLoginClick(false);
				FYNativePageActivityManage.getInstance().gotoFragment(activity,
						"FYLoginView", null);
				FYLogUtils.d("s2----" + isLoginClick());
			} else {
				setLoginClick(false);
				FYNativePageActivityManage.getInstance().gotoFragment(activity,
						"FYWelcomeView", null);
				FYLogUtils.d("s1----" + isLoginClick());
			}

		}

	}

	public void fyLogout() {
		if (activity == null) {
			FYLogUtils.d("----activity is null----");
			return;
		}
		FYUserData.getInstence().clear();
		// Hides the toolbar and drops it, so the next fyToolbar(true) builds a fresh one.
		fyToolbar(false);
		FYListenerHolder.getInstence().getListener().logoutFinish();
	}

	public void fySwitchAccount() {
		if (activity == null) {
			FYLogUtils.d("----activity is null----");
			return;
		}
		FYUserData.getInstence().clear();
		fyToolbar(false);
		// This relogin only opens a page if the login flag is still armed.
		fyLogin();
	}

	/* 支付 */
	public void fyPay(FYPayInfo payInfo) {
		if (activity == null) {
			FYLogUtils.d("----activity is null----");
			return;
		}
		FYWebPageActivityManage.gotoPayPage(activity, payInfo);
	}

	public void fyUserCenter() {
		if (activity == null) {
			FYLogUtils.d("----activity is null----");
			return;
		}
		boolean isLogin = FYUserData.getInstence().isLogin();
		// A logged-in user gets the web user center; otherwise the login flow runs instead.
		if (isLogin == true) {
			FYWebPageActivityManage.gotoFragment(activity, "FYUserCenterPage");
		} else {
			fyLogin();
		}
	}

	public void fyToolbar(boolean b) {
		if (activity == null) {
			FYLogUtils.d("----activity is null----");
			return;
		}
		if (b) {
			// One toolbar is built lazily and reused across show calls until it is hidden.
			if (fyToolBar == null) {
				fyToolBar = new FYToolBar(activity);
			}
			fyToolBar.show();
		} else {
			if (fyToolBar != null) {
				fyToolBar.hide();
			}
			fyToolBar = null;
		}
	}

	public void fyRemoveUsers() {
		if (activity == null) {
			FYLogUtils.d("----activity is null----");
			return;
		}
		// Deletes the stored user list that fyLogin reads to choose between the login and welcome
		// pages.
		FYUserDataStorage.removeAllUsers(activity);
	}

	public boolean isLoginClick() {
		return isLoginClick;
	}

	public void setLoginClick(boolean isLoginClick) {
		this.isLoginClick = isLoginClick;
	}

}
