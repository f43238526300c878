/*
 * Checks what the demo's startup leaves in place and how its game buttons reach the SDK. That
 * covers the fourteen demo buttons, the init callback, FYConfig and toolbar values, the
 * orientation setting, the game events recorded by FYData, the data-centre values and the cap on
 * saved accounts. Some tests rebuild MainActivity to see what a fresh start reads, either after
 * clearing FYConfig's static instance by reflection or after changing SDKInnerConfig's
 * orientation.
 */
package com.obdavex.sdk.fyignore_000feiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.KeyEvent;

import com.obdavex.android.api.FYData;
import com.obdavex.platform.config.FYConfig;
import com.obdavex.platform.control.FYToolBarConfigHolder;
import com.obdavex.platform.helper.FYUserDataStorage;
import com.obdavex.platform.model.FYUserData;
import com.obdavex.platform.view.activity.FYNativePageActivity;
import com.obdavex.youli.sdk.SDKAccount;
import com.obdavex.youli.sdk.base.bean.SDKGameInfo;
import com.obdavex.youli.sdk.base.config.SDKInnerConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends DemoHarness {

	@Test
	public void startShowsTheButtonsAndInitReachesTheListener() throws Exception {
		for (String label : new String[] {"用户登陆", "用户退出", "切换用户", "用户支付", "工具栏开", "工具栏关", "用户中心",
				"防沉迷查询", "进入游戏", "角色升级", "角色退出", "数据中心渠道Id", "数据中心AppKey", "数据中心设备Id"}) {
			assertTrue(label, findButton(main.getWindow().getDecorView(), label) != null);
		}
		assertEquals(1, callbacks("---initFinish---true").size());
		FYConfig config = FYConfig.getInstance(main);
		assertEquals("10001", config.getAppId());
		assertEquals("demoappkey10001", config.getAppKey());
		assertEquals("30001", config.getChannelId());
		assertFalse(config.getDeviceId().isEmpty());
		assertEquals(1, FYToolBarConfigHolder.getInstance().getToolBarSwitch());
		assertTrue(FYConfig.FY_CONFIG_URL.startsWith("http://127.0.0.1:"));
		// After a restart a new FYConfig reads the ids that init saved.
		Field instance = FYConfig.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Robolectric.buildActivity(MainActivity.class).setup();
		instance.set(null, null);
		config = FYConfig.getInstance(main);
		assertEquals("10001", config.getAppId());
		assertEquals("30001", config.getChannelId());
		assertEquals("0", config.getOritation());
	}

	@Test
	public void portraitSettingOpensPortraitPages() {
		assertEquals("0", FYConfig.getInstance(main).getOritation());
		// The new orientation takes effect only after MainActivity is rebuilt; "1" then makes the
		// login activity request portrait.
		SDKInnerConfig.FYSDK_GAME_ORIENTATION = "1";
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		assertEquals("1", FYConfig.getInstance(main).getOritation());
		press("用户登陆");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
				next(main, FYNativePageActivity.class).getRequestedOrientation());
	}

	@Test
	public void gameEventsReachTheContainerAndFYData() throws Exception {
		int before = FYData.getInstance().getEvents().size();
		press("进入游戏");
		press("角色升级");
		press("角色退出");
		press("防沉迷查询");
		// Pause, stop and restart add doStop and doStart to FYData, and each lifecycle step and
		// the back key also log their own callback exactly once.
		controller.pause().stop().restart();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		List<String> events = FYData.getInstance().getEvents();
		assertEquals(Arrays.asList("doCreateRole s1 r1 ", "doLogin s1 r1 ", "doUpdateRole ", "doLogout", "doStop", "doStart"),
				events.subList(before, events.size()));
		for (String step : new String[] {"开始进入游戏", "开始角色升级", "开始角色退出", "开始防沉迷查询", "开始doOnPaused", "开始doOnStop",
				"开始doOnRestart", "开始退出游戏"}) {
			assertEquals(step, 1, callbacks(step).size());
		}
		// The button's update was logged as "doUpdateRole " with nothing after it, whereas a
		// direct call with level 12 logs "doUpdateRole 12".
		SDKGameInfo levelUp = new SDKGameInfo();
		levelUp.setRoleLevel("12");
		SDKAccount.getInstance().doUpdateRole(main, levelUp);
		events = FYData.getInstance().getEvents();
		assertEquals("doUpdateRole 12", events.get(events.size() - 1));
	}

	@Test
	public void dataCentreValues() {
		press("数据中心渠道Id");
		assertEquals("30001", ShadowToast.getTextOfLatestToast());
		press("数据中心AppKey");
		assertEquals(1, callbacks("---数据中心AppKey---demodatakey20001").size());
		press("数据中心设备Id");
		press("数据中心设备Id");
		List<String> ids = callbacks("---数据中心设备id---");
		assertEquals(2, ids.size());
		// Two presses give the same device id, equal to FYConfig's.
		assertEquals(ids.get(0), ids.get(1));
		assertEquals("---数据中心设备id---" + FYConfig.getInstance(main).getDeviceId(), ids.get(0));
	}

	private static void save(String uuid, long time) {
		FYUserData user = FYUserData.getInstence();
		user.setUuid(uuid);
		user.setNickname("n" + uuid);
		user.setTime(String.valueOf(time));
		user.setToken("t" + uuid);
		FYUserDataStorage.saveUser(RuntimeEnvironment.getApplication(), user);
	}

	@Test
	public void storageKeepsFourNewestAndReplacesARepeatedUuid() throws Exception {
		// Saving u1 to u5 with rising times keeps four accounts and drops u1, the oldest. Saving
		// u3 again with a later time replaces its entry, so the count stays four and u3 holds the
		// new time.
		for (int i = 1; i <= 5; i++) {
			save("u" + i, 1000000000000L + i);
		}
		JSONObject saved = new JSONObject(FYUserDataStorage.loadAllUsers(main));
		assertEquals(4, saved.length());
		assertFalse(saved.has("u1"));
		save("u3", 1000000000009L);
		saved = new JSONObject(FYUserDataStorage.loadAllUsers(main));
		assertEquals(4, saved.length());
		assertEquals("1000000000009", saved.getJSONObject("u3").getString("time"));
	}
}
