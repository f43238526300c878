/*
 * Hosts the QQ binding web flow, loading a login address carrying a bt=1 parameter into the page's
 * WebView. The layout, back and close buttons and WebView are found by resource name and wired in
 * onCreateView. Each action in loadMethod goes to the base class first. On success the page pops
 * this fragment, logs the back-stack count and wipes every WebView cookie. gotoQQAction finishes
 * the current activity and asks FYWebPageActivityManage to open the fragment named FYQQPage.
 */
package com.obdavex.platform.view.page.webpage.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import com.obdavex.platform.config.FYConfig;
import com.obdavex.platform.control.FYWebPageActivityManage;
import com.obdavex.platform.helper.FYReSourceUtil;

import java.util.Map;

public class FYBindQQPage extends FYUserCenterBasePage implements View.OnClickListener {

	private Button fyWebBindQQBarack;
	private ImageButton fyWebBindQQViewClose;
	public FYBindQQPage(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view  = inflater.inflate(FYReSourceUtil.getLayoutId(getActivity(),"fy_bindqq_view"), container,false);
		fyWebBindQQBarack  = (Button)view.findViewById(FYReSourceUtil.getId(getActivity(), "fyWebBindQQBarack"));
		fyWebBindQQViewClose  = (ImageButton)view.findViewById(FYReSourceUtil.getId(getActivity(), "fyWebBindQQViewClose"));
		fyWebView = (WebView)view.findViewById(FYReSourceUtil.getId(getActivity(), "fyBindQQWebView"));
		setWebSeting(fyWebView);
		fyWebBindQQBarack.setOnClickListener(this);
		fyWebBindQQViewClose.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == FYReSourceUtil.getId(getActivity(), "fyWebBindQQBarack")){
			getFragmentManager().popBackStack();
		}else if(v.getId() == FYReSourceUtil.getId(getActivity(), "fyWebBindQQViewClose")){
			getActivity().finish();
		}
	}

	@Override
	public String getUrl() {
		return "https://pass.platform.example/qq/login?bt=1";
	}
	
	@Override
	public void loadMethod(String action, Map Parameter) {
		super.loadMethod(action, Parameter);
		if ("doSuccessAction".equals(action)) {
			doSuccessAction(Parameter);
		} else if ("gotoQQAction".equals(action)) {
			gotoQQAction(Parameter);
		}
	}
	
	private void doSuccessAction(final Map params) {
		getFragmentManager().popBackStack();
		Log.d(FYConfig.FY_LOG_TAG,getFragmentManager().getBackStackEntryCount()+"");
		// Clear all WebView cookies
		CookieSyncManager.createInstance(getActivity());  
		// CookieSyncManager.getInstance below throws IllegalStateException unless createInstance
		// has already run, which is why that call comes first. sync then flushes the cookie
		// removal to storage.
		CookieManager cookieManager = CookieManager.getInstance();  
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();

	}
	
	private void gotoQQAction(final Map params) {
		// finish() does not stop this method, so the request to open FYQQPage still goes out with
		// the same activity as its context.
		getActivity().finish();
		FYWebPageActivityManage.gotoFragment(getActivity(),"FYQQPage");
	}
}
