/*
 * Base background request. Its constructor captures the app, channel and device ids from FYConfig.
 * doInBackground then posts getParameterStr to the gateway path built from getAction and parses
 * the JSON reply into a Map. On the UI thread, onPostExecute sends a null or empty result to
 * failure with code 1, sends resp_code 0 to success, and sends any other code to failure.
 */
package com.obdavex.platform.control;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.obdavex.platform.config.FYConfig;
import com.obdavex.platform.helper.FYJsonUtil;
import com.obdavex.platform.helper.FYUrlConnection;

import java.util.HashMap;
import java.util.Map;

/**
 * FYBaseReq
 * 定义网络请求的基类，基类中声明回调函数success，failure
 * 基类中包含所有网络请求都要包含的参数
 * 如：deviceId，appId，channelId
 */

public class FYBaseReq extends AsyncTask<Void, Void, Map>{
	
	private String channelId = "";
	private String deviceId = "";
	private String appId = "";
	
	public FYBaseReq(Context context){
		
		// The ids are read here at construction, so values set in FYConfig afterwards do not reach
		// a request that already exists.
		channelId = FYConfig.getInstance(context).getChannelId();
		deviceId = FYConfig.getInstance(context).getDeviceId();
		appId = FYConfig.getInstance(context).getAppId();
		
	}
	
	@Override
	protected Map doInBackground(Void... params) {
		String action = FYConfig.FY_BASE_URL + "gateway/" + getAction(); // getAction用于获取不同功能的action, 在继承FYBaseReq的子类中获取
		FYUrlConnection conn = new FYUrlConnection();
		String dataStr = conn.doPost(action, getParameterStr()); // post方法返回String数据
		return FYJsonUtil.jsonStringToMap(dataStr);
	}
	
	@Override
	protected void onPostExecute(Map result) {
		if(result == null || result.isEmpty()){
			Map result1 = new HashMap();
			result1.put("code", "1");
			result1.put("desc", "网络异常，请重试");
			failure(result1);
			return;
		}
		if ((Integer) result.get("resp_code") == 0) {
			success(result);
		} else {
			// Example: a reply with resp_code 2 and resp_desc X reaches failure with code 2 and
			// desc X added to the same map.
			result.put("code", result.get("resp_code"));
			result.put("desc", result.get("resp_desc"));
			failure(result);
		}
		Log.i(FYConfig.FY_LOG_TAG, "---登陆请求返回的Map---" + result);

	}
	
	

	/**
	 * 子类重写此方法，返回不同功能的action
	 */
	protected String getAction() {
		return "";
	}
	
	/**
	 * 子类重写此方法，添加特定的参数，最终返回为post传递的参数字符串
	 */
	protected String getParameterStr() {
		// Example: with app id 7, channel 3 and device d1, this gives
		// app_id=7&channel_id=3&device_id=d1.
		return "app_id=" + appId + "&channel_id=" + channelId+ "&device_id=" + deviceId;
	}
	
	/**
	 * 子类重写此方法，自定义回调函数，处理结果为成功的情况
	 */
	protected void success(Map result) {
	
	}
	
	/**
	 * 子类重写此方法，自定义回调函数，处理结果为失败的情况
	 */
	protected void failure(Map result) {
		
	}

}
