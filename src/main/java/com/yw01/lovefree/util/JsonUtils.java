package com.yw01.lovefree.util;

import com.alibaba.fastjson.JSON;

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
	
	public static String object2Json(Object object) {
		// null gives an empty string, not "null".
		if (object == null) {
			return "";
		}
		return JSON.toJSONString(object);
	}
}
