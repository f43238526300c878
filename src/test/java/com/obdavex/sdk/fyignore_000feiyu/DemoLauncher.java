package com.obdavex.sdk.fyignore_000feiyu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command: starts SDKApplication and MainActivity under Robolectric against
 * the stand-in platform server, then prints the buttons the demo shows and what its listener
 * received. Not part of the test suite (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLauncher extends DemoHarness {

	@Test
	public void start() {
		System.out.println("MainActivity buttons:");
		printButtons(main.getWindow().getDecorView());
		System.out.println("Listener callbacks:");
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FYSDK")) {
			System.out.println("  " + item.msg);
		}
	}

	private static void printButtons(View view) {
		if (view instanceof Button) {
			System.out.println("  [" + ((Button) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printButtons(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
