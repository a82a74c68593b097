package com.zenranex.sdk.util;

import org.json.JSONObject;

/**
 * 读取JSON字段，根为空或字段不存在时返回""或0
 */
public class JsonUtils {

	public static String gets(JSONObject root, String key) {
		return root == null ? "" : root.optString(key, "");
	}

	public static int geti(JSONObject root, String key) {
		return root == null ? 0 : root.optInt(key, 0);
	}
}
