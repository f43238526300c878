/*
 * Shows the email-binding web form and maps its page actions and title-bar buttons to navigation.
 * The view setup inflates the layout, finds back, close and the WebView by resource name, applies
 * the web settings and registers this page as click listener. loadMethod hands each action to the
 * base class first. On success it pops this fragment. The account action closes the activity and,
 * when a platform instance is held, reports logoutFinish to the registered listener.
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

public class FYBindEmailPage extends FYUserCenterBasePage implements View.OnClickListener {

	public FYBindEmailPage(Context context) {
		super(context);
	}

	private Button fyBindEmailBarBack;
	private ImageButton fyBindEmailBarClose;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(FYReSourceUtil.getLayoutId(getActivity(),"fy_webbindemail_view"), container, false);
		fyBindEmailBarBack = (Button)view.findViewById(FYReSourceUtil.getId(getActivity(), "fyBindEmailBarBack"));
		fyBindEmailBarClose = (ImageButton)view.findViewById(FYReSourceUtil.getId(getActivity(), "fyBindEmailBarClose"));
		fyWebView = (WebView)view.findViewById(FYReSourceUtil.getId(getActivity(), "fyBindEmailWebView"));
		setWebSeting(fyWebView);
		fyBindEmailBarBack.setOnClickListener(this);
		fyBindEmailBarClose.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Back returns to the previous fragment on the back stack, while close ends the hosting
		// activity.
		if(v.getId()==FYReSourceUtil.getId(getActivity(), "fyBindEmailBarBack")){
			getFragmentManager().popBackStack();
		}else if(v.getId() == FYReSourceUtil.getId(getActivity(), "fyBindEmailBarClose")) {
			getActivity().finish();
		}

	}

	@Override
	public String getUrl() {
		return "https://pass.platform.example/user/bind/email/";
	}
	
	@Override
	public void loadMethod(String action, Map Parameter) {
		super.loadMethod(action, Parameter);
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
		// finish() only schedules the activity's end, so the lines below still run. The listener
		// is told only if FYPlatformHolder holds a platform; otherwise no callback is made.
		getActivity().finish();
		FYPlatform platform=FYPlatformHolder.getInstence().getFyPlatform();
		if(platform!=null){
			FYListenerHolder.getInstence().getListener().logoutFinish();
		}
	}
	
}
