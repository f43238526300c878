/*
 * Shows the mobile-unbinding web page in a fragment whose header has back and close buttons.
 * onCreateView inflates the layout, configures the WebView through the inherited setWebSeting and
 * registers this page as the click listener for both buttons. onClick pops or finishes depending
 * on the view id, and logs each press. getUrl returns a fixed address. loadMethod lets the base
 * class act first, then pops this page when the web content reports "doSuccessAction".
 */
package com.obdavex.platform.view.page.webpage.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import com.obdavex.platform.config.FYConfig;
import com.obdavex.platform.helper.FYReSourceUtil;

import java.util.Map;

/**
 * 解绑手机页面
 */
public class FYUnbindMobilepage extends FYUserCenterBasePage implements View.OnClickListener{
	private Button fyUnBMHeadViewBack;
	private ImageButton fyUnBMHeadViewClose;
	
	public FYUnbindMobilepage(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(FYReSourceUtil.getLayoutId(getActivity(), "fy_webunbindmobile_page"),container, false);
		fyUnBMHeadViewBack =(Button) view.findViewById(FYReSourceUtil.getId(getActivity(), "fyUnBMHeadViewBack"));
		fyUnBMHeadViewClose = (ImageButton) view.findViewById(FYReSourceUtil.getId(getActivity(), "fyUnBMHeadViewClose"));
		// The WebView goes into the inherited fyWebView field, which the base class works with
		// after setWebSeting.
		fyWebView = (WebView) view.findViewById(FYReSourceUtil.getId(getActivity(), "fyUnBindMobileWebView"));
		setWebSeting(fyWebView);
		fyUnBMHeadViewClose.setOnClickListener(this);
		fyUnBMHeadViewBack.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The id is looked up by resource name on each click, so renaming the view in the layout
		// requires changing this string too.
		if(id == FYReSourceUtil.getId(getActivity(),"fyUnBMHeadViewBack")){
			this.getFragmentManager().popBackStack();
			// The log line runs after popBackStack has been requested.
			Log.d(FYConfig.FY_LOG_TAG, "-----FYUnbindMobile---PopOnclick---");
		}else if(id == FYReSourceUtil.getId(getActivity(),"fyUnBMHeadViewClose")){
			Log.d(FYConfig.FY_LOG_TAG, "-----FYUnbindMobile---CloseOnclick---");
			// Finishing the activity closes every page it hosts, not just this one.
			this.getActivity().finish();
		}
		
	}

	@Override
	public String getUrl() {
		return "https://pass.platform.example/user/unbind/mobile/";
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void loadMethod(String method, Map parameter) {
		// Every action name reaches the base class first, and only "doSuccessAction" gets extra
		// handling here.
		super.loadMethod(method, parameter);
		if("doSuccessAction".equals(method)){
			doSuccessAction(parameter);
		}
	}
	
	@SuppressWarnings("rawtypes")
	private void doSuccessAction(final Map parameter){
		// On success the parameter map is ignored and the page simply returns to whichever page
		// opened it.
		this.getFragmentManager().popBackStack();
	}
}
