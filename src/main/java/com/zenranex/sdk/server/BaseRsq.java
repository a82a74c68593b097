/*
 * Common reply parsing: keeps the JSON root for subclasses and reads code, while empty or invalid
 * JSON sets the root to null and code to -1.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台应答：code为1表示成功；空或无法解析的应答code为-1
 */
public class BaseRsq {
	public int code = -1;
	protected JSONObject mRoot;

	public void parse(String data) {
		try {
			mRoot = new JSONObject(data);
			code = JsonUtils.geti(mRoot, "code");
		} catch (JSONException e) {
			mRoot = null;
			code = -1;
		}
	}
}
