/*
 * Handles successful logins reported by a login web page. Subclasses reach this handling by
 * calling super.loadMethod before doing their own work. When the method name is "loginSuccess",
 * the parameter map is copied into the shared FYUserData singleton and stamped with the system
 * time. The data is then persisted, a greeting is shown, and both the page's activity and the
 * activity held by FYActivityHolder are finished. Last, a reduced FYUserInfo is passed to the
 * registered listener.
 */
package com.obdavex.platform.view.page.webpage.login;

import android.content.Context;

import com.obdavex.platform.control.FYActivityHolder;
import com.obdavex.platform.control.FYListenerHolder;
import com.obdavex.platform.helper.FYLogUtils;
import com.obdavex.platform.helper.FYPlatformUtils;
import com.obdavex.platform.helper.FYUserDataStorage;
import com.obdavex.platform.model.FYUserData;
import com.obdavex.platform.model.FYUserInfo;
import com.obdavex.platform.view.page.webpage.FYWebBasePage;
import com.obdavex.platform.view.widget.FYHelloBar;

import java.util.Map;

public class FYLoginBasePage extends FYWebBasePage{
	
	public FYLoginBasePage(Context context) {
		super(context);
	}

	@Override
	public void loadMethod(String method,Map parameter) {
		super.loadMethod(method,parameter);
		// Calling equals on the constant means a null method name simply falls through instead of
		// throwing.
		if("loginSuccess".equals(method)){
			loginSuccess(parameter);
		}
	}
	/**  
	 * 登录成功，在本地保存 userData 并回调监听器
	 */
	private void  loginSuccess(Map<String,String> parameter){
		// The singleton's fields are overwritten in place, and any key missing from the map sets
		// its field to null.
		FYUserData userData = FYUserData.getInstence();
		userData.setUuid(parameter.get("userId"));
		userData.setUsername(parameter.get("username"));
		userData.setNickname(parameter.get("nickname"));
		
		userData.setTime(FYPlatformUtils.getSystemTime());
		userData.setToken(parameter.get("token"));
		userData.setSessionid(parameter.get("sessionid"));
		// The user is saved while getActivity still returns the live activity, before either
		// finish call below.
		FYUserDataStorage.saveUser(getActivity(), userData);
		
		FYHelloBar.show(getActivity(),userData.getNickname());
		
		getActivity().finish();
		
		FYActivityHolder.getInstance().getActivity().finish();
		
		// The listener gets a separate object that carries only uuid, username, sessionid and
		// nickname, so the token and the time stay in FYUserData.
		FYUserInfo userInfo = new FYUserInfo();
		userInfo.setUuid(userData.getUuid());
		userInfo.setUsername(userData.getUsername());
		userInfo.setSessionid(userData.getSessionid());
		userInfo.setNickname(userData.getNickname());
		FYLogUtils.d("微博绑定测试loginSuccess");
		FYListenerHolder.getInstence().getListener().loginSuccess(userInfo);

	}
}
