/*
 * Common parent of the payment web pages; it only passes the context to FYWebBasePage.
 */
package com.obdavex.platform.view.page.webpage.pay;

import android.content.Context;

import com.obdavex.platform.view.page.webpage.FYWebBasePage;

public class FYPayBasePage extends FYWebBasePage {


	public FYPayBasePage(Context context) {
		super(context);
	}
}
