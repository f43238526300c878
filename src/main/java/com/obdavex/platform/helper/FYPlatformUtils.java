package com.obdavex.platform.helper;

import android.content.Context;

import com.obdavex.youli.sdk.base.helper.SDKUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FYPlatformUtils {

	/**
	 * The current time in milliseconds, as text.
	 */
	public static String getSystemTime() {
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * UTF-8 URL encoding; null encodes as "".
	 */
	public static String urlEncoding(String str) {
		if (str == null) {
			return "";
		}
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * True for an 11-digit mobile number starting with 1, or for an e-mail address.
	 */
	public static boolean isValidateEmailAndTel(String str) {
		return str != null && (str.matches("1\\d{10}")
				|| str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+"));
	}

	/**
	 * "a=b&c=d" to a map; the values are left as they came, still encoded.
	 */
	public static HashMap<String, String> parseToMap(String str) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (str == null) {
			return map;
		}
		for (String pair : str.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			if (eq < 0) {
				map.put(pair, "");
			} else {
				map.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return map;
	}

	/**
	 * "k=v&..." with the keys sorted; each value URL-encoded or as it is.
	 */
	private static String joinSorted(HashMap<String, String> parameters, boolean encodeValues) {
		List<String> keys = new ArrayList<String>(parameters.keySet());
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			String value = parameters.get(key);
			sb.append(key).append('=').append(encodeValues ? urlEncoding(value) : value);
		}
		return sb.toString();
	}

	/**
	 * "k=v&..." with the keys sorted and each value URL-encoded.
	 */
	public static String getUrlParameters(HashMap<String, String> parameters) {
		return joinSorted(parameters, true);
	}

	/**
	 * MD5 hex of "k=v&..." (keys sorted, values as they are) followed by the app key.
	 */
	public static String generateSign(HashMap<String, String> parameters, String appKey) {
		return SDKUtils.md5Encrypt(joinSorted(parameters, false) + appKey);
	}

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * getResolution(context) + 0.5f);
	}

	/**
	 * The screen density, e.g. 2.0 on an xhdpi screen.
	 */
	public static float getResolution(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
}
