package com.obdavex.platform.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.obdavex.platform.config.FYConfig;
import com.obdavex.platform.control.FYActivityHolder;
import com.obdavex.platform.control.FYNativePageActivityManage;
import com.obdavex.platform.helper.FYReSourceUtil;

/**
 * Hosts the native login pages; the TAG extra names the first page.
 */
public class FYNativePageActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pages take their context and data through their constructors, which the framework
		// cannot call, so a recreated activity builds its first page anew from the intent instead
		// of restoring the saved ones.
		super.onCreate(null);
		applyOrientation(this);
		setContentView(FYReSourceUtil.getLayoutId(this, "fy_login_layouts"));
		FYActivityHolder.getInstance().setActivity(this);
		Intent intent = getIntent();
		String name = intent.getStringExtra(FYNativePageActivityManage.TAG);
		Fragment fragment;
		if (intent.hasExtra(FYNativePageActivityManage.paras)) {
			fragment = FYNativePageActivityManage.getFragment(this, name,
					intent.getStringExtra(FYNativePageActivityManage.paras));
		} else {
			fragment = FYNativePageActivityManage.getFragment(this, name);
		}
		getSupportFragmentManager().beginTransaction()
				.replace(FYReSourceUtil.getId(this, "fragmentlayout"), fragment).commit();
	}

	/**
	 * The game's orientation from FYConfig: "1" portrait, anything else landscape.
	 */
	static void applyOrientation(Activity activity) {
		activity.setRequestedOrientation("1".equals(FYConfig.getInstance(activity).getOritation())
				? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
}
