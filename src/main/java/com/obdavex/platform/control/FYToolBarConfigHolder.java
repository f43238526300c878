/*
 * Fetches toolbar settings for the stored app id and keeps them in a singleton created on the
 * first getInstance call. initToolConfig starts an AsyncTask that posts app_id to the config URL
 * and parses the JSON reply into a Map. Back on the UI thread, that Map goes to setPlatformConfig
 * only when both toolBarSwitch and toolBarConfig are present. setPlatformConfig stores the
 * toolBarConfig map, its bbs, bug and data entries, and the switch value. Until that happens, the
 * getters return null and 0.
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

public class FYToolBarConfigHolder {
	private static FYToolBarConfigHolder instance;
	private Map FYToolBarConfig;
	private Map bbs;
	private Map data;
	private Map bug;
	private int toolBarSwitch;

	private FYToolBarConfigHolder() {

	}

	public static FYToolBarConfigHolder getInstance() {
		if (instance == null) {
			instance = new FYToolBarConfigHolder();
		}
		return instance;
	}

	public void initToolConfig(Context context) {
		FYToolBarReq fyToolBarReq = new FYToolBarReq(context);
		// execute returns at once and the fields are filled later on the UI thread, so reads made
		// right after this call still see the old values.
		fyToolBarReq.execute();
	}

	class FYToolBarReq extends AsyncTask<Void, Void, Map> {

		private String appId = "";

		public FYToolBarReq(Context context) {

			appId = FYConfig.getInstance(context).getAppId();

		}

		@Override
		protected Map doInBackground(Void... params) {
			String action = FYConfig.FY_CONFIG_URL;
			FYUrlConnection conn = new FYUrlConnection();
			String dataStr = conn.doPost(action, getParameterStr()); // post方法返回String数据
			return FYJsonUtil.jsonStringToMap(dataStr);
		}

		@Override
		protected void onPostExecute(Map result) {
			super.onPostExecute(result);
			Log.i(FYConfig.FY_LOG_TAG, "---ToolBar请求返回的Map---" + result);
			if (result == null || result.isEmpty()) {
				Map result1 = new HashMap();
				result1.put("code", "1");
				result1.put("desc", "网络异常，请重试");
				failure(result1);
				return;
			}
			// A reply that lacks either key goes to failure, which does nothing, so any settings
			// stored earlier stay in place.
			if (result.get("toolBarSwitch") == null
					|| result.get("toolBarConfig") == null) {
				failure(result);
			} else {
				success(result);
			}

		}

		protected String getAction() {
			return "";
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		protected String getParameterStr() {
			return "app_id=" + appId;
		}

		protected void success(Map result) {
			FYToolBarConfigHolder.this.setPlatformConfig(result);
		}

		protected void failure(Map result) {

		}

	}

	private void setPlatformConfig(Map result) {
		if (result == null) {
			Log.w(FYConfig.FY_LOG_TAG, "----result is null----");
		} else {
			// This goes through getInstance rather than this, but both refer to the same object,
			// because the constructor is private and the only instance is created in getInstance.
			getInstance().setFYToolBarConfig(
					(Map) result.get("toolBarConfig"));

			Map fyToolConfig = getInstance().getFYToolBarConfig();

			getInstance().setBbs((Map) fyToolConfig.get("bbs"));
			getInstance().setBug((Map) fyToolConfig.get("bug"));
			getInstance().setData((Map) fyToolConfig.get("data"));
			// The cast requires the parsed JSON to hold an Integer under toolBarSwitch.
			getInstance().setToolBarSwitch(
					(Integer) result.get("toolBarSwitch"));
		}
	}

	public Map getFYToolBarConfig() {
		return FYToolBarConfig;
	}

	public void setFYToolBarConfig(Map fYToolBarConfig) {
		FYToolBarConfig = fYToolBarConfig;
	}

	public Map getBbs() {
		return bbs;
	}

	public void setBbs(Map bbs) {
		this.bbs = bbs;
	}

	public Map getData() {
		return data;
	}

	public void setData(Map data) {
		this.data = data;
	}

	public Map getBug() {
		return bug;
	}

	public void setBug(Map bug) {
		this.bug = bug;
	}

	public int getToolBarSwitch() {
		return toolBarSwitch;
	}

	public void setToolBarSwitch(int toolBarSwitch) {
		this.toolBarSwitch = toolBarSwitch;
	}

}
