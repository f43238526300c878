/*
 * Converts between JSON text, org.json JSONObject and Java maps in both directions. The
 * string-level helpers absorb null and bad input, so they yield empty results rather than failing.
 */
package com.obdavex.platform.helper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FYJsonUtil {

	/**
	 * Null or unparsable text yields an empty map, because stringToJson never returns null.
	 */
	public static Map jsonStringToMap(String json) {
		return jsonToMap(stringToJson(json));
	}

	public static HashMap jsonToMap(JSONObject json) {
		if (json == null) {
			return null;
		}

		HashMap map = new HashMap();
		// A JSONException ends the loop and returns the entries copied so far.
		try {
			Iterator keysItr = json.keys();
			while(keysItr.hasNext()) {
				String key = (String) keysItr.next();
				Object value = json.get(key);
				if(value instanceof JSONObject) {
					// Nested objects become nested maps by recursion; arrays and other values are
					// stored unchanged.
					value = jsonToMap((JSONObject)value);
				}
				map.put(key, value);
			}
		} catch (JSONException e) {

		}
		return map;
	}

	public static String mapToJsonString(Map<String,Object> map){
		JSONObject json = null;
		try {
			json = new JSONObject();
			Iterator<String> iterator = map.keySet().iterator(); 
			while(iterator.hasNext()){
				String key = iterator.next();
				Object value = map.get(key);
				if (map.get(key) instanceof Map) {
					Map<String, Object> singleMap = (Map<String, Object>) map.get(key);
					// Nested maps are stored as JSON text, not nested objects, so {a:{b:1}}
					// becomes {"a":"{\"b\":1}"}.
					value = mapToJsonString(singleMap);
				}
				json.put(key, value);
			}
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static JSONObject stringToJson(String str) {
		JSONObject json = new JSONObject();
		if (str == null) {
			return json;
		}

		try {
			json = new JSONObject(str);
		} catch (JSONException e) {

		}
		return json;
	}

	public static String JsonToString(JSONObject json) {
		String result = "";
		if (json != null){
			result = json.toString();
		}
		return result;
	}

}
