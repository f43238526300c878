/*
 * Robolectric tests of the login flows that run as web pages: QQ and Weibo sign-in, the privacy
 * link and the page shown when loading fails. Each test opens the native login activity from the
 * demo's login button and clicks an icon there to start FYWebPageActivity. It then drives the page
 * in "fyUserWeb" through bridge calls or a close button and checks which activities finish, which
 * callbacks are reported and what user data is kept.
 */
package com.obdavex.sdk.fyignore_000feiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.obdavex.platform.config.FYConfig;
import com.obdavex.platform.helper.FYUserDataStorage;
import com.obdavex.platform.model.FYUserData;
import com.obdavex.platform.view.activity.FYNativePageActivity;
import com.obdavex.platform.view.activity.FYWebPageActivity;
import com.obdavex.platform.view.page.webpage.login.FYPricyPage;
import com.obdavex.platform.view.page.webpage.login.FYQQPage;
import com.obdavex.platform.view.page.webpage.login.FYWeiboPage;
import com.obdavex.youli.sdk.base.bean.SDKUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WebLoginTest extends DemoHarness {

	/**
	 * Opens the native login activity with nobody logged in, so its first screen is the welcome
	 * page with the sign-in icons.
	 */
	private FYNativePageActivity welcome() {
		press("用户登陆");
		return next(main, FYNativePageActivity.class);
	}

	@Test
	public void qqLoginThroughTheBridgeClosesBothPages() throws Exception {
		FYNativePageActivity login = welcome();
		click(login, "fyWelQQIconButton");
		ActivityController<FYWebPageActivity> page = started(login, FYWebPageActivity.class);
		// Recreating the activity, as on a configuration change, means the checks below run
		// against the rebuilt activity, so the QQ page and its address must survive that.
		page.recreate();
		FYWebPageActivity web = page.get();
		FYQQPage qq = page(web, "fyUserWeb");
		FYConfig config = FYConfig.getInstance(main);
		assertTrue(loadedUrl(qq.fyWebView).startsWith("https://"));
		// The device id in the address must be the same one FYConfig reports.
		assertTrue(loadedUrl(qq.fyWebView).endsWith("qq/login?app_id=10001&channel_id=30001&device_id=" + config.getDeviceId()));

		// Both activities must finish, and the ids are split: SDKUserInfo takes userId as uid and
		// sessionid as token, while the stored user list keeps the page's own token "qt".
		bridge(qq.fyWebView, "method=loginSuccess&userId=qq-7&username=qquser&nickname=QQ玩家&token=qt&sessionid=qs");
		assertTrue(web.isFinishing());
		assertTrue(login.isFinishing());
		assertEquals(1, callbacks("---loginSuccess---").size());
		assertEquals("qq-7", SDKUserInfo.getInstance().getUid());
		assertEquals("qs", SDKUserInfo.getInstance().getToken());
		assertTrue(FYUserDataStorage.loadAllUsers(main).contains("\"token\":\"qt\""));
		assertEquals("QQ玩家", FYUserData.getInstence().getNickname());
	}

	@Test
	public void weiboFromTheAccountListAndCloseReportsCancel() throws Exception {
		// With a guest logged in, the login screen offers the WeChat and Weibo icons checked
		// below.
		logIn(guestAccount());
		press("用户登陆");
		FYNativePageActivity login = next(main, FYNativePageActivity.class);
		click(login, "fyObdavexWeixinIcon");
		// The WeChat icon only answers with this toast.
		assertEquals("暂不支持微信登录", toast());
		click(login, "fyObdavexWeiboIcon");
		FYWebPageActivity web = next(login, FYWebPageActivity.class);
		FYWeiboPage weibo = page(web, "fyUserWeb");
		assertTrue(loadedUrl(weibo.fyWebView).contains("weibo/login?app_id=10001&channel_id=30001"));
		click(web, "fyWeiboLoginHeadViewClose");
		assertTrue(web.isFinishing());
		// Closing the Weibo page counts as a cancelled login and must report exactly one cancel
		// callback.
		assertEquals(1, callbacks("---loginCancel---").size());
	}

	@Test
	public void privacyLinkOpensTheProtocolPage() {
		FYNativePageActivity login = welcome();
		click(login, "fyWelPermitIconButton");
		click(login, "fyLoginFastRegister");
		// The privacy label is reached by going through the welcome and fast-register screens in
		// this order.
		click(login, "fyLabPrivacy");
		FYWebPageActivity web = next(login, FYWebPageActivity.class);
		FYPricyPage privacy = page(web, "fyUserWeb");
		assertEquals("https://account.example/protocol.html", loadedUrl(privacy.fyWebView));
		click(web, "fyAgreeBarClose");
		assertTrue(web.isFinishing());
	}

	@Test
	public void errorPageLinksReloadThePageWhenNothingIsBehindIt() throws Exception {
		FYNativePageActivity login = welcome();
		click(login, "fyWelQQIconButton");
		FYWebPageActivity web = next(login, FYWebPageActivity.class);
		WebView view = ((FYQQPage) page(web, "fyUserWeb")).fyWebView;
		String url = loadedUrl(view);
		// Error code -2 is WebViewClient.ERROR_HOST_LOOKUP; the client must then load the bundled
		// error page in place of the failed one.
		shadowOf(view).getWebViewClient().onReceivedError(view, -2, "offline", url);
		assertEquals("file:///android_asset/fy_error.html", loadedUrl(view));
		String html;
		try (InputStream in = web.getAssets().open("fy_error.html")) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// The test fires the buttons' bridge calls directly instead of tapping the HTML, so it
		// first checks that the asset really makes these two calls.
		assertTrue(html.contains("fy.call('method=errorRefreshAction')") && html.contains("fy.call('method=errorBackAction')"));
		bridge(view, "method=errorBackAction");
		// With no earlier page behind the error page, going back reloads the address that failed
		// instead of closing the activity.
		assertEquals(url, loadedUrl(view));
		shadowOf(view).getWebViewClient().onReceivedError(view, -2, "offline", url);
		bridge(view, "method=errorRefreshAction");
		// After a second failure, refresh also reloads the failed address, and the activity must
		// still be open at the end.
		assertEquals(url, loadedUrl(view));
		assertTrue(!web.isFinishing());
	}
}
