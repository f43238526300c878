/*
 * Lazily created singleton that forwards game-side SDK calls to the FYPlatform singleton and
 * relays its callbacks back to an SDKContainerListener. doInit must run first, because it stores
 * both the listener and the platform reference that the login, logout, account switch, pay,
 * toolbar and user-center methods use. Initialization builds an FYInitConfig from SDKInnerConfig
 * constants plus the device id from SDKAccount, and payment builds an FYPayInfo from the caller's
 * SDKPayData plus the logged-in SDKUserInfo. Callbacks copy order ids into SDKOrderInfo and wrap
 * login data in SDKUserData before reaching the listener. Most role, game and lifecycle hooks only
 * write a log line.
 */
package com.obdavex.youli.sdk.replace;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.obdavex.platform.FYPlatform;
import com.obdavex.platform.callback.FYPlatformListener;
import com.obdavex.platform.model.FYInitConfig;
import com.obdavex.platform.model.FYOrderInfo;
import com.obdavex.platform.model.FYPayInfo;
import com.obdavex.platform.model.FYUserInfo;
import com.obdavex.youli.sdk.SDKAccount;
import com.obdavex.youli.sdk.base.bean.SDKGameInfo;
import com.obdavex.youli.sdk.base.bean.SDKInitInfo;
import com.obdavex.youli.sdk.base.bean.SDKOrderInfo;
import com.obdavex.youli.sdk.base.bean.SDKPayData;
import com.obdavex.youli.sdk.base.bean.SDKUserData;
import com.obdavex.youli.sdk.base.bean.SDKUserInfo;
import com.obdavex.youli.sdk.base.config.SDKInnerConfig;
import com.obdavex.youli.sdk.base.listener.SDKContainerListener;

public class SDKContainer {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * other threads.
     */
    private static volatile SDKContainer instance = null;
    /**
     * Replaced on every doInit; the platform callbacks read this field when they fire, so they
     * reach the most recently stored listener.
     */
    private SDKContainerListener containerlistener;
    /**
     * Null until doInit runs; the methods that call the platform dereference it and would throw
     * NullPointerException if called first.
     */
    private FYPlatform fyPlatform = null;


    private SDKContainer() {

    }

    /**
     * The unlocked check skips synchronization once the instance exists, and the second check
     * inside the lock stops two threads that both saw null from creating two instances.
     */
    public static SDKContainer getInstance() {
        if (instance == null) {
            synchronized (SDKContainer.class) {
                if (instance == null) {
                    instance = new SDKContainer();
                }
            }
        }

        return instance;
    }

    /**
     * 执行初始化代码
     */
    public void doInit(final Activity activity, final SDKInitInfo sdkInitInfo, final SDKContainerListener containerlistener) {

        this.containerlistener = containerlistener;

        fyPlatform = FYPlatform.getInstance();

        FYInitConfig config = new FYInitConfig();
        config.setAppId(SDKInnerConfig.FYSDK_PLATFORM_APPID);  // 平台分配的AppID
        config.setAppKey(SDKInnerConfig.FYSDK_PLATFORM_APPKEY); // 平台分配的APPKEY
        config.setChannelId(SDKInnerConfig.FYSDK_FYDATA_CHANNELID); // 联运渠道-分配的ChannelID
        config.setDeviceId(SDKAccount.getInstance().getFYDataDeviceId(activity)); // 监测平台分配的DeviceId
        // Only the exact string "1" gives portrait "1"; anything else, including null, gives "0",
        // since "1".equals(null) is false.
        config.setOrientation("1".equals(SDKInnerConfig.FYSDK_GAME_ORIENTATION) ? "1" : "0"); //游戏横竖屏设置，0-横屏，1-竖屏 默认横屏

        // The listener's methods run later, when the platform reports results; each one hands off
        // to the container listener.
        fyPlatform.fyInit(activity, config, new FYPlatformListener() {
            @Override
            public void paySuccess() {
                // The platform's order id is copied into SDKOrderInfo before the listener is told,
                // so the listener can read it there; payFailure does the same, payCancel does not.
                SDKOrderInfo.getInstance().setOrderId(FYOrderInfo.getInstance().getOrderId());
                SDKContainer.this.containerlistener.paySuccess();
            }

            @Override
            public void payFailure() {
                SDKOrderInfo.getInstance().setOrderId(FYOrderInfo.getInstance().getOrderId());
                SDKContainer.this.containerlistener.payFailure();
            }

            @Override
            public void payCancel() {
                SDKContainer.this.containerlistener.payCancel();
            }

            @Override
            public void logoutFinish() {
                // Logout is always reported to the listener as successful.
                SDKContainer.this.containerlistener.logouFinish(true);
            }

            @Override
            public void loginSuccess(FYUserInfo fyUserInfo) {
                SDKUserData sdkUserData = new SDKUserData();
                sdkUserData.setCode(fyUserInfo.getSessionid());  // 在有了Code后，可以自己使用Code在继续校验，获取Token。
                sdkUserData.setNickname(fyUserInfo.getNickname());
                sdkUserData.setUid(fyUserInfo.getUuid());  // 关键字段，需要拿此字段去做校验。
                sdkUserData.setUsername(fyUserInfo.getUsername());
                // Passes the activity captured by doInit, not whichever activity is current when
                // login completes.
                SDKContainer.this.containerlistener.loginSuccess(activity,sdkUserData);
            }

            @Override
            public void loginFailure() {
                SDKContainer.this.containerlistener.loginFailure();
            }

            @Override
            public void loginCancel() {
                SDKContainer.this.containerlistener.loginCancel();
            }

            @Override
            public void initFinish() {
                // Only a success flag of true is ever sent; no callback in this listener reports
                // an init failure.
                SDKContainer.this.containerlistener.initFinish(true);
            }
        });

        Log.d("FYSDK", "---开始初始化---");
    }

    /**
     * 执行登陆代码，具体调用函数为渠道提供代码
     */
    public void doLogin(Activity activity) {
        Log.d("FYSDK", "---开始登陆---");
        // 调用平台的登陆
        fyPlatform.fyLogin();

    }

    public void doLogin(SDKUserInfo sdkUserData) {

    }

    /**
     * 执行注销代码，具体调用函数为渠道提供代码
     */
    public void doLogout(Activity activity) {
        Log.d("FYSDK", "---开始注销---");
        // 调用平台的注销
        fyPlatform.fyLogout();
    }

    /**
     * 执行切换账号代码，具体调用函数为渠道提供代码
     */
    public void doSwitchAccount(Activity activity) {
        Log.d("FYSDK", "---开始切换用户---");
        fyPlatform.fySwitchAccount();
    }

    /**
     * 执行支付代码，具体调用函数为渠道提供代码
     */
    public void doPay(Activity activity, SDKPayData sdkPayData) {
        Log.d("FYSDK", "---开始支付---");
        // Combines three sources: init constants from SDKInnerConfig, the device id from
        // SDKAccount, and per-purchase role, server and amount data from sdkPayData.
        FYPayInfo fyPayInfo = new FYPayInfo();

        fyPayInfo.setAppid(SDKInnerConfig.FYSDK_PLATFORM_APPID); // 必填，调用初始化接口时的APPID。
        fyPayInfo.setAmount(sdkPayData.getAmount()); // 必填，支付金额。
        // Uuid and platform user id are read from the SDKUserInfo singleton at pay time, so the
        // logged-in user's data must already be stored there before doPay.
        fyPayInfo.setUuid(SDKUserInfo.getInstance().getUuid()); // 必填，登陆成功后的UUID
        fyPayInfo.setCallbackExt(sdkPayData.getExt()); // 自定义内容（透传），选填
        fyPayInfo.setCallbackUri(sdkPayData.getNotifyUri()); // CallbackUri，选填，用于支付回调，覆盖在联运平台添加的CallbackUri。
        fyPayInfo.setChannelid(SDKInnerConfig.FYSDK_FYDATA_CHANNELID); // 必填，FYData渠道ID。
        fyPayInfo.setDeviceid(SDKAccount.getInstance().getFYDataDeviceId(activity)); // 必填，FYData SDK的Device_id
        fyPayInfo.setOid(sdkPayData.getOrderId()); // 必填，CP订单号。
        fyPayInfo.setPlatformUserid(SDKUserInfo.getInstance().getUid()); // 必填，调用登陆方法后获取的CP_Userid
        fyPayInfo.setRid(sdkPayData.getRoleId()); // 必填，当前登陆玩家的Roleid
        fyPayInfo.setRname(sdkPayData.getRoleName()); // 必填，当前登陆玩家的昵称
        fyPayInfo.setUid(sdkPayData.getUserId()); // 必填，当前登陆玩家的Userid
        fyPayInfo.setZid(sdkPayData.getServerId()); // 必填，服务器ID
        fyPayInfo.setZname(sdkPayData.getServerName()); // 必填，服务器名称
        fyPayInfo.setLevel(sdkPayData.getRoleLevel()); // 必填，当前登陆玩家的角色等级

        // The result comes back asynchronously through the paySuccess, payFailure or payCancel
        // callbacks registered in doInit.
        fyPlatform.fyPay(fyPayInfo);
    }


    /**
     * 设置工具条在屏幕上的显示方式
     */
    public void doSetting(Activity activity, boolean isVisiable) {
        Log.d("FYSDK", "---开始设置工具栏---");
        // Both branches pass the flag straight through, so this is equivalent to
        // fyToolbar(isVisiable).
        if (isVisiable) {
            fyPlatform.fyToolbar(true);
        } else {
            fyPlatform.fyToolbar(false);
        }
    }

    /**
     * 打开SDK个人中心
     */
    public void doUserCenter(Activity activity) {
        Log.d("FYSDK", "---开始打开用户中心---");
        fyPlatform.fyUserCenter();
    }

    /**
     * 退出游戏
     */
    public void doExitGame(Activity activity) {
        // Only logs; no platform call is made here.
        Log.d("FYSDK", "---开始退出游戏---");
    }

    /**
     * 防沉迷查询
     */
    public void doAntiAddiction(Activity activity) {
        Log.d("FYSDK", "---开始防沉迷查询---");
    }

    /**
     * 上传游戏信息
     */
    public void doUploadGameInfo(Activity activity, SDKGameInfo sdkGameInfo) {
        Log.d("FYSDK", "---开始上传游戏信息---");

    }

    /**
     * 创建游戏角色的时候，可以在此调用
     */
    public void doCreateRole(Activity activity, SDKGameInfo sdkGameInfo) {
        Log.d("FYSDK", "---开始创建角色---");

    }

    /**
     * 进入游戏的时候，可以在此调用
     */
    public void doEnterGame(Activity activity, SDKGameInfo sdkGameInfo) {
        Log.d("FYSDK", "---开始进入游戏---");

    }

    /**
     * 角色升级的时候，可以在此调用
     */
    public void doUpdateRole(Activity activity, SDKGameInfo sdkGameInfo) {
        Log.d("FYSDK", "---开始角色升级---");

    }

    /**
     * 角色退出的时候，可以在此调用
     */
    public void doQuitRole(Activity activity, SDKGameInfo sdkGameInfo) {
        Log.d("FYSDK", "---开始角色退出---");

    }

    /**
     * 执行onCreate函数，具体调用函数为渠道提供代码
     */
    public void doOnCreate(Activity activity) {
        // The lifecycle forwarders from here down only log and never touch fyPlatform, so they
        // work even before doInit.
        Log.d("FYSDK", "---开始doOnCreate---");
    }

    /**
     * 执行onStart代码，具体调用函数为渠道提供代码
     */
    public void doOnStart(Activity activity) {
        Log.d("FYSDK", "---开始doOnStart---");
    }

    /**
     * 执行onResumed代码，具体调用函数为渠道提供代码
     */
    public void doOnResumed(Activity activity) {
        Log.d("FYSDK", "---开始doOnResumed---");
    }

    /**
     * 执行onPaused代码，具体调用函数为渠道提供代码
     */
    public void doOnPaused(Activity activity) {
        Log.d("FYSDK", "---开始doOnPaused---");
    }

    /**
     * 执行onStop代码，具体调用函数为渠道提供代码
     */
    public void doOnStop(Activity activity) {
        Log.d("FYSDK", "---开始doOnStop---");
    }

    /**
     * 执行onDestroy代码，具体调用函数为渠道提供代码
     */
    public void doOnDestroy(Activity activity) {
        Log.d("FYSDK", "---开始doOnDestroy---");
    }

    /**
     * Only logs; requestCode, resultCode and data are not inspected.
     */
    public void doOnActivityResult(Activity activity, int requestCode,
                                   int resultCode, Intent data) {
        Log.d("FYSDK", "---开始doOnActivityResult---");
    }

    public void doOnNewIntent(Activity activity, Intent intent) {
        Log.d("FYSDK", "---开始doOnNewIntent---");
    }

    public void doOnRestart(Activity activity) {
        Log.d("FYSDK", "---开始doOnRestart---");
    }


}
