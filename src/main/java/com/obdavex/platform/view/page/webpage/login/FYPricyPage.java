/*
 * Shows a fixed agreement document in a WebView. onCreateView inflates the layout by resource
 * name, binds the close button and the web view, and applies the base web settings. getUrl
 * supplies the fixed address. Pressing close finishes the activity and reports loginCancel, so
 * dismissing the agreement ends the login flow as a cancellation.
 */
package com.obdavex.platform.view.page.webpage.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.obdavex.platform.control.FYListenerHolder;
import com.obdavex.platform.helper.FYReSourceUtil;
import com.obdavex.platform.view.page.webpage.FYWebBasePage;

/**
 * 隐私协议页面
 */
public class FYPricyPage extends FYWebBasePage implements View.OnClickListener{

	private ImageButton fyAgreeBarClose;
	
	public FYPricyPage(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Layouts and ids are resolved by name at runtime through FYReSourceUtil, so these strings
		// must match the resource names exactly.
		View view = inflater.inflate(FYReSourceUtil.getLayoutId(getActivity(),
				"fy_webagree_view"), container, false);
		fyAgreeBarClose = (ImageButton) view.findViewById(FYReSourceUtil
				.getId(getActivity(), "fyAgreeBarClose"));
		// fyWebView is the field inherited from FYWebBasePage, and it is assigned before it is
		// passed to setWebSeting.
		fyWebView = (WebView) view.findViewById(FYReSourceUtil.getId(
				getActivity(), "fyAgreeView"));
		setWebSeting(fyWebView);
		fyAgreeBarClose.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The id is resolved by name again on each click and compared with the clicked view's id.
		if (id == FYReSourceUtil.getId(getActivity(), "fyAgreeBarClose")) {
			getActivity().finish();
			FYListenerHolder.getInstence().getListener().loginCancel();
		}
	}
	
	@Override
	public String getUrl(){
		return "https://account.example/protocol.html";
	}
}
