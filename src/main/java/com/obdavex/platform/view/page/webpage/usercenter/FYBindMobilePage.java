/*
 * Runs the mobile-number binding web form in a fragment with native back and close buttons.
 * onCreateView inflates the layout, finds the controls and WebView by resource name, applies
 * setWebSeting and registers click handling. Actions passed to loadMethod reach the base class
 * first. doSuccessAction pops this page. gotoAccountAction finishes the activity and then, if
 * FYPlatformHolder returns a platform, calls logoutFinish on the listener from FYListenerHolder.
 */
package com.obdavex.platform.view.page.webpage.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import com.obdavex.platform.FYPlatform;
import com.obdavex.platform.control.FYListenerHolder;
import com.obdavex.platform.control.FYPlatformHolder;
import com.obdavex.platform.helper.FYReSourceUtil;

import java.util.Map;

public class FYBindMobilePage extends FYUserCenterBasePage implements View.OnClickListener {

	private Button fyBMHeadViewBack;
	private ImageButton fyBMHeadViewClose;
	public FYBindMobilePage(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(FYReSourceUtil.getLayoutId(getActivity(),"fy_webbindmobile_view"), container, false);
		fyBMHeadViewBack = (Button)view.findViewById(FYReSourceUtil.getId(getActivity(), "fyBMHeadViewBack"));	
		fyBMHeadViewClose = (ImageButton)view.findViewById(FYReSourceUtil.getId(getActivity(), "fyBMHeadViewClose"));
		fyWebView = (WebView)view.findViewById(FYReSourceUtil.getId(getActivity(), "fyBindMobileWebView"));
		setWebSeting(fyWebView);
		fyBMHeadViewBack.setOnClickListener(this);
		fyBMHeadViewClose.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Button ids are looked up by name at click time, and a view with any other id is ignored.
		if(v.getId()==FYReSourceUtil.getId(getActivity(), "fyBMHeadViewBack")){
			getFragmentManager().popBackStack();
		}else if(v.getId() == FYReSourceUtil.getId(getActivity(), "fyBMHeadViewClose")) {
			getActivity().finish();
		}
	}

	@Override
	public String getUrl() {
		return "https://pass.platform.example/user/bind/mobile/";
	}
	
	@Override
	public void loadMethod(String action, Map Parameter) {
		super.loadMethod(action, Parameter);
		// String.equals on the literal tolerates a null action, which simply matches neither
		// branch.
		if ("doSuccessAction".equals(action)) {
			doSuccessAction(Parameter);
		} else if ("gotoAccountAction".equals(action)) {
			gotoAccountAction(Parameter);
		}
	}
	
	private void doSuccessAction(final Map params) {
		getFragmentManager().popBackStack();
	}
	
	private void gotoAccountAction(final Map params) {
		getActivity().finish();
		FYPlatform platform=FYPlatformHolder.getInstence().getFyPlatform();
		// Without a platform instance the activity still closes, but no logout callback fires.
		if(platform!=null){
			FYListenerHolder.getInstence().getListener().logoutFinish();
		}
	}

}
