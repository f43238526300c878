/*
 * Covers registration, the code-resend countdown, the agreement tick and the forgotten-password
 * flow on the account page reached from the welcome page. Verification codes are read back from
 * FYPlatformServer.running().lastCode(phone, operator), keyed by phone and by "register" or
 * "forgot", so a test can type the code the server issued. Each test takes a random phone number.
 * The forgot test creates its account through direct post calls rather than through the pages.
 */
package com.obdavex.sdk.fyignore_000feiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.obdavex.platform.helper.FYUserDataStorage;
import com.obdavex.platform.model.FYUserData;
import com.obdavex.platform.view.activity.FYNativePageActivity;
import com.obdavex.platform.view.page.nativepage.FYModifyPasswordView;
import com.obdavex.platform.view.page.nativepage.FYObdaVexView;
import com.obdavex.platform.view.page.nativepage.FYSetPasswordView;
import com.obdavex.stub.FYPlatformServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends DemoHarness {

	private static String newPhone() {
		// Always eleven digits: nextInt gives 0 to 99999999 and %08d pads it, so 42 becomes
		// 13900000042.
		return "139" + String.format("%08d", new Random().nextInt(100000000));
	}

	/** Opens FYObdaVexView from the welcome page, as the account login does. */
	private FYNativePageActivity accountPage() {
		press("用户登陆");
		FYNativePageActivity login = next(main, FYNativePageActivity.class);
		click(login, "fyWelPermitIconButton");
		return login;
	}

	/** Asks for a code on the page and reads it where the stand-in prints it. */
	private static String sendCode(FYNativePageActivity page, String button, String phone, String operator) {
		click(page, button);
		// The first wait is for the server to issue the code. The second is for the page to start
		// its countdown, which shows in the button text.
		waitFor(() -> FYPlatformServer.running().lastCode(phone, operator) != null);
		waitFor(() -> ((TextView) view(page, button)).getText().toString().startsWith("获取验证码 ("));
		return FYPlatformServer.running().lastCode(phone, operator);
	}

	private static String text(FYNativePageActivity page, String id) {
		return ((TextView) view(page, id)).getText().toString();
	}

	@Test
	public void registerLogsTheNewUserIn() {
		String phone = newPhone();
		FYNativePageActivity login = accountPage();
		click(login, "fyLoginFastRegister");
		// "12345" is neither a phone number nor an email address, so submit is refused before any
		// code is requested.
		type(login, "fyRegisterAccount", "12345");
		click(login, "fyReSubmitButton");
		assertEquals("请输入手机号码或邮箱", toast());

		type(login, "fyRegisterAccount", phone);
		assertTrue(view(login, "fyReGetCodeButton").isEnabled());
		String code = sendCode(login, "fyReGetCodeButton", phone, "register");
		assertFalse(view(login, "fyReGetCodeButton").isEnabled());
		click(login, "fyReSubmitButton");
		assertEquals("请输入验证码", toast());

		// Only the first digit changes, so the wrong code keeps its length but differs: 4821
		// becomes 9821, and 9821 becomes 0821.
		type(login, "fyReCode", code.charAt(0) == '9' ? "0" + code.substring(1) : "9" + code.substring(1));
		click(login, "fyReSubmitButton");
		waitFor(() -> "验证码错误".equals(toast()));
		// Submit must be enabled again after the server's error before the correct code can be
		// sent.
		waitFor(() -> view(login, "fyReSubmitButton").isEnabled());
		type(login, "fyReCode", code);
		click(login, "fyReSubmitButton");
		waitFor(() -> page(login, "fragmentlayout") instanceof FYSetPasswordView);

		click(login, "fySetPwdSubmit");
		assertEquals("请输入昵称", toast());
		type(login, "fySetNickName", "新玩家");
		click(login, "fySetPwdSubmit");
		assertEquals("请输入密码", toast());
		type(login, "fySetPassWord", "12345");
		click(login, "fySetPwdSubmit");
		// Five characters fail the six-character minimum; secret1 has seven.
		assertEquals("请输入密码长度6位以上", toast());
		type(login, "fySetPassWord", "secret1");
		click(login, "fySetPwdSubmit");
		waitFor(() -> !callbacks("---loginSuccess---").isEmpty());
		assertTrue(login.isFinishing());
		assertEquals(phone, FYUserData.getInstence().getUsername());
		assertEquals("新玩家", FYUserData.getInstence().getNickname());
		assertTrue(FYUserDataStorage.loadAllUsers(main).contains(FYUserData.getInstence().getUuid()));
	}

	@Test
	public void codeAskedAgainTooSoonRestartsTheCountdownFromTheServersSeconds() {
		String phone = newPhone();
		FYNativePageActivity login = accountPage();
		click(login, "fyLoginFastRegister");
		type(login, "fyRegisterAccount", phone);
		String code = sendCode(login, "fyReGetCodeButton", phone, "register");
		// After 30 seconds idle the button shows 89 seconds left. Retyping the phone re-enables
		// it, and the resend restarts the countdown from the server's remaining seconds, above 100
		// and at most RESEND_SECONDS, instead of continuing from 89. The code stays the first one
		// issued.
		idleFor(30000);
		assertEquals("获取验证码 (89)", text(login, "fyReGetCodeButton"));
		type(login, "fyRegisterAccount", phone);
		assertTrue(view(login, "fyReGetCodeButton").isEnabled());
		click(login, "fyReGetCodeButton");
		waitFor(() -> text(login, "fyReGetCodeButton").startsWith("获取验证码 ("));
		int left = Integer.parseInt(text(login, "fyReGetCodeButton").replaceAll("\\D", ""));
		assertTrue(String.valueOf(left), left > 100 && left <= FYPlatformServer.RESEND_SECONDS);
		assertEquals(code, FYPlatformServer.running().lastCode(phone, "register"));
	}

	@Test
	public void theAgreementTickEnablesAndDisablesSubmit() {
		FYNativePageActivity login = accountPage();
		click(login, "fyLoginFastRegister");
		assertTrue(view(login, "fyReSubmitButton").isEnabled());
		click(login, "fyRebtnYesView");
		// Tapping the tick's view hides the tick and disables submit; tapping the agreement label
		// shows it again and re-enables submit.
		assertEquals(View.INVISIBLE, view(login, "fyRebtnYes").getVisibility());
		assertFalse(view(login, "fyReSubmitButton").isEnabled());
		click(login, "fyLabCheckAndAgree");
		assertEquals(View.VISIBLE, view(login, "fyRebtnYes").getVisibility());
		assertTrue(view(login, "fyReSubmitButton").isEnabled());
	}

	@Test
	public void forgotPasswordSetsANewOneThatLogsIn() throws Exception {
		String phone = newPhone();
		// send-verify issues a code, verify exchanges it for a token, and register sets the
		// nickname and the password oldpass1.
		post("user/send-verify", "username=" + phone + "&operator=register");
		String token = new JSONObject(post("user/verify", "username=" + phone + "&operator=register&verify="
				+ FYPlatformServer.running().lastCode(phone, "register"))).getString("token");
		post("user/register", "token=" + token + "&nickname=old&password=oldpass1");

		FYNativePageActivity login = accountPage();
		click(login, "fyLoginForgetPwd");
		// The get-code button stays disabled until an account is typed.
		assertFalse(view(login, "fyFoGetCodeBtn").isEnabled());
		type(login, "fyForgetAccount", phone);
		String code = sendCode(login, "fyFoGetCodeBtn", phone, "forgot");
		type(login, "fyFoGetCodeText", code);
		click(login, "fyFoPwdSubmit");
		waitFor(() -> page(login, "fragmentlayout") instanceof FYModifyPasswordView);

		type(login, "fyUpPwd", "newpass1");
		type(login, "fyUpPwdAgain", "newpass2");
		click(login, "fyUpPwdSubmit");
		assertEquals("两次输入密码不匹配", toast());
		type(login, "fyUpPwd", "short");
		// Length is checked before the match: "short" still differs from newpass2, yet the length
		// message appears.
		click(login, "fyUpPwdSubmit");
		assertEquals("请输入密码长度6位以上", toast());
		type(login, "fyUpPwd", "newpass1");
		type(login, "fyUpPwdAgain", "newpass1");
		click(login, "fyUpPwdSubmit");
		waitFor(() -> page(login, "fragmentlayout") instanceof FYObdaVexView);
		// Back on the account page, the username holds the phone and the back arrow is hidden.
		assertEquals(phone, text(login, "fyLoginUsername"));
		assertEquals(View.INVISIBLE, view(login, "fyLoginHeadViewBack").getVisibility());

		type(login, "fyLoginPwd", "oldpass1");
		click(login, "fyLoginBtn");
		waitFor(() -> !callbacks("---loginFailure---").isEmpty());
		type(login, "fyLoginPwd", "newpass1");
		click(login, "fyLoginBtn");
		waitFor(() -> !callbacks("---loginSuccess---").isEmpty());
		assertEquals(phone, FYUserData.getInstence().getUsername());
		// After the reset, no forgot code is left for this phone.
		assertNull(FYPlatformServer.running().lastCode(phone, "forgot"));
	}
}
