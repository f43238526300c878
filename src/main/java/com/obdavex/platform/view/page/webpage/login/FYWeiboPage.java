/*
 * Login page that hosts a second web login flow, built the same way as FYQQPage. onCreateView
 * binds a close button and a web view by resource name, and closing finishes the activity and
 * reports loginCancel. getUrl appends a path and config query parameters to the inherited base
 * URL. After the inherited "loginSuccess" handling saves the user and notifies the listener, every
 * WebView cookie is removed and synced.
 */
package com.obdavex.platform.view.page.webpage.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.obdavex.platform.config.FYConfig;
import com.obdavex.platform.control.FYListenerHolder;
import com.obdavex.platform.helper.FYReSourceUtil;

import java.util.Map;

/**
 * 微博登录页面
 */
public class FYWeiboPage extends FYLoginBasePage implements View.OnClickListener {

	private ImageButton fyWeiboLoginPageClose;

	public FYWeiboPage(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the layout name and the two ids differ from the other login pages, and they must
		// match the resource names.
		View view = inflater.inflate(FYReSourceUtil.getLayoutId(getActivity(),
				"fy_loginweibo_view"), container, false);
		fyWeiboLoginPageClose = (ImageButton) view
				.findViewById(FYReSourceUtil.getId(getActivity(),
						"fyWeiboLoginHeadViewClose"));
		fyWebView = (WebView) view.findViewById(FYReSourceUtil.getId(
				getActivity(), "fyWeiboLoginWeb"));
		setWebSeting(fyWebView);
		fyWeiboLoginPageClose.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == FYReSourceUtil.getId(getActivity(), "fyWeiboLoginHeadViewClose")) {
			getActivity().finish();
			FYListenerHolder.getInstence().getListener().loginCancel();
		}
	}

	@Override
	public String getUrl() {
		//对url 拼接参数
		FYConfig config = FYConfig.getInstance(getActivity());
		// For example, with app id A, channel C and device D, the URL is base +
		// "weibo/login?app_id=A&channel_id=C&device_id=D". Nothing is encoded, and the base is
		// assumed to end ready for the path.
		String url = super.getUrl() + "weibo/login" + "?app_id="+config.getAppId()+"&channel_id="+config.getChannelId()+"&device_id="+config.getDeviceId();
		return url;
	}

	@Override
	public void loadMethod(String method, Map parameter) {
		// Super handles the login first, and only then are the cookies dropped.
		super.loadMethod(method, parameter);
		if("loginSuccess".equals(method)){
			// createInstance must come before CookieSyncManager.getInstance, and sync flushes the
			// cleared cookie store.
			CookieSyncManager.createInstance(getActivity());
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			CookieSyncManager.getInstance().sync();
		}
	}
}
