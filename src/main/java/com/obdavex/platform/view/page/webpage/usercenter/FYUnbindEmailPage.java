/*
 * Shows the email-unbinding web page inside a fragment, with a back button and a close button in
 * its header. onCreateView inflates the layout, passes the WebView to the inherited setWebSeting
 * and routes both buttons to onClick. getUrl supplies the fixed address the page loads. loadMethod
 * receives named actions from the base page handling and, after the base class has run, leaves
 * this page on "doSuccessAction".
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

import com.obdavex.platform.helper.FYReSourceUtil;

import java.util.Map;

/**
 * 解绑邮箱页面
 */
public class FYUnbindEmailPage extends FYUserCenterBasePage implements View.OnClickListener{
	private Button fyUnBindEmailBarBack;
	private ImageButton fyUnBindEmailBarClose;
	
	public FYUnbindEmailPage(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(FYReSourceUtil.getLayoutId(getActivity(), "fy_webunbindemail_page"),container, false);
		fyUnBindEmailBarBack = (Button) view.findViewById(FYReSourceUtil.getId(getActivity(), "fyUnBindEmailBarBack"));
		fyUnBindEmailBarClose = (ImageButton) view.findViewById(FYReSourceUtil.getId(getActivity(), "fyUnBindEmailBarClose"));
		fyWebView = (WebView) view.findViewById(FYReSourceUtil.getId(getActivity(), "fyUnBindEmailWebView"));
		setWebSeting(fyWebView);
		fyUnBindEmailBarBack.setOnClickListener(this);
		fyUnBindEmailBarClose.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v){
		int id = v.getId();
		// Ids are resolved by name at run time, so these names must match the ones used in
		// onCreateView and in the layout.
		if(id == FYReSourceUtil.getId(getActivity(), "fyUnBindEmailBarBack")){
			// Back pops only this fragment and returns to the page beneath it, while close
			// finishes the whole host activity.
			this.getFragmentManager().popBackStack();
		}else if(id == FYReSourceUtil.getId(getActivity(), "fyUnBindEmailBarClose")){
			this.getActivity().finish();
		}
	}
	
	@Override
	public String getUrl() {
		return "https://pass.platform.example/user/unbind/email/";
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void loadMethod(String method, Map parameter) {
		// The base handling runs first for every method name, and the success branch below is
		// extra work on top of it.
		super.loadMethod(method, parameter);
		if("doSuccessAction".equals(method)){
			doSuccessAction(parameter);
		}
	}
	
	@SuppressWarnings("rawtypes")
	private void doSuccessAction(final Map parameter){
		this.getFragmentManager().popBackStack();
	}
}
