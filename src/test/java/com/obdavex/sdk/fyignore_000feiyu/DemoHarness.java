package com.obdavex.sdk.fyignore_000feiyu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obdavex.platform.config.FYConfig;
import com.obdavex.platform.control.FYToolBarConfigHolder;
import com.obdavex.platform.helper.FYReSourceUtil;
import com.obdavex.platform.helper.FYUrlConnection;
import com.obdavex.platform.view.activity.FYNativePageActivity;
import com.obdavex.platform.view.page.nativepage.FYWelcomeView;
import com.obdavex.platform.view.widget.FYToolBarIcon;
import com.obdavex.platform.model.FYUserData;
import com.obdavex.stub.FYPlatformServer;
import com.obdavex.youli.sdk.base.bean.SDKUserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the demo as a player would: MainActivity started under Robolectric, its buttons pressed,
 * the pages it opens started from their intents, against the stand-in platform server.
 */
public abstract class DemoHarness {

	static {
		try {
			FYPlatformServer.startForThisProcess();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	protected ActivityController<MainActivity> controller;
	protected MainActivity main;

	@Before
	public void startDemo() {
		FYUserData.getInstence().clear();
		SDKUserInfo.clearUser();
		ShadowLog.clear();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		waitFor(() -> !callbacks("showMessege---0---初始化成功").isEmpty()
				&& FYToolBarConfigHolder.getInstance().getData() != null);
	}

	@After
	public void stopDemo() {
		press("工具栏关");
	}

	/** Presses the demo button with this label. */
	protected void press(String label) {
		Button button = findButton(main.getWindow().getDecorView(), label);
		assertNotNull("no button " + label, button);
		button.performClick();
		idle();
	}

	static Button findButton(View view, String label) {
		if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = findButton(((ViewGroup) view).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Lines MainActivity's listener logged under FYSDK that contain this text. */
	protected static List<String> callbacks(String text) {
		List<String> found = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FYSDK")) {
			if (item.msg.contains(text)) {
				found.add(item.msg);
			}
		}
		return found;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper's clock run, for the pages' delays and timers. */
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits for a request to the stand-in server to come back and its result to be handled. */
	protected static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Starts the activity that this one asked for. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		T activity = started(from, type).get();
		idle();
		return activity;
	}

	/** Starts the activity that this one asked for, with its controller, to recreate it. */
	protected static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		if (!type.getName().equals(intent.getComponent().getClassName())) {
			fail("started " + intent.getComponent().getClassName());
		}
		return Robolectric.buildActivity(type, intent).setup();
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Fragment> T page(FragmentActivity activity, String container) {
		idle();
		return (T) activity.getSupportFragmentManager().findFragmentById(FYReSourceUtil.getId(activity, container));
	}

	protected static View view(Activity activity, String id) {
		View view = activity.findViewById(FYReSourceUtil.getId(activity, id));
		assertNotNull("no view " + id, view);
		return view;
	}

	protected static void click(Activity activity, String id) {
		view(activity, id).performClick();
		idle();
	}

	protected static void type(Activity activity, String id, String text) {
		((TextView) view(activity, id)).setText(text);
	}

	/** The texts of every toast shown so far, oldest first. */
	protected static List<String> toasts() {
		List<String> texts = new ArrayList<String>();
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			View view = toast.getView();
			texts.add(view instanceof TextView ? ((TextView) view).getText().toString() : null);
		}
		return texts;
	}

	/** The tool bar icon in a window of the app, or null. */
	protected static FYToolBarIcon toolBarIcon() {
		for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (view instanceof FYToolBarIcon) {
				return (FYToolBarIcon) view;
			}
		}
		return null;
	}

	/** Posts to the stand-in server as a client of it would. */
	protected static String post(String action, String params) {
		return new FYUrlConnection().doPost(FYConfig.FY_BASE_URL + "gateway/" + action, "app_id=1&" + params);
	}

	/** A new guest account made on the stand-in server, as {account, password}. */
	protected static String[] guestAccount() throws Exception {
		JSONObject data = new JSONObject(post("user/fast", "channel_id=1&device_id=1")).getJSONObject("data");
		return new String[] {data.getString("account"), data.getString("password")};
	}

	/** Logs in through 用户登陆 and the account page, as a player does. */
	protected void logIn(String[] account) {
		int before = callbacks("---loginSuccess---").size();
		press("用户登陆");
		FYNativePageActivity login = next(main, FYNativePageActivity.class);
		click(login, page(login, "fragmentlayout") instanceof FYWelcomeView ? "fyWelPermitIconButton" : "fyObdavexPermitIcon");
		type(login, "fyLoginUsername", account[0]);
		type(login, "fyLoginPwd", account[1]);
		click(login, "fyLoginBtn");
		waitFor(() -> callbacks("---loginSuccess---").size() > before);
		idleFor(600);
	}

	/** The web page's part: what its script's fy.call(parameters) does. */
	protected static void bridge(WebView web, String parameters) throws Exception {
		Object fy = shadowOf(web).getJavascriptInterface("fy");
		Method call = fy.getClass().getMethod("call", String.class);
		call.setAccessible(true);
		call.invoke(fy, parameters);
		idle();
	}

	protected static String loadedUrl(WebView web) {
		idle();
		return shadowOf(web).getLastLoadedUrl();
	}

	/** The text of the newest toast, which the pages show in their own layout. */
	protected static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		View view = toast.getView();
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}
}
