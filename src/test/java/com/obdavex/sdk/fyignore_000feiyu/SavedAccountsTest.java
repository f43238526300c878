package com.obdavex.sdk.fyignore_000feiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdavex.platform.FYPlatform;
import com.obdavex.platform.helper.FYReSourceUtil;
import com.obdavex.platform.helper.FYUserDataStorage;
import com.obdavex.platform.model.FYUserData;
import com.obdavex.platform.view.activity.FYNativePageActivity;
import com.obdavex.platform.view.page.nativepage.FYLoginView;
import com.obdavex.platform.view.page.nativepage.FYWelcomeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Covers the account list that 用户登陆 opens once accounts are saved. The tests choose an older
 * account from the drop list, delete the last one, try a token the server rejects, and call
 * fyRemoveUsers. The drop list is a PopupWindow holding a ListView, and rows are built from its
 * adapter so their listeners can be driven directly.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedAccountsTest extends DemoHarness {

	/** 用户登陆 with saved accounts: the account list page. */
	private FYNativePageActivity accountList() {
		press("用户登陆");
		FYNativePageActivity login = next(main, FYNativePageActivity.class);
		assertTrue(page(login, "fragmentlayout") instanceof FYLoginView);
		return login;
	}

	/** Opens the drop list and returns the row at this position. */
	private static View row(FYNativePageActivity login, int position) {
		click(login, "fyObdavexAccountView");
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = (ListView) popup.getContentView();
		// The row comes from the adapter at this position rather than from a laid-out child, so
		// its own views and click listeners can be used.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void chosenSavedAccountLogsInWithItsToken() throws Exception {
		logIn(guestAccount());
		String firstUuid = FYUserData.getInstence().getUuid();
		String firstNickname = FYUserData.getInstence().getNickname();
		// Two guest logins leave two saved accounts: the newer one is shown first, and row 1 is
		// the older one.
		logIn(guestAccount());
		String newest = FYUserData.getInstence().getNickname();
		press("用户退出");

		FYNativePageActivity login = accountList();
		assertEquals(newest, ((TextView) view(login, "fyObdavexAccount")).getText().toString());
		View older = row(login, 1);
		assertEquals(firstNickname, ((TextView) older.findViewById(FYReSourceUtil.getId(login, "tvUser"))).getText().toString());
		older.performClick();
		idle();
		assertEquals(firstNickname, ((TextView) view(login, "fyObdavexAccount")).getText().toString());
		click(login, "fyObdavexLoginBtn");
		// Three successes are counted: the two logIn calls plus the login with the chosen account,
		// which must restore the first uuid.
		waitFor(() -> callbacks("---loginSuccess---").size() == 3);
		assertEquals(firstUuid, FYUserData.getInstence().getUuid());
		assertTrue(login.isFinishing());
	}

	@Test
	public void deletingTheLastSavedAccountOpensTheWelcomePage() throws Exception {
		logIn(guestAccount());
		FYNativePageActivity login = accountList();
		row(login, 0).findViewById(FYReSourceUtil.getId(login, "tvdelte")).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(FYReSourceUtil.getId(login, "deleteok")).performClick();
		idle();
		// Deleting the only saved account leaves storage as the empty string, and the list page
		// finishes and opens the welcome page.
		assertEquals("", FYUserDataStorage.loadAllUsers(main));
		assertTrue(login.isFinishing());
		assertTrue(page(next(login, FYNativePageActivity.class), "fragmentlayout") instanceof FYWelcomeView);
	}

	@Test
	public void aStaleTokenShowsTheServersMessageAndUnlocksThePage() {
		// An account is saved with a token the server does not know, then the in-memory user is
		// cleared so the login page starts logged out.
		FYUserData user = FYUserData.getInstence();
		user.setUuid("999");
		user.setNickname("stale");
		user.setTime("1700000000000");
		user.setToken("no-such-token");
		FYUserDataStorage.saveUser(main, user);
		user.clear();
		FYNativePageActivity login = accountList();
		click(login, "fyObdavexLoginBtn");
		waitFor(() -> !callbacks("---loginFailure---").isEmpty());
		// The server's expired-session message is shown, the button is enabled again and the page
		// stays open.
		assertEquals("登录已失效，请重新登录", toast());
		assertTrue(view(login, "fyObdavexLoginBtn").isEnabled());
		assertFalse(login.isFinishing());
	}

	@Test
	public void removedUsersLeaveTheWelcomePageNext() throws Exception {
		logIn(guestAccount());
		FYPlatform.getInstance().fyRemoveUsers();
		press("用户登陆");
		assertTrue(page(next(main, FYNativePageActivity.class), "fragmentlayout") instanceof FYWelcomeView);
	}
}
