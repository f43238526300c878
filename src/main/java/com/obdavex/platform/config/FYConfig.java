/*
 * Keeps the SDK settings (app id, app key, channel id, device id and orientation) in a private
 * SharedPreferences file and caches each one in a field after it is first read. Each getter
 * returns empty text when there is no context. Otherwise it reads storage only while its cached
 * field is still null, and it may return null when nothing was saved. Each setter writes to
 * storage first and then updates its cache, so a later get sees the new value without reading
 * storage again.
 */
package com.obdavex.platform.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * FYConfig
 * 本地存储sdk信息
 * 如：APPID，APPKEY，CHANNELID,DEVICEID,ORITATION
 */
public class FYConfig {

	/**
	 * These are the keys under which each value is stored in the preferences file, so changing one
	 * leaves values saved under the old key unread.
	 */
	public static final String APPID = "APPID";
	public static final String APPKEY = "APPKEY";
	public static final String CHANNELID = "CHANNELID";
	public static final String DEVICEID = "DEVICEID";
	public static final String ORITATION = "ORITATION";
	
	private static FYConfig instance = null;
	
	private Context context;
	
	public static final String FY_LOG_TAG = "FYPlatform";
	public static final String FY_STORAGE_FILE_NAME = "FYPlatform";	
	/**
	 * Both endpoints can be replaced through the fy.config.url and fy.base.url system properties,
	 * and the defaults apply otherwise. They are read once, when the class is loaded, so setting a
	 * property later has no effect.
	 */
	public static final String FY_CONFIG_URL=System.getProperty("fy.config.url", "https://api.platform.example/config");

	public static final String FY_BASE_URL=System.getProperty("fy.base.url", "https://pass.platform.example/");
	
	public static String[] toolBarBtnStatus;
	public static Map toolBarBtnLink;
	
	private FYConfig(Context context){
		this.context = context;
	}
	
	/**
	 * Later calls return the first instance even when given another Context, so the Context of the
	 * first call decides which storage is used.
	 */
	public static FYConfig getInstance(Context context){
		if (instance == null) {
			instance = new FYConfig(context);
		}
		return instance;
	}
	
	// Null until read, so a new instance, as after a restart, reads the saved values first.
	private String appId = null;
	private String appKey = null;
	private String channelId = null;
	private String deviceId = null;	
	private String oritation = null;

	public String getAppId(){
		if(context == null){
			return "";
		}
		if(appId == null){
			SharedPreferences sp =  context.getSharedPreferences(FY_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
			// A missing key leaves appId null, so the next call reads storage again instead of
			// caching the absence.
			appId = sp.getString(APPID, null);
		}
		return appId;
	}
	
	public void setAppId(String appId){
		SharedPreferences sp =  context.getSharedPreferences(FY_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// commit writes synchronously, so the value is stored before the cached field changes.
		editor.putString(APPID, appId).commit();
		this.appId = appId;
	}
	
	public String getAppKey(){
		if(context == null){
			return "";
		}
		if(appKey == null){
			SharedPreferences sp =  context.getSharedPreferences(FY_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
			appKey = sp.getString(APPKEY, null);
		}
		return appKey;
	}
	
	public void setAppKey(String appKey){
		SharedPreferences sp =  context.getSharedPreferences(FY_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(APPKEY, appKey).commit();
		this.appKey = appKey;
	}
	
	public String getChannelId(){
		if(context == null){
			return "";
		}
		if(channelId == null){
			SharedPreferences sp =  context.getSharedPreferences(FY_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
			channelId = sp.getString(CHANNELID, null);
		}
		return channelId;
	}
	
	public void setChannelId(String channelId){
		SharedPreferences sp =  context.getSharedPreferences(FY_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(CHANNELID, channelId).commit();
		this.channelId = channelId;
	}
		
	public String getDeviceId(){
		if(context == null){
			return "";
		}
		if(deviceId == null){
			SharedPreferences sp =  context.getSharedPreferences(FY_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
			deviceId = sp.getString(DEVICEID, null);
		}
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		SharedPreferences sp =  context.getSharedPreferences(FY_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(DEVICEID, deviceId).commit();
		this.deviceId = deviceId;
	}
	
	public String getOritation(){
		if(context == null){
			return "";
		}
		if(oritation == null){
			SharedPreferences sp =  context.getSharedPreferences(FY_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
			oritation = sp.getString(ORITATION, null);
		}
		return oritation;
	}

	public void setOritation(String oritation) {
		SharedPreferences sp =  context.getSharedPreferences(FY_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(ORITATION, oritation).commit();
		this.oritation = oritation;
	}
}
