/*
 * Sends the phoneInfo value of an InitReq under the key "app" to the Initialize account endpoint
 * by GET and returns the reply string without parsing it.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;
import com.zenranex.sdk.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InitRequestTask extends BaseRequestTask {
	public InitRequestTask(HttpRequestResultListener mInterface) {
		super(mInterface);
	}

	@Override
	protected Object doInBackground(Object... obj) {
		InitReq req;
		// Starts empty, so a JSONException yields an empty string rather than null.
		String result = "";
		try {
			req = (InitReq) obj[0];
			JSONObject o = new JSONObject();
			o.put("version", "1000");
			o.put("method", "1");
			o.put("app", req.phoneInfo);
			result = HttpUtils.doGet(groupAccountUrl(LJURL.Initialize, o.toString()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
