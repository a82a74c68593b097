/*
 * Requests a bind verification code from the SendBindSMS endpoint with a GET carrying the appid,
 * token and bind value from a BindVerifyCodeReq, and parses the reply into a BindVerifyCodeRsp.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;
import com.zenranex.sdk.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BindVerifyCodeRequestTask extends BaseRequestTask {
	public BindVerifyCodeRequestTask(HttpRequestResultListener mHttpRequestIterface) {
		super(mHttpRequestIterface);
	}

	@Override
	protected Object doInBackground(Object... params) {
		BindVerifyCodeRsp rsq = new BindVerifyCodeRsp();
		BindVerifyCodeReq req = (BindVerifyCodeReq) params[0];
		JSONObject obj = new JSONObject();
		String result;
		try {
			obj.put("version", "1000");
			obj.put("method", "10");
			obj.put("appid", req.AppId);
			obj.put("token", req.token);
			obj.put("bind", req.bind);
			result = HttpUtils.doGet(groupAccountUrl(LJURL.SendBindSMS, obj.toString()));
			rsq.parse(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rsq;
	}

}
