/*
 * Callbacks from the platform container to SDKAccount, one for each outcome. loginSuccess is the
 * only callback that carries the activity and the user, and that user's code is the session id.
 */
package com.obdavex.youli.sdk.base.listener;

import android.app.Activity;

import com.obdavex.youli.sdk.base.bean.SDKUserData;

/**
 * What SDKContainer reports to SDKAccount.
 */
public interface SDKContainerListener {

	void initFinish(boolean isSuccess);

	void loginSuccess(Activity activity, SDKUserData sdkUserData);

	void loginCancel();

	void loginFailure();

	void logouFinish(boolean isSuccess);

	void paySuccess();

	void payCancel();

	void payFailure();

	void usercenterShowed();

	void usercenterHided();

	void pausePageShowed();

	void pausePageHided();

	void exitGame();

	void antiAddiction();
}
