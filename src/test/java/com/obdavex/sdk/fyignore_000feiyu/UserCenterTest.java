/*
 * Robolectric tests of the user-center web page, driven from the demo's main screen through the
 * harness: a button press starts an activity, and "method=..." bridge calls sent into the page's
 * web view stand in for taps inside the HTML. After each step the tests check which fragment holds
 * the "fyUserWeb" container. State passes between steps through the FYUserData singleton: tests
 * log in through it or set it directly, and a nickname set on one page must still show on the
 * native login page after logout.
 */
package com.obdavex.sdk.fyignore_000feiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.obdavex.platform.config.FYConfig;
import com.obdavex.platform.helper.FYPlatformUtils;
import com.obdavex.platform.model.FYUserData;
import com.obdavex.platform.view.activity.FYNativePageActivity;
import com.obdavex.platform.view.activity.FYWebPageActivity;
import com.obdavex.platform.view.page.nativepage.FYLoginView;
import com.obdavex.platform.view.page.nativepage.FYWelcomeView;
import com.obdavex.platform.view.page.webpage.FYWebBasePage;
import com.obdavex.platform.view.page.webpage.login.FYPricyPage;
import com.obdavex.platform.view.page.webpage.usercenter.FYBindAccountPage;
import com.obdavex.platform.view.page.webpage.usercenter.FYBindEmailPage;
import com.obdavex.platform.view.page.webpage.usercenter.FYBindMobilePage;
import com.obdavex.platform.view.page.webpage.usercenter.FYBindQQPage;
import com.obdavex.platform.view.page.webpage.usercenter.FYBindWeiboPage;
import com.obdavex.platform.view.page.webpage.usercenter.FYModifyPasswordPage;
import com.obdavex.platform.view.page.webpage.usercenter.FYSetNicknamePage;
import com.obdavex.platform.view.page.webpage.usercenter.FYUnbindEmailPage;
import com.obdavex.platform.view.page.webpage.usercenter.FYUnbindMobilepage;
import com.obdavex.platform.view.page.webpage.usercenter.FYUserCenterPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends DemoHarness {

	/**
	 * Opens the center from the main screen and fails unless its first page is FYUserCenterPage; a
	 * user must already be set up, because without one the same button opens the native welcome
	 * page instead.
	 */
	private FYWebPageActivity userCenter() {
		press("用户中心");
		FYWebPageActivity web = next(main, FYWebPageActivity.class);
		assertTrue(page(web, "fyUserWeb") instanceof FYUserCenterPage);
		return web;
	}

	/**
	 * Looked up again on every use, because each bridge action or back click replaces the fragment
	 * in "fyUserWeb", so a reference kept from an earlier step would point at a page that is gone.
	 */
	private static FYWebBasePage current(FYWebPageActivity web) {
		return page(web, "fyUserWeb");
	}

	@Test
	public void nicknameChangeShowsOnTheNextLoginPage() throws Exception {
		logIn(guestAccount());
		FYWebPageActivity web = userCenter();
		// The expected address carries the token URL-encoded, so the page must encode the token
		// the same way when it builds the query.
		assertEquals(FYConfig.FY_BASE_URL + "user/index?app_id=10001&token="
				+ FYPlatformUtils.urlEncoding(FYUserData.getInstence().getToken()), loadedUrl(current(web).fyWebView));
		bridge(current(web).fyWebView, "method=nicknameAction");
		assertTrue(current(web) instanceof FYSetNicknamePage);
		// The nickname holds a space and non-ASCII text and is URL-encoded inside the bridge
		// string, so the check below proves the page decodes it before storing it and then returns
		// to the center.
		bridge(current(web).fyWebView, "method=doSuccessAction&nickname=" + FYPlatformUtils.urlEncoding("新 昵称"));
		assertTrue(current(web) instanceof FYUserCenterPage);
		assertEquals("新 昵称", FYUserData.getInstence().getNickname());

		bridge(current(web).fyWebView, "method=logoutAction");
		assertTrue(web.isFinishing());
		assertFalse(FYUserData.getInstence().isLogin());
		// Exactly one logout callback must be reported, so a second report from the same logout
		// would fail here.
		assertEquals(1, callbacks("---logouFinish---").size());
		idleFor(600);
		press("用户登陆");
		FYNativePageActivity login = next(main, FYNativePageActivity.class);
		assertTrue(page(login, "fragmentlayout") instanceof FYLoginView);
		// The account field on the new login page must show the nickname set before logout, so the
		// change has to outlive the logout.
		assertEquals("新 昵称", ((TextView) view(login, "fyObdavexAccount")).getText().toString());
	}

	@Test
	public void notLoggedInOpensTheLoginPages() {
		// With no user data set, the center button gives the native welcome page rather than the
		// web center.
		press("用户中心");
		assertTrue(page(next(main, FYNativePageActivity.class), "fragmentlayout") instanceof FYWelcomeView);
	}

	@Test
	public void eachActionOpensItsPageAndBackReturns() throws Exception {
		// Setting uuid and token directly, without a login, is enough for the center to open.
		FYUserData.getInstence().setUuid("u1");
		FYUserData.getInstence().setToken("t1");
		FYWebPageActivity web = userCenter();
		// Each row holds a bridge method, the page class it must open, and the id of that page's
		// back button.
		Object[][] actions = {
				{"nicknameAction", FYSetNicknamePage.class, "fysetNickNameBarBack"},
				{"emailAction", FYBindEmailPage.class, "fyBindEmailBarBack"},
				{"mobileAction", FYBindMobilePage.class, "fyBMHeadViewBack"},
				{"qqAction", FYBindQQPage.class, "fyWebBindQQBarack"},
				{"weiboAction", FYBindWeiboPage.class, "fyWebBindWeiboBarack"},
				{"passwordAction", FYModifyPasswordPage.class, "fyModifyPwdBack"},
				{"unbindEmailAction", FYUnbindEmailPage.class, "fyUnBindEmailBarBack"},
				{"unbindMobileAction", FYUnbindMobilepage.class, "fyUnBMHeadViewBack"},
				{"unbindWeiboAction", FYUnbindMobilepage.class, "fyUnBMHeadViewBack"},
				{"bindRegisterAction", FYBindAccountPage.class, "fyBindAccountBack"}};
		for (Object[] action : actions) {
			bridge(current(web).fyWebView, "method=" + action[0]);
			Fragment opened = current(web);
			// The method name is used as the failure message, so a failing row names itself.
			assertEquals((String) action[0], action[1], opened.getClass());
			// Because back is clicked at the end of every row, each row must see exactly one
			// entry; a back click that did not pop its page would leave two on the next row.
			assertEquals(1, web.getSupportFragmentManager().getBackStackEntryCount());
			click(web, (String) action[2]);
			assertTrue((String) action[0], current(web) instanceof FYUserCenterPage);
		}
		// The protocol page is reached from the bind-account page, and closing it finishes the
		// whole activity instead of going back one step.
		bridge(current(web).fyWebView, "method=bindRegisterAction");
		bridge(current(web).fyWebView, "method=protocolAction");
		assertTrue(current(web) instanceof FYPricyPage);
		click(web, "fyAgreeBarClose");
		assertTrue(web.isFinishing());
	}
}
