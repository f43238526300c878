package com.obdavex.platform.control;

import android.app.Activity;

/**
 * Holds the open FYNativePageActivity, so that a web login can close it too.
 */
public class FYActivityHolder {

	private static FYActivityHolder instance;
	private Activity activity;

	private FYActivityHolder() {
	}

	public static synchronized FYActivityHolder getInstance() {
		if (instance == null) {
			instance = new FYActivityHolder();
		}
		return instance;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
