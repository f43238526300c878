package com.obdavex.platform.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obdavex.platform.control.FYWebPageActivityManage;
import com.obdavex.platform.helper.FYReSourceUtil;

/**
 * Hosts the platform's web pages; the TAG extra names the first page.
 */
public class FYWebPageActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pages take their context and data through their constructors, which the framework
		// cannot call, so a recreated activity builds its first page anew from the intent instead
		// of restoring the saved ones.
		super.onCreate(null);
		FYNativePageActivity.applyOrientation(this);
		setContentView(FYReSourceUtil.getLayoutId(this, "fy_webpage_view"));
		String name = getIntent().getStringExtra(FYWebPageActivityManage.TAG);
		getSupportFragmentManager().beginTransaction()
				.replace(FYReSourceUtil.getId(this, "fyUserWeb"),
						FYWebPageActivityManage.getFragment(this, name)).commit();
	}
}
