/*
 * Hosts the account-binding web form inside a fragment and links it to native navigation.
 * onCreateView inflates the layout, looks up the title-bar controls and the WebView by resource
 * name, applies setWebSeting, and wires all three clickable views to onClick. Each action name
 * reaching loadMethod goes to the base class first. After that, success pops this page off the
 * back stack and the protocol action pushes an FYPricyPage through switchWebFragment. The back
 * button and the back text both pop the stack, while close finishes the whole activity.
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
import android.widget.TextView;

import com.obdavex.platform.helper.FYReSourceUtil;
import com.obdavex.platform.view.page.webpage.login.FYPricyPage;

import java.util.Map;

public class FYBindAccountPage extends FYUserCenterBasePage implements View.OnClickListener {

	private Button fyBindAccountBarBack;
	private ImageButton fyBindAccountBarClose;

	public FYBindAccountPage(Context context) {
		super(context);	
	}

	private TextView textView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(FYReSourceUtil
				.getLayoutId(getActivity(),"fy_webbindaccount_view"), container,false);

		textView = (TextView)view.findViewById(FYReSourceUtil.getId(getActivity(), "fyBindAccountBackTextView"));
		
		fyBindAccountBarBack = (Button) view.findViewById(FYReSourceUtil
				.getId(getActivity(), "fyBindAccountBack"));
		fyBindAccountBarClose = (ImageButton) view
				.findViewById(FYReSourceUtil.getId(getActivity(),"fyBindAccountClose"));
		fyWebView = (WebView) view.findViewById(FYReSourceUtil
				.getId(getActivity(), "fyBindAccountWebView"));
		// setWebSeting receives the WebView found just above, so the lookup has to come first.
		setWebSeting(fyWebView);
		fyBindAccountBarBack.setOnClickListener(this);
		fyBindAccountBarClose.setOnClickListener(this);
		textView.setOnClickListener(this);
		return view;
	}

	@Override
	public String getUrl() {
		return "https://pass.platform.example/user/bind_register";
	}
	
	@Override
	public void loadMethod(String action, Map Parameter) {
		super.loadMethod(action, Parameter);
		// Comparing on the literal keeps a null action from throwing, and an unmatched action gets
		// no handling beyond the base call.
		if ("doSuccessAction".equals(action)) {
			doSuccessAction(Parameter);
		} else if ("protocolAction".equals(action)) {
			protocolAction(Parameter);
		}
	}

	private void doSuccessAction(final Map params) {
		getFragmentManager().popBackStack();
	}
	
	private void protocolAction(final Map params) {
		FYPricyPage page = new FYPricyPage(getActivity());
		switchWebFragment(page);
	}
	
	@Override
	public void onClick(View v) {
		// Ids are resolved by name through FYReSourceUtil on each click, so they match only if the
		// layout uses these exact names.
		if (v.getId() == FYReSourceUtil.getId(getActivity(), "fyBindAccountBack")) {
			getFragmentManager().popBackStack();
		}
		else if (v.getId() == FYReSourceUtil.getId(getActivity(), "fyBindAccountClose")) {
			getActivity().finish();
		}
		else if (v.getId() == FYReSourceUtil.getId(getActivity(), "fyBindAccountBackTextView")) {
			getFragmentManager().popBackStack();
		}
	}
}
