/*
 * Callback contract through which the floating icon reports taps and drags.
 */
package com.obdavex.platform.view.widget;

public interface FYToolbarIconListener {

	/**
	 * 点击
	 */
	void onClick(float eventX, float eventY);

	/**
	 * 拖动
	 */
	void onMove();
}
