package com.obdavex.youli.sdk.base.listener;

import com.obdavex.youli.sdk.base.bean.SDKUserInfo;

/**
 * What the game hears from SDKAccount: every result, and a code and message for each.
 */
public interface SDKListener {

	void initFinish(boolean isSdkInit);

	void loginSuccess(SDKUserInfo userInfo);

	void loginFailure();

	void loginCancel();

	void logouFinish(boolean isLogoutFinish);

	void paySuccess();

	void payFailure();

	void payCancel();

	void usercenterShowed();

	void usercenterHided();

	void pausePageShowed();

	void pausePageHided();

	void exitGame();

	void antiAddiction();

	void showMessege(int code, String msg);
}
