/*
 * Callback contract through which the platform reports the outcome of init, login, payment and
 * logout to the host app.
 */
package com.obdavex.platform.callback;

import com.obdavex.platform.model.FYUserInfo;

public interface FYPlatformListener {

    void initFinish();
    void loginSuccess(FYUserInfo userInfo);

    void loginFailure();
    void loginCancel();

    void payFailure();
    void payCancel();
    void paySuccess();
    void logoutFinish();
    
}
