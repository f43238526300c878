/*
 * Acts as a singleton front door between the game and a platform SDK container. Each game call is
 * forwarded to SDKContainer: init, login, setting, user center, exit and anti-addiction calls are
 * posted to the UI thread, and the rest run on the caller's thread. doInit stores the game's
 * SDKListener and hands containerListener to the container. That inner listener fills the shared
 * SDKUserInfo, then reports to the game with a follow-up showMessege call using code 0 for success
 * and -1 otherwise. When the FYDATA switch is "1", login, role and lifecycle events are also sent
 * to FYData, so doInit must run before any call that can report back.
 */
package com.obdavex.youli.sdk;

import android.app.Activity;
import android.content.Intent;

import com.obdavex.android.api.DeviceInfo;
import com.obdavex.android.api.FYData;
import com.obdavex.youli.sdk.base.bean.SDKGameInfo;
import com.obdavex.youli.sdk.base.bean.SDKInitInfo;
import com.obdavex.youli.sdk.base.bean.SDKPayData;
import com.obdavex.youli.sdk.base.bean.SDKPayInfo;
import com.obdavex.youli.sdk.base.bean.SDKUserData;
import com.obdavex.youli.sdk.base.bean.SDKUserInfo;
import com.obdavex.youli.sdk.base.config.SDKInnerConfig;
import com.obdavex.youli.sdk.base.helper.SDKUtils;
import com.obdavex.youli.sdk.base.listener.SDKContainerListener;
import com.obdavex.youli.sdk.base.listener.SDKListener;
import com.obdavex.youli.sdk.replace.SDKContainer;

public class SDKAccount {

	/**
	 * volatile makes a fully constructed instance visible to other threads, which double-checked
	 * locking in getInstance needs.
	 */
	private volatile static SDKAccount instance = null;
	private SDKPayData sdkPayData;
	private SDKListener listener;

	private SDKAccount() {
		this.sdkPayData = null;
	}

	/**
	 * The first null check avoids locking once the instance exists. The second check, inside the
	 * lock, stops two racing threads from each creating one.
	 */
	public static SDKAccount getInstance() {
		if (instance == null) {
			synchronized (SDKAccount.class) {
				if (instance == null) {
					instance = new SDKAccount();
				}
			}
		}
		return instance;
	}

	public void doInit(final Activity activity, final SDKInitInfo sdkInitInfo,
			final SDKListener listener) {
		// The listener is stored before init is posted because containerListener callbacks and
		// doPay's error paths both call it.
		this.listener = listener;
		
		// runOnUiThread only queues this when called off the UI thread, so the FYData start below
		// may run before the container has initialised.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				SDKContainer.getInstance().doInit(activity, sdkInitInfo,
						containerListener);
			}
		});

		// The switch is a string compared with "1". Any other value, including null, leaves FYData
		// disabled.
		if ("1".equals(SDKInnerConfig.FYSDK_FYDATA_SWITCH)) {
			FYData.getInstance().setLoggingEnabled(true);
			FYData.getInstance().start(activity, getFYDataAppId(),
					getFYDataAppKey(), getFYDataChannelId(),
					sdkInitInfo.getGameVersion());
		}
	}

	public void doLogin(final Activity activity) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SDKContainer.getInstance().doLogin(activity);
			}
		});
	}

	public void doLogout(Activity activity) {
		SDKContainer.getInstance().doLogout(activity);
	}

	public void doSwitchAccount(Activity activity) {
		SDKContainer.getInstance().doSwitchAccount(activity);
	}

	/**
	 * Checks run in order: logged in, then non-null info, non-empty amount, positive amount, then
	 * role, server and product IDs. Each failure calls payFailure plus showMessege(-1, ...) and
	 * returns, so the container is never reached. For example, amount "0" parses to 0 and is
	 * rejected, while "6" passes.
	 */
	public void doPay(Activity activity, SDKPayInfo sdkPayInfo) {
		
		// Uuid is empty until loginSuccess sets it, and clearUser on logout resets the user, so
		// this blocks paying while logged out.
		if(SDKUserInfo.getInstance().getUuid().equals("")){
			listener.payFailure();
			listener.showMessege(-1, "支付请先登录");
			return;
		}
		
		if (sdkPayInfo == null) {
			listener.payFailure();
			listener.showMessege(-1, "请求参数错误");
			return;
		}

		if (sdkPayInfo.getAmount() == null
				|| sdkPayInfo.getAmount().equals("")) {
			listener.payFailure();
			listener.showMessege(-1, "请求参数错误");
			return;
		}
		if (Integer.valueOf(sdkPayInfo.getAmount()) <= 0) {
			listener.payFailure();
			listener.showMessege(-1, "请求参数错误");
			return;
		}

		if (sdkPayInfo.getRoleId().equals("")) {
			listener.payFailure();
			listener.showMessege(-1, "请求参数错误");
			return;
		}

		if (sdkPayInfo.getServerId().equals("")) {
			listener.payFailure();
			listener.showMessege(-1, "请求参数错误");
			return;
		}

		if (sdkPayInfo.getProductId().equals("")) {
			listener.payFailure();
			listener.showMessege(-1, "请求参数错误");
			return;
		}
		// A new SDKPayData replaces the previous one on every accepted request. Fields such as
		// userId, orderId and notifyUri are copied without checks.
		sdkPayData = new SDKPayData();
		sdkPayData.setUserId(sdkPayInfo.getUserId());
		sdkPayData.setUsername(sdkPayInfo.getUsername());
		sdkPayData.setRoleId(sdkPayInfo.getRoleId());
		sdkPayData.setRoleName(sdkPayInfo.getRoleName());
		sdkPayData.setRoleLevel(sdkPayInfo.getRoleLevel());
		sdkPayData.setServerId(sdkPayInfo.getServerId());
		sdkPayData.setServerName(sdkPayInfo.getServerName());
		sdkPayData.setProductId(sdkPayInfo.getProductId());
		sdkPayData.setProductName(sdkPayInfo.getProductName());
		sdkPayData.setAmount(sdkPayInfo.getAmount());
		sdkPayData.setOrderId(sdkPayInfo.getOrderId());
		sdkPayData.setNotifyUri(sdkPayInfo.getNotifyUri());
		sdkPayData.setExt(sdkPayInfo.getExt());
		sdkPayData.setVipLevel(sdkPayInfo.getVipLevel());
		sdkPayData.setCoinType(sdkPayInfo.getCoinType());
		sdkPayData.setRate(sdkPayInfo.getRate());

		// Unlike login, pay is handed over on the caller's thread.
		SDKContainer.getInstance().doPay(activity, sdkPayData);
	}

	public void doSetting(final Activity activity, final boolean isVisiable) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SDKContainer.getInstance().doSetting(activity, isVisiable);
			}
		});

	}

	public void doUserCenter(final Activity activity) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SDKContainer.getInstance().doUserCenter(activity);
			}
		});

	}

	/**
	 * The return value tells the game whether the platform shows its own exit dialog: true only
	 * when the config value is "1". It is decided immediately and does not wait for the posted
	 * exit call.
	 */
	public boolean doExitGame(final Activity activity) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SDKContainer.getInstance().doExitGame(activity);
			}
		});
		if ("1".equals(SDKInnerConfig.FYSDK_PLATFORM_EXIT_DIALOG)) {
			return true;
		} else {
			return false;
		}
	}

	public void doAntiAddiction(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				SDKContainer.getInstance().doAntiAddiction(activity);
			}
		});
	}

	public void doUploadGameInfo(Activity activity, SDKGameInfo sdkGameInfo) {
		SDKContainer.getInstance().doUploadGameInfo(activity, sdkGameInfo);
	}

	public void doCreateRole(Activity activity, SDKGameInfo sdkGameInfo) {
		SDKContainer.getInstance().doCreateRole(activity, sdkGameInfo);
	}

	/**
	 * FYData receives a create-role event and then a login event, both keyed by the uuid set in
	 * loginSuccess. They carry a real user only after a successful login.
	 */
	public void doEnterGame(Activity activity, SDKGameInfo sdkGameInfo) {
		SDKContainer.getInstance().doEnterGame(activity, sdkGameInfo);
		if ("1".equals(SDKInnerConfig.FYSDK_FYDATA_SWITCH)) {
			FYData.getInstance().doCreateRole(sdkGameInfo.getServerId(),
					sdkGameInfo.getRoleId(), SDKUserInfo.getInstance().getUuid());
			FYData.getInstance().doLogin(sdkGameInfo.getServerId(),
					sdkGameInfo.getRoleId(), SDKUserInfo.getInstance().getUuid());
		}
	}

	public void doUpdateRole(Activity activity, SDKGameInfo sdkGameInfo) {
		SDKContainer.getInstance().doUpdateRole(activity, sdkGameInfo);
		if ("1".equals(SDKInnerConfig.FYSDK_FYDATA_SWITCH)) {
			FYData.getInstance().doUpdateRole(sdkGameInfo.getRoleLevel());
		}
	}

	/**
	 * Quitting a role logs out of FYData but leaves SDKUserInfo intact; only logouFinish clears
	 * it.
	 */
	public void doQuitRole(Activity activity, SDKGameInfo sdkGameInfo) {
		SDKContainer.getInstance().doQuitRole(activity, sdkGameInfo);
		if ("1".equals(SDKInnerConfig.FYSDK_FYDATA_SWITCH)) {
			FYData.getInstance().doLogout();
		}
	}

	public String getFYDataChannelId() {
		return SDKInnerConfig.FYSDK_FYDATA_CHANNELID;
	}

	public String getFYDataAppId() {
		return SDKInnerConfig.FYSDK_FYDATA_APPID;
	}

	public String getFYDataAppKey() {
		return SDKInnerConfig.FYSDK_FYDATA_APPKEY;
	}

	/**
	 * Unlike the other FYData getters, this value comes from the device rather than from
	 * SDKInnerConfig.
	 */
	public String getFYDataDeviceId(Activity activity) {
		return DeviceInfo.getDeviceUUID(activity);
	}

	public void doOnCreate(Activity activity) {
		SDKContainer.getInstance().doOnCreate(activity);
	}

	/**
	 * doStart here pairs with doStop in doOnStop when the FYData switch is on.
	 */
	public void doOnStart(Activity activity) {
		SDKContainer.getInstance().doOnStart(activity);
		if ("1".equals(SDKInnerConfig.FYSDK_FYDATA_SWITCH)) {
			FYData.getInstance().doStart();
		}
	}

	public void doOnResumed(Activity activity) {
		SDKContainer.getInstance().doOnResumed(activity);
	}

	public void doOnPaused(Activity activity) {
		SDKContainer.getInstance().doOnPaused(activity);
	}

	public void doOnStop(Activity activity) {
		SDKContainer.getInstance().doOnStop(activity);
		if ("1".equals(SDKInnerConfig.FYSDK_FYDATA_SWITCH)) {
			FYData.getInstance().doStop();
		}
	}

	public void doOnDestroy(Activity activity) {
		SDKContainer.getInstance().doOnDestroy(activity);
	}

	public void doOnActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		SDKContainer.getInstance().doOnActivityResult(activity, requestCode,
				resultCode, data);
	}

	public void doOnNewIntent(Activity activity, Intent intent) {
		SDKContainer.getInstance().doOnNewIntent(activity, intent);
	}

	public void doOnRestart(Activity activity) {
		SDKContainer.getInstance().doOnRestart(activity);
	}

	/**
	 * Each callback first notifies the game's listener, then calls showMessege with 0 for success
	 * and -1 for failure or cancel.
	 */
	private SDKContainerListener containerListener = new SDKContainerListener() {

		@Override
		public void initFinish(boolean isSuccess) {
			listener.initFinish(isSuccess);
			if (isSuccess) {
				listener.showMessege(0, "初始化成功");
			} else {
				listener.showMessege(-1, "初始化失败");
			}
		}

		@Override
		public void loginSuccess(Activity activity, SDKUserData sdkUserData) {
			// The shared user is filled in before the game is told, so the listener receives
			// complete data and doPay's login check passes from then on.
			SDKUserInfo sdkUserInfo = SDKUserInfo.getInstance();
			sdkUserInfo.setUid(sdkUserData.getUid());
			sdkUserInfo.setUsername(sdkUserData.getUsername());
			sdkUserInfo.setNickname(sdkUserData.getNickname());
			// Uuid is the MD5 of "obdavex_" plus the platform uid, e.g. uid "123" hashes
			// "obdavex_123"; doPay and FYData use this value as the user key.
			sdkUserInfo.setUuid(SDKUtils.md5Encrypt("obdavex_"+ sdkUserData.getUid()));
			sdkUserInfo.setPlatform(SDKInnerConfig.FYSDK_PLATFORM_NAME);
			// The token is taken from the platform's login code.
			sdkUserInfo.setToken(sdkUserData.getCode());
			listener.loginSuccess(sdkUserInfo);
			listener.showMessege(0, "登陆成功");
			if ("1".equals(SDKInnerConfig.FYSDK_FYDATA_SWITCH)) {
				FYData.getInstance().doCreatUser(sdkUserInfo.getUuid(),
						sdkUserInfo.getUsername());
			}
		}

		@Override
		public void loginCancel() {
			listener.loginCancel();
			listener.showMessege(-1, "取消登录");
		}

		@Override
		public void loginFailure() {
			listener.loginFailure();
			listener.showMessege(-1, "登录失败");
		}

		@Override
		public void logouFinish(boolean isSuccess) {
			// The user is cleared before notifying the game, whether or not the logout succeeded,
			// so a later doPay fails its login check.
			SDKUserInfo.clearUser();
			listener.logouFinish(isSuccess);
			if (isSuccess) {
				listener.showMessege(0, "退出成功");
			} else {
				listener.showMessege(-1, "退出失败");
			}
			if ("1".equals(SDKInnerConfig.FYSDK_FYDATA_SWITCH)) {
				FYData.getInstance().doLogout();
			}
		}

		@Override
		public void paySuccess() {
			listener.paySuccess();
			listener.showMessege(0, "支付成功");
		}

		@Override
		public void payCancel() {
			listener.payCancel();
			listener.showMessege(-1, "取消订单");
		}

		@Override
		public void payFailure() {
			listener.payFailure();
			listener.showMessege(-1, "支付失败");
		}

        @Override
		public void usercenterShowed() {
			listener.usercenterShowed();
			listener.showMessege(0, "页面显示");
		}	
		
		@Override
		public void usercenterHided() {
			listener.usercenterHided();
			listener.showMessege(0, "页面隐藏");
		}

		// The pause-page events reuse the same message texts as the user center events.
		@Override
		public void pausePageShowed() {
			listener.pausePageShowed();
			listener.showMessege(0, "页面显示");
		}
		
		@Override
		public void pausePageHided() {
			listener.pausePageHided();
			listener.showMessege(0, "页面隐藏");
		}

		@Override
		public void exitGame() {
			listener.exitGame();
			listener.showMessege(0, "游戏退出");
		}

		@Override
		public void antiAddiction() {
			listener.antiAddiction();
			listener.showMessege(0, "防沉迷");
		}

	};

}
