/*
 * Drives the SDK's login flows through the demo's buttons and the platform pages. The helpers
 * inherited from DemoHarness press buttons, click and type into views found by resource name, and
 * wait for the listener callbacks the demo logs. Each test checks what the page shows and the
 * state left in FYUserData, SDKUserInfo and FYUserDataStorage. Tests that need a user call
 * logIn(guestAccount()) first, and the last test sends FYBaseReq directly.
 */
package com.obdavex.sdk.fyignore_000feiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.KeyEvent;

import com.obdavex.platform.control.FYBaseReq;
import com.obdavex.platform.helper.FYReSourceUtil;
import com.obdavex.platform.helper.FYUserDataStorage;
import com.obdavex.platform.model.FYUserData;
import com.obdavex.platform.view.activity.FYNativePageActivity;
import com.obdavex.platform.view.page.nativepage.FYLoginView;
import com.obdavex.platform.view.page.nativepage.FYObdaVexView;
import com.obdavex.platform.view.page.nativepage.FYWelcomeView;
import com.obdavex.youli.sdk.base.bean.SDKUserInfo;
import com.obdavex.youli.sdk.base.helper.SDKUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends DemoHarness {

	@Test
	public void accountLogin() throws Exception {
		String[] account = guestAccount();
		// A player taps the screen, so the pages run in touch mode.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		// The welcome page comes first because no account is saved yet, and its permit icon leads
		// to the account and password page.
		press("用户登陆");
		FYNativePageActivity login = next(main, FYNativePageActivity.class);
		assertTrue(page(login, "fragmentlayout") instanceof FYWelcomeView);
		click(login, "fyWelPermitIconButton");
		assertTrue(page(login, "fragmentlayout") instanceof FYObdaVexView);

		click(login, "fyLoginBtn");
		// The empty checks run in order: with both fields empty only the account message shows,
		// and the password message appears once an account is typed.
		assertEquals("账号不能为空", toast());
		type(login, "fyLoginUsername", account[0]);
		click(login, "fyLoginBtn");
		assertEquals("密码不能为空", toast());

		type(login, "fyLoginPwd", "wrong-" + account[1]);
		click(login, "fyLoginBtn");
		// The test waits for the failure callback so the request has returned before the toast and
		// the re-enabled button are checked.
		waitFor(() -> !callbacks("---loginFailure---").isEmpty());
		assertEquals("账号或密码错误", toast());
		assertTrue(view(login, "fyLoginBtn").isEnabled());

		type(login, "fyLoginPwd", account[1]);
		click(login, "fyLoginBtn");
		// While the login runs, the page's own views take the back key before the activity sees it.
		assertTrue(login.getWindow().superDispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		waitFor(() -> !callbacks("---loginSuccess---").isEmpty());
		assertTrue(login.isFinishing());
		FYUserData user = FYUserData.getInstence();
		SDKUserInfo info = SDKUserInfo.getInstance();
		assertEquals(user.getUuid(), info.getUid());
		// SDKUserInfo takes the platform uuid as uid, the MD5 of "obdavex_" plus that uuid as
		// uuid, and the session id as token; the saved-accounts JSON is keyed by the platform
		// uuid.
		assertEquals(SDKUtils.md5Encrypt("obdavex_" + user.getUuid()), info.getUuid());
		assertEquals(user.getSessionid(), info.getToken());
		assertEquals(account[0], info.getUsername());
		assertTrue(new JSONObject(FYUserDataStorage.loadAllUsers(main)).has(user.getUuid()));
		assertTrue(toasts().contains(user.getNickname()));
		assertNotNull(toolBarIcon());
	}

	@Test
	public void guestFastStart() {
		press("用户登陆");
		ActivityController<FYNativePageActivity> page = started(main, FYNativePageActivity.class);
		click(page.get(), "fyWelFastStartView");
		// Fast start is tapped before the recreate and again after it, yet exactly one login
		// success is counted below. The rebuilt activity must still open on the welcome page.
		page.recreate();
		FYNativePageActivity login = page.get();
		assertTrue(page(login, "fragmentlayout") instanceof FYWelcomeView);
		click(login, "fyWelFastStartView");
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(FYReSourceUtil.getId(login, "alterok")).performClick();
		// The toast follows saving the recovery code image, which is the non-empty PNG named after
		// the new account and checked below.
		waitFor(() -> toasts().contains("恢复码保存成功"));
		assertEquals(1, callbacks("---loginSuccess---").size());
		String account = FYUserData.getInstence().getUsername();
		assertTrue(new File(login.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "fy_" + account + ".png").length() > 0);
		assertTrue(FYUserDataStorage.loadAllUsers(main).contains(account));
	}

	@Test
	public void logoutClearsTheUserAndHidesTheToolBar() throws Exception {
		logIn(guestAccount());
		press("用户退出");
		assertFalse(FYUserData.getInstence().isLogin());
		assertNull(toolBarIcon());
		assertEquals(1, callbacks("---logouFinish---").size());
		assertEquals("", SDKUserInfo.getInstance().getUuid());
	}

	@Test
	public void switchAccountOpensTheLoginPageAgain() throws Exception {
		logIn(guestAccount());
		press("切换用户");
		assertFalse(FYUserData.getInstence().isLogin());
		assertNull(toolBarIcon());
		FYNativePageActivity login = next(main, FYNativePageActivity.class);
		// After a switch, the login page opens on FYLoginView, the saved-account list, instead of
		// the welcome page.
		assertTrue(page(login, "fragmentlayout") instanceof FYLoginView);
	}

	@Test
	public void requestFailuresCarryTheServersCodeOrANetworkError() {
		final Map<String, Map> failures = new HashMap<String, Map>();
		for (final String action : new String[] {"user/login", "no/such/action"}) {
			// Each request sends only its action, and its failure override records the map it
			// receives under that action.
			new FYBaseReq(main) {
				@Override
				protected String getAction() {
					return action;
				}

				@Override
				protected void failure(Map result) {
					failures.put(action, result);
				}
			}.execute();
		}
		waitFor(() -> failures.size() == 2);
		// The two failures differ in type: the server's rejection carries the Integer 1 and the
		// server's own message, while the unknown action yields the String "1" and the generic
		// network-error text.
		assertEquals(1, failures.get("user/login").get("code"));
		assertEquals("账号或密码错误", failures.get("user/login").get("desc"));
		assertEquals("1", failures.get("no/such/action").get("code"));
		assertEquals("网络异常，请重试", failures.get("no/such/action").get("desc"));
	}
}
