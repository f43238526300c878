/*
 * Presents the password-change web form with native back and close buttons. onCreateView inflates
 * the layout, finds the controls and the WebView by name, applies setWebSeting and registers click
 * handling. loadMethod forwards the action to the base class and logs the parameter map. On
 * success it finishes the whole activity and, when FYPlatformHolder holds a platform, calls
 * logoutFinish on the registered listener.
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
import com.obdavex.platform.helper.FYLogUtils;
import com.obdavex.platform.helper.FYReSourceUtil;

import java.util.Map;

public class FYModifyPasswordPage extends FYUserCenterBasePage implements View.OnClickListener {

	private Button fyModifyPwdBack;
	private ImageButton fyModifyPwdClose;
	public FYModifyPasswordPage(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(FYReSourceUtil.getLayoutId(getActivity(), "fy_webmodifypwd_vew"), container, false);
		fyModifyPwdBack = (Button) view.findViewById(FYReSourceUtil
				.getId(getActivity(), "fyModifyPwdBack"));
		fyModifyPwdClose = (ImageButton) view.findViewById(FYReSourceUtil.getId(getActivity(),"fyModifyPwdClose"));
		fyWebView = (WebView) view.findViewById(FYReSourceUtil
				.getId(getActivity(), "fyModiPwdWebView"));
		setWebSeting(fyWebView);
		fyModifyPwdBack.setOnClickListener(this);
		fyModifyPwdClose.setOnClickListener(this);
 		return view;
	}
	
	@Override
	public void onClick(View v) {
		// Back pops to the previous fragment, while close ends the activity.
		if(v.getId()==FYReSourceUtil.getId(getActivity(), "fyModifyPwdBack")){
			getFragmentManager().popBackStack();
		}else if(v.getId() == FYReSourceUtil.getId(getActivity(), "fyModifyPwdClose")){
			getActivity().finish();
		}
		
	}

	@Override
	public String getUrl() {
		return "https://pass.platform.example/user/modify-password/";
	}
	
	@Override
	public void loadMethod(String action, Map Parameter) {
		super.loadMethod(action, Parameter);
		// The map is logged through its toString before dispatch, for every action, including ones
		// not handled here.
		FYLogUtils.d(Parameter+"-----");
		if ("doSuccessAction".equals(action)) {
			doSuccessAction(Parameter);
		}
	}
	
	private void doSuccessAction(final Map params) {
		// Unlike the bind pages, success does not pop the back stack. It ends the activity first,
		// then notifies the listener only if a platform instance exists.
		getActivity().finish();
		FYPlatform platform=FYPlatformHolder.getInstence().getFyPlatform();
		if(platform!=null){
			FYListenerHolder.getInstence().getListener().logoutFinish();
		}
	}
}
