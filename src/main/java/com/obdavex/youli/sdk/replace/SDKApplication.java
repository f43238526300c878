/*
 * Loads SDKInnerConfig and then SDKGameConfig from the application context at process start, and
 * keeps a process-wide key/value cache that other code reaches through this Application instance.
 */
package com.obdavex.youli.sdk.replace;

import android.app.Application;
import android.util.Log;

import com.obdavex.youli.sdk.base.config.SDKGameConfig;
import com.obdavex.youli.sdk.base.config.SDKInnerConfig;

import java.util.HashMap;

public class SDKApplication extends Application {

	/**
	 * Created lazily by the first putValue; until then gets return null and clears or removals do
	 * nothing.
	 */
	private HashMap<String, Object> globalCache;

	@Override
	public void onCreate() {
		super.onCreate();
		SDKInnerConfig.initConfig(this.getApplicationContext());
		SDKGameConfig.initConfig(this.getApplicationContext());
		Log.d("FYSDK", "---SDKApplication onCreate---");
	}
	
	public void putValue(String key, Object value) {
		if(globalCache == null)
			globalCache = new HashMap<String, Object>();
		globalCache.put(key, value);
	}
	
	public Object getValue(String key) {
		// Null means either no cache yet, a missing key, or a stored null value; callers cannot
		// tell these apart.
		return globalCache == null ? null : globalCache.get(key);
	}

	public void clearAllValue(){
		if (globalCache != null){
			globalCache.clear();
		}
	}

	public void removeValue(String key){
		if (globalCache!=null){
			globalCache.remove(key);
		}
	}
}
