/*
 * Exercises doPay end to end. The demo's pay button opens FYWebPageActivity with an FYPayPage, and
 * bridge(page, query) calls on the page set the order id and the result, then close it. The tests
 * then read which listener callback fired. Setting SDKUserInfo's uuid directly is enough to pass
 * doPay's login check. The URL test recomputes the sign from the query parameters with
 * FYPlatformUtils.generateSign.
 */
package com.obdavex.sdk.fyignore_000feiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import com.obdavex.platform.helper.FYPlatformUtils;
import com.obdavex.platform.view.activity.FYWebPageActivity;
import com.obdavex.platform.view.page.webpage.pay.FYPayPage;
import com.obdavex.youli.sdk.SDKAccount;
import com.obdavex.youli.sdk.base.bean.SDKPayInfo;
import com.obdavex.youli.sdk.base.bean.SDKUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends DemoHarness {

	private WebView payPage() {
		press("用户支付");
		return openedPayPage();
	}

	/** The pay page that the last doPay started. */
	private WebView openedPayPage() {
		FYWebPageActivity web = next(main, FYWebPageActivity.class);
		// The pay page sits in the fyUserWeb container, and its fyWebView is what bridge and
		// loadedUrl act on.
		return ((FYPayPage) page(web, "fyUserWeb")).fyWebView;
	}

	@Test
	public void payReportsSuccessWithTheOrderId() throws Exception {
		logIn(guestAccount());
		WebView page = payPage();
		assertTrue(loadedUrl(page).startsWith("https://account.example/pay?"));
		bridge(page, "method=getOrderIdAction&orderId=O-1001");
		// The checked callback joins the order id from the first bridge call with the success
		// result, and it is looked for only after the close call, which also finishes the
		// activity.
		bridge(page, "method=paySuccessAction");
		bridge(page, "method=payCloseAction");
		assertEquals(1, callbacks("---paySuccess---O-1001----paySuccess").size());
		assertTrue(((android.app.Activity) page.getContext()).isFinishing());
	}

	@Test
	public void closeReportsTheLastResultOrCancel() throws Exception {
		SDKUserInfo.getInstance().setUuid("u1");
		WebView page = payPage();
		// A close with no result counts as a cancel. Order O-2 followed by a failure reports a
		// failure carrying that id. Closing through the info bar's close button adds a second
		// cancel.
		bridge(page, "method=payCloseAction");
		assertEquals(1, callbacks("----payCancel").size());
		page = payPage();
		bridge(page, "method=getOrderIdAction&orderId=O-2");
		bridge(page, "method=payFailureAction");
		bridge(page, "method=payCloseAction");
		assertEquals(1, callbacks("---payFailure---O-2----payFailure").size());
		page = payPage();
		click((android.app.Activity) page.getContext(), "fyPayInfoBarClose");
		assertEquals(2, callbacks("----payCancel").size());
		assertTrue(((android.app.Activity) page.getContext()).isFinishing());
	}

	@Test
	public void payUrlHoldsEveryParameterAndItsSign() {
		SDKUserInfo.getInstance().setUuid("u1");
		Uri url = Uri.parse(loadedUrl(payPage()));
		HashMap<String, String> parameters = new HashMap<String, String>();
		for (String name : url.getQueryParameterNames()) {
			parameters.put(name, url.getQueryParameter(name));
		}
		// The sign is removed first so the 16 remaining parameters are exactly what generateSign
		// signs. Raising amount to 101 must change the sign, which shows the amount is covered.
		String sign = parameters.remove("sign");
		assertEquals(16, parameters.size());
		assertEquals("7", parameters.get("level"));
		assertEquals("角色1", parameters.get("rname"));
		assertEquals("10001", parameters.get("app_id"));
		assertEquals(FYPlatformUtils.generateSign(parameters, "demoappkey10001"), sign);
		parameters.put("amount", "101");
		assertNotEquals(sign, FYPlatformUtils.generateSign(parameters, "demoappkey10001"));
		SDKPayInfo info = order();
		info.setOrderId("CP-42");
		SDKAccount.getInstance().doPay(main, info);
		// An order id set by the game is passed through as the URL's oid parameter.
		assertEquals("CP-42", Uri.parse(loadedUrl(openedPayPage())).getQueryParameter("oid"));
	}

	/** An order that passes doPay's checks. */
	private static SDKPayInfo order() {
		SDKPayInfo info = new SDKPayInfo();
		info.setAmount("6");
		info.setRoleId("r");
		info.setServerId("s");
		info.setProductId("p");
		return info;
	}

	private void rejects(String message, Consumer<SDKPayInfo> change) {
		SDKPayInfo info = order();
		// The failure count is taken before the call so each rejection must add exactly one. A
		// null change sends a null order rather than a modified one, and the message must also
		// appear in a showMessege callback.
		int failures = callbacks("----payFailure").size();
		if (change == null) {
			SDKAccount.getInstance().doPay(main, null);
		} else {
			change.accept(info);
			SDKAccount.getInstance().doPay(main, info);
		}
		assertEquals(message, failures + 1, callbacks("----payFailure").size());
		assertTrue(message, callbacks("---showMessege----1---" + message).size() > 0);
	}

	@Test
	public void doPayStopsABadOrderFirst() {
		// The login check comes first: a valid order is rejected while no uuid is set. After that,
		// a null order, an empty or zero amount and an empty role, server or product id each give
		// the parameter error. None of them starts an activity.
		rejects("支付请先登录", info -> { });
		SDKUserInfo.getInstance().setUuid("u1");
		rejects("请求参数错误", null);
		rejects("请求参数错误", info -> info.setAmount(""));
		rejects("请求参数错误", info -> info.setAmount("0"));
		rejects("请求参数错误", info -> info.setRoleId(""));
		rejects("请求参数错误", info -> info.setServerId(""));
		rejects("请求参数错误", info -> info.setProductId(""));
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
