/*
 * Sends an account name to the BindEmailCheck endpoint by GET and parses the reply into a
 * BindEmailRsq.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;
import com.zenranex.sdk.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BindEmailCheckRequestTask extends BaseRequestTask {
	public BindEmailCheckRequestTask(HttpRequestResultListener mHttpRequestIterface) {
		super(mHttpRequestIterface);
	}

	@Override
	protected Object doInBackground(Object... params) {
		BindEmailRsq rsq = new BindEmailRsq();
		JSONObject obj = new JSONObject();
		String result;
		try {
			obj.put("version", "1000");
			obj.put("method", "43");
			// params[0] must be the account name as a String; any other type throws
			// ClassCastException, which the catch does not handle.
			obj.put("accountname", (String) params[0]);
			result = HttpUtils.doGet(groupAccountUrl(LJURL.BindEmailCheck, obj.toString()));
			rsq.parse(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rsq;
	}
}
