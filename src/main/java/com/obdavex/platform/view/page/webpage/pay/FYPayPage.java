/*
 * Payment web page. getUrl builds a signed URL from the FYPayInfo parameters and the app key.
 * Results reported by the page's script are stored in payStatus. When the page closes, through the
 * script's "payCloseAction" or the close button, the stored status is reported to the listener as
 * one callback and the activity is finished. "getOrderIdAction" stores the order id in the shared
 * FYOrderInfo singleton.
 */
package com.obdavex.platform.view.page.webpage.pay;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.obdavex.platform.config.FYConfig;
import com.obdavex.platform.control.FYListenerHolder;
import com.obdavex.platform.helper.FYPlatformUtils;
import com.obdavex.platform.helper.FYReSourceUtil;
import com.obdavex.platform.model.FYOrderInfo;
import com.obdavex.platform.model.FYPayInfo;

import java.util.HashMap;
import java.util.Map;

public class FYPayPage extends FYPayBasePage implements View.OnClickListener {
	
	private static enum FYPayStatus{
		paySuccess, payCancel, payFailure
	};
	/**
	 * The status starts as payCancel, so closing before any result arrives reports a cancel. Later
	 * reports overwrite it, so the last one wins.
	 */
	private FYPayStatus payStatus = FYPayStatus.payCancel;
	private ImageButton fyPayPageClose;
	private FYPayInfo payInfo;
	private View view;

	public FYPayPage(Context context, FYPayInfo payInfo) {
		super(context);
		this.payInfo = payInfo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(FYReSourceUtil.getLayoutId(getActivity(),
				"fy_payinfo_view"), container, false);
		fyPayPageClose = (ImageButton) view.findViewById(FYReSourceUtil
				.getId(getActivity(), "fyPayInfoBarClose"));
		fyWebView = (WebView) view.findViewById(FYReSourceUtil.getId(
				getActivity(), "fyPayInfoWebView"));
		fyPayPageClose.setOnClickListener(this);
		setWebSeting(fyWebView);
		return view;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == FYReSourceUtil.getId(getActivity(), "fyPayInfoBarClose")) {
			// Closing reports the last result, or a cancel, as the page's own close does.
			payCloseAction(null);
		}
	}
	
	@Override
	public String getUrl() {
		// When payInfo is null, an empty string is returned instead of a URL.
		String url="";
		
		if(payInfo==null) {
			Log.w(FYConfig.FY_LOG_TAG, "---FYPayInfo no be null---");
			return url; 
		}
		
		HashMap<String ,String> parameters = payInfo.getParameters();
		String url_parameter = FYPlatformUtils.getUrlParameters(parameters);
		// The sign is computed over the same parameter map used for the query string, together
		// with the app key from FYConfig.
		String sign = FYPlatformUtils.generateSign(parameters,FYConfig.getInstance(getActivity()).getAppKey());
		
		// 拼接url
		url= "https://account.example/pay?" + url_parameter + "&sign="
				+ sign;
		Log.i(FYConfig.FY_LOG_TAG, "---pay url---" + url);
		return url;
 
	}
	
	@Override
	public void onResume() {
		// Only delegates to the base class, with nothing added.
		super.onResume();
	}
	
	@Override
	public void loadMethod(String method,Map parameter) {
		super.loadMethod(method,parameter);
		// Names not matched here are left to the handling in super alone.
		if("paySuccessAction".equals(method)){
			paySuccessAction(parameter);
		}else if("payCancelAction".equals(method)){
			payCancelAction(parameter);
		}else if("payFailureAction".equals(method)){
			payFailureAction(parameter);
		}else if("payCloseAction".equals(method)){
			payCloseAction(parameter);
		}else if("getOrderIdAction".equals(method)){
			getOrderIdAction(parameter);
		}
	}
	
	public void getOrderIdAction(Map parameter){
		// The value is cast to String, and a missing key stores a null order id.
		String orderId = (String) parameter.get("orderId");
		FYOrderInfo orderInfo = FYOrderInfo.getInstance();
		orderInfo.setOrderId(orderId);
	}
	
	private void paySuccessAction(Map parameter){
		//存储支付结果为paySuccess
		payStatus = FYPayStatus.paySuccess;
	}
	
	private void payCancelAction(Map parameter){
		//存储支付结果为payCancel
		payStatus = FYPayStatus.payCancel;
	}
	
	private void payFailureAction(Map parameter){
		//存储支付结果为payFailure
		payStatus = FYPayStatus.payFailure;
	}
	
	private void payCloseAction(Map parameter){
		//判断 paySuccess,payCancel 还是  payFailure
		if(payStatus.equals(FYPayStatus.paySuccess)){
			FYListenerHolder.getInstence().getListener().paySuccess();
		}else if(payStatus.equals(FYPayStatus.payCancel)){
			FYListenerHolder.getInstence().getListener().payCancel();
		}else if(payStatus.equals(FYPayStatus.payFailure)){
			FYListenerHolder.getInstence().getListener().payFailure();
		}
		// The activity is finished after the listener has been told the result.
		getActivity().finish();
	}
}
