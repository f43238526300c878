/*
 * Drives the floating toolbar icon with synthetic touches. A tap opens the popup menu whose
 * entries the tests click. A drag moves the icon, which snaps to the screen edge on release and
 * saves its position in the fyToolBarPostion preferences, and the next show reads it back.
 */
package com.obdavex.sdk.fyignore_000feiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdavex.platform.helper.FYReSourceUtil;
import com.obdavex.platform.view.activity.FYWebPageActivity;
import com.obdavex.platform.view.page.webpage.usercenter.FYDataPage;
import com.obdavex.platform.view.widget.FYToolBarIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolBarTest extends DemoHarness {

	/** A touch at this screen point, landing 10 px inside the icon. */
	private static void touch(FYToolBarIcon icon, int action, float rawX, float rawY) {
		// The event starts at the screen point, and offsetLocation moves only its view-local point
		// to (10, 10); for rawX 30 the offset is -20.
		MotionEvent event = MotionEvent.obtain(0, 0, action, rawX, rawY, 0);
		event.offsetLocation(-(rawX - 10), -(rawY - 10));
		icon.onTouchEvent(event);
		event.recycle();
	}

	/** Taps the icon and returns the menu's entries, as their words, in the order shown. */
	private List<String> tapForMenu(List<View> entries) {
		FYToolBarIcon icon = toolBarIcon();
		// Down and up at the same point, at the icon's own x, make a tap rather than a drag.
		float x = ((WindowManager.LayoutParams) icon.getLayoutParams()).x + 10;
		touch(icon, MotionEvent.ACTION_DOWN, x, 200);
		touch(icon, MotionEvent.ACTION_UP, x, 200);
		idle();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		ViewGroup content = menu.getContentView().findViewById(FYReSourceUtil.getId(main, "fy_toolbar_view"));
		List<String> words = new ArrayList<String>();
		for (int i = 0; i < content.getChildCount(); i++) {
			entries.add(content.getChildAt(i));
			words.add(((TextView) content.getChildAt(i)).getText().toString());
		}
		return words;
	}

	@Test
	public void menuFollowsTheConfigAndDataOpensItsLink() {
		press("工具栏开");
		assertNotNull(toolBarIcon());
		List<View> entries = new ArrayList<View>();
		// Entries appear as exit, data and personal, so index 1 is the data entry, which opens
		// FYDataPage on its configured link.
		assertEquals(List.of("退出", "数据", "个人"), tapForMenu(entries));
		entries.get(1).performClick();
		toolBarIcon().dissPopupWindow();
		idle();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		FYWebPageActivity web = next(main, FYWebPageActivity.class);
		FYDataPage data = page(web, "fyUserWeb");
		assertEquals("http://127.0.0.1/data", loadedUrl(data.fyWebView));
		press("工具栏关");
		assertNull(toolBarIcon());
	}

	@Test
	public void exitReportsLogout() {
		press("工具栏开");
		List<View> entries = new ArrayList<View>();
		tapForMenu(entries);
		entries.get(0).performClick();
		// The exit entry logs the user out, reported as one logouFinish callback.
		assertEquals(1, callbacks("---logouFinish---").size());
	}

	@Test
	public void releasePastTheMiddleSnapsRightAndTheNextShowUsesIt() {
		press("工具栏开");
		FYToolBarIcon icon = toolBarIcon();
		int width = main.getWindowManager().getDefaultDisplay().getWidth();
		touch(icon, MotionEvent.ACTION_DOWN, 20, 100);
		// A drag from x 20 to 60 px short of the right edge passes the middle, so on release x
		// snaps to the full display width. That x and the final y are saved and reused when the
		// toolbar is hidden and shown again.
		touch(icon, MotionEvent.ACTION_MOVE, width - 60, 300);
		touch(icon, MotionEvent.ACTION_UP, width - 60, 300);
		assertEquals(width, ((WindowManager.LayoutParams) icon.getLayoutParams()).x);
		assertEquals(width, main.getSharedPreferences("fyToolBarPostion", 0).getInt("position_x", -1));
		int y = ((WindowManager.LayoutParams) icon.getLayoutParams()).y;
		assertEquals(y, main.getSharedPreferences("fyToolBarPostion", 0).getInt("position_y", -1));
		press("工具栏关");
		press("工具栏开");
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) toolBarIcon().getLayoutParams();
		assertEquals(width, params.x);
		assertEquals(y, params.y);
	}
}
