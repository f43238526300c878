/*
 * Hosts the user center home page in a WebView and turns actions sent from that page into
 * navigation. getUrl builds the address from the base URL, the configured app id and the current
 * user's URL-encoded token, so FYConfig and FYUserData must be populated before the page loads.
 * loadMethod maps each known action name to a new page fragment shown through switchWebFragment.
 * "logoutAction" instead clears the shared user data, finishes the activity and notifies the
 * registered listener.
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
import com.obdavex.platform.control.FYListenerHolder;
import com.obdavex.platform.helper.FYPlatformUtils;
import com.obdavex.platform.helper.FYReSourceUtil;
import com.obdavex.platform.model.FYUserData;

import java.util.Map;

/**
 * 用户中心首页
 */
public class FYUserCenterPage extends FYUserCenterBasePage implements View.OnClickListener{
	
	private Button fyUserCenterBarBack;
	private ImageButton fyUserCenterBarClose;
	
	public FYUserCenterPage(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(FYReSourceUtil.getLayoutId(getActivity(), "fy_webusercenter_view"),container, false);
		fyWebView = (WebView) view.findViewById(FYReSourceUtil.getId(getActivity(), "fyWebUserCenter"));
		// The WebView is configured right after it is found, before the header buttons are wired.
		setWebSeting(fyWebView);
		fyUserCenterBarBack = (Button) view.findViewById(FYReSourceUtil.getId(getActivity(), "fyUserCenterBarBack"));
		fyUserCenterBarClose = (ImageButton) view.findViewById(FYReSourceUtil.getId(getActivity(), "fyUserCenterBarClose"));
		fyUserCenterBarBack.setOnClickListener(this);
		fyUserCenterBarClose.setOnClickListener(this);
		return view;
	}
	
	@Override
	public void onClick(View v){
		int id = v.getId();
		if(id == FYReSourceUtil.getId(getActivity(), "fyUserCenterBarBack")){
			// Back pops this fragment, and close ends the host activity.
			this.getFragmentManager().popBackStack();
		}else if(id == FYReSourceUtil.getId(getActivity(), "fyUserCenterBarClose")){
			this.getActivity().finish();
		}
	}
	
	@Override
	public String getUrl() {
		FYConfig config = FYConfig.getInstance(getActivity());
		FYUserData user = FYUserData.getInstence();
		// The path is appended directly to the base URL with no separator added. With app id A and
		// token T, the result is the base followed by user/index?app_id=A&token= and the encoded
		// T. Encoding keeps characters such as & or = in the token from splitting the query.
		String url = super.getUrl() + "user/index?app_id=" + config.getAppId() + 
				"&token="+FYPlatformUtils.urlEncoding(user.getToken());
		return url;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void loadMethod(String method, Map parameter) {
		super.loadMethod(method, parameter);
		// The whole parameter map is logged on every call, whatever the method name.
		Log.d(FYConfig.FY_LOG_TAG, parameter+" UserCenter");
		// Each branch builds a fresh page instance, so no page state carries over between visits.
		// A name that matches no branch gets only the base class handling.
		if("nicknameAction".equals(method)){//用户昵称页面
			switchWebFragment(new FYSetNicknamePage(getActivity()));
		}else if("emailAction".equals(method)){//绑定邮箱页面
			switchWebFragment(new FYBindEmailPage(getActivity()));
		}else if("mobileAction".equals(method)){//绑定手机页面
			switchWebFragment(new FYBindMobilePage(getActivity()));
		}else if("qqAction".equals(method)){//绑定qq页面
			switchWebFragment(new FYBindQQPage(getActivity()));
		}else if("weiboAction".equals(method)){//绑定微博页面
			switchWebFragment(new FYBindWeiboPage(getActivity()));
		}else if("passwordAction".equals(method)){//修改密码页面
			switchWebFragment(new FYModifyPasswordPage(getActivity()));
		}else if("unbindEmailAction".equals(method)){//解绑邮箱页面
			switchWebFragment(new FYUnbindEmailPage(getActivity()));
		}else if("unbindMobileAction".equals(method)){//解绑手机页面
			switchWebFragment(new FYUnbindMobilepage(getActivity()));
		}else if("unbindWeiboAction".equals(method)){//解绑微博页面
			switchWebFragment(new FYUnbindMobilepage(getActivity()));
		}else if("bindRegisterAction".equals(method)){//绑定注册账号
			switchWebFragment(new FYBindAccountPage(getActivity()));
		}else if("logoutAction".equals(method)){//退出
			// The session data is cleared first, then the activity finishes, and only after that
			// is the listener told that logout finished.
			FYUserData.getInstence().clear();//清理全局数据
			this.getActivity().finish();//摧毁activity
			//通知游戏退出
			FYListenerHolder.getInstence().getListener().logoutFinish();
		}
	}
}
