/*
 * Each getter wraps an org.json opt lookup with its own default, so a lookup never throws.
 */
package com.zenranex.sdk.util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 读取JSON字段，根为空或字段不存在时返回""、0或空列表
 */
public class JsonUtils {

	public static String gets(JSONObject root, String key) {
		return root == null ? "" : root.optString(key, "");
	}

	public static int geti(JSONObject root, String key) {
		return root == null ? 0 : root.optInt(key, 0);
	}

	/** 对象数组，没有时为空列表 */
	public static ArrayList<JSONObject> getl(JSONObject root, String key) {
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray array = root == null ? null : root.optJSONArray(key);
		for (int i = 0; array != null && i < array.length(); i++) {
			// optJSONObject gives null for an element that is not an object, and that null is
			// still added, so the list length matches the array length.
			list.add(array.optJSONObject(i));
		}
		return list;
	}
}
