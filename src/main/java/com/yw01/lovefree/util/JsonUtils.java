package com.yw01.lovefree.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JsonUtils {
	
	/**
	 * Any parse failure is caught and gives null.
	 */
	public static <T> T json2Object(String json, Class<T> valueType) {
		T value = null;
		try {
			value = JSON.parseObject(json, valueType);
		} catch (Exception e) {
		}
		return value;
	}
	
	/**
	 * The text parsed as a JSON object; null when it is not one.
	 */
	public static JSONObject json2Object(String json) {
		try {
			return JSON.parseObject(json);
		} catch (Exception e) {
			return null;
		}
	}

	public static String object2Json(Object object) {
		// null gives an empty string, not "null".
		if (object == null) {
			return "";
		}
		return JSON.toJSONString(object);
	}
}
