/*
 * Shows a web page whose address comes from the shared toolbar configuration and offers a single
 * close button. onCreateView inflates the layout, registers the close listener and applies the web
 * settings. There is no back button, so leaving through the title bar always finishes the
 * activity.
 */
package com.obdavex.platform.view.page.webpage.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.obdavex.platform.control.FYToolBarConfigHolder;
import com.obdavex.platform.helper.FYReSourceUtil;
import com.obdavex.platform.view.page.webpage.FYWebBasePage;

public class FYDataPage extends FYWebBasePage implements View.OnClickListener {
	public FYDataPage(Context context) {
		super(context);
	}

	private ImageButton fyGameDataClose;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(FYReSourceUtil
				.getLayoutId(getActivity(),"fy_gamedata_view"),container, false);
		fyGameDataClose = (ImageButton) view.findViewById(FYReSourceUtil.getId(
				getActivity(), "fyGameDataClose"));
		fyWebView = (WebView) view.findViewById(FYReSourceUtil.getId(
				getActivity(), "fyGameDataWebView"));
		
		fyGameDataClose.setOnClickListener(this);
		setWebSeting(fyWebView);
		return view;
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == FYReSourceUtil.getId(getActivity(),
				"fyGameDataClose")) {
			getActivity().finish();
		}
	}

	@Override
	public String getUrl() {
		// The URL is whatever FYToolBarConfigHolder stores under link at the moment getUrl is
		// called. That value must be a String for the cast to succeed.
		return (String) FYToolBarConfigHolder.getInstance().getData().get("link");
	}
}
