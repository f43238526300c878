/*
 * Hosts the nickname-setting web form and copies a successful result into the locally stored user.
 * onCreateView inflates the layout, finds back, close and the WebView by resource name, and wires
 * them up. loadMethod passes actions to the base class and handles only doSuccessAction. That
 * method URL-decodes the nickname parameter, writes it to the FYUserData instance, persists the
 * user with FYUserDataStorage and then pops this page.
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
import com.obdavex.platform.helper.FYUserDataStorage;
import com.obdavex.platform.model.FYUserData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class FYSetNicknamePage extends FYUserCenterBasePage implements View.OnClickListener
{
	private Button fysetNickNameBarBack;
	private ImageButton fysetNickNameBarClose;

	public FYSetNicknamePage(Context context)
	{
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(FYReSourceUtil.getLayoutId(
				getActivity(), "fy_webnickname_view"), container,
				false);
		fysetNickNameBarBack = (Button) view.findViewById(FYReSourceUtil
				.getId(getActivity(), "fysetNickNameBarBack"));
		fysetNickNameBarClose = (ImageButton) view.findViewById(FYReSourceUtil
				.getId(getActivity(), "fysetNickNameBarClose"));
		fyWebView = (WebView) view.findViewById(FYReSourceUtil
				.getId(getActivity(), "fyNickNameWebView"));
		setWebSeting(fyWebView);
		fysetNickNameBarBack.setOnClickListener(this);
		fysetNickNameBarClose.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == FYReSourceUtil.getId(getActivity(),
				"fysetNickNameBarBack"))
		{
			getFragmentManager().popBackStack();
		}else if (v.getId() == FYReSourceUtil.getId(getActivity(),
				"fysetNickNameBarClose")){
			this.getActivity().finish();
			
		}
	}

	@Override
	public String getUrl()
	{
		return "https://pass.platform.example/user/set-nickname/";
	}

	@Override
	public void loadMethod(String action, Map Parameter)
	{
		super.loadMethod(action, Parameter);
		if ("doSuccessAction".equals(action))
		{
			doSuccessAction(Parameter);
		}
	}

	private void doSuccessAction(final Map params)
	{
		String nickname;
		try
		{
			// The parameter is decoded as UTF-8 form encoding. For example, "Tom%20Lee" and
			// "Tom+Lee" both become "Tom Lee".
			nickname = URLDecoder
					.decode((String) params.get("nickname"), "UTF-8");

			FYUserData user = FYUserData.getInstence();
			Log.d(FYConfig.FY_LOG_TAG, "------- setNickName" + nickname);

			// The in-memory user is updated before saveUser, so the stored copy gets the new
			// nickname.
			user.setNickname(nickname);
			FYUserDataStorage.saveUser(getActivity(), user);
		} catch (UnsupportedEncodingException e)
		{
			// UTF-8 is a standard charset, so decode should not raise this. If it did, the user
			// data would stay as before.
			e.printStackTrace();
		}
		// The pop sits outside the try, so the page closes whether or not the nickname was saved.
		getFragmentManager().popBackStack();
	}
}
