/*
 * Drives the Weibo binding web flow, loading a login address carrying a bt=1 parameter. It extends
 * FYWebBasePage directly rather than FYUserCenterBasePage. onCreateView inflates its layout, wires
 * back and close, and applies setWebSeting to the WebView. loadMethod passes each action to the
 * base class first. Success then pops this fragment and erases all WebView cookies.
 * gotoWeiBoAction finishes the activity before FYWebPageActivityManage opens the fragment named
 * FYWeiboPage. Each branch writes a debug log after its handler returns.
 */
package com.obdavex.platform.view.page.webpage.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import com.obdavex.platform.control.FYWebPageActivityManage;
import com.obdavex.platform.helper.FYLogUtils;
import com.obdavex.platform.helper.FYReSourceUtil;
import com.obdavex.platform.view.page.webpage.FYWebBasePage;

import java.util.Map;

public class FYBindWeiboPage extends FYWebBasePage implements View.OnClickListener {

	private Button fyWebBindWeiboBarack;
	private ImageButton fyWebBindWeiboBarClose;
	public FYBindWeiboPage(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(FYReSourceUtil.getLayoutId(getActivity(),"fy_bindweibo_view"), container, false);

		fyWebBindWeiboBarack = (Button)view.findViewById(FYReSourceUtil.getId(getActivity(), "fyWebBindWeiboBarack"));
		fyWebBindWeiboBarClose = (ImageButton)view.findViewById(FYReSourceUtil.getId(getActivity(), "fyWebBindWeiboBarClose"));
		fyWebView = (WebView)view.findViewById(FYReSourceUtil.getId(getActivity(), "fyBindWeiboWebView"));
		setWebSeting(fyWebView);
		fyWebBindWeiboBarack.setOnClickListener(this);
		fyWebBindWeiboBarClose.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Back pops only this fragment, while close finishes the activity and with it the whole
		// flow.
		if(v.getId() == FYReSourceUtil.getId(getActivity(), "fyWebBindWeiboBarack")){
			getFragmentManager().popBackStack();
		}else if(v.getId() == FYReSourceUtil.getId(getActivity(), "fyWebBindWeiboBarClose")){
			getActivity().finish();
		}
	}

	@Override
	public String getUrl() {
		return "https://pass.platform.example/weibo/login?bt=1";
	}
	
	@Override
	public void loadMethod(String action, Map Parameter) {
		super.loadMethod(action, Parameter);
		if ("doSuccessAction".equals(action)) {
			doSuccessAction(Parameter);
			FYLogUtils.d("doSuccessAction");
		} else if ("gotoWeiBoAction".equals(action)) {
			// The action name has a capital B in WeiBo, so the page must send exactly
			// gotoWeiBoAction for this branch to run.
			gotoWeiBoAction(Parameter);
			FYLogUtils.d("gotoWeiBoAction");
		}
	}
	
	private void doSuccessAction(final Map params) {
		getFragmentManager().popBackStack();
		FYLogUtils.d("gotoWeiBoAction");
		// Clear all WebView cookies
		CookieSyncManager.createInstance(getActivity());  
		// The pop is requested before the cookies are removed. createInstance must run before
		// CookieSyncManager.getInstance, which throws IllegalStateException without it.
		CookieManager cookieManager = CookieManager.getInstance();  
		cookieManager.removeAllCookie();  
		CookieSyncManager.getInstance().sync();
	}
	
	private void gotoWeiBoAction(final Map params) {
		getActivity().finish();
		FYWebPageActivityManage.gotoFragment(getActivity(),"FYWeiboPage");
	}
	
}
