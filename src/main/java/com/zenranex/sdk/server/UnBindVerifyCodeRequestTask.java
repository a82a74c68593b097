/*
 * Asks for the SMS code needed before an unbind. doInBackground builds a method 12 JSON payload
 * from the token and bind value of the UnBindVerifyCodeReq in params[0], sends it by GET to
 * SendUnbindSMS through groupAccountUrl, and parses the reply into an UnBindVerifyCodeRsp.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;
import com.zenranex.sdk.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UnBindVerifyCodeRequestTask extends BaseRequestTask {

	public UnBindVerifyCodeRequestTask(HttpRequestResultListener mInterface) {
		super(mInterface);
	}

	@Override
	protected Object doInBackground(Object... params) {

		UnBindVerifyCodeRsp rsq = new UnBindVerifyCodeRsp();

		// Cast outside the try, so a wrong params[0] type throws ClassCastException.
		UnBindVerifyCodeReq req = (UnBindVerifyCodeReq) params[0];

		//请求数据内容
		JSONObject object = new JSONObject();
		try {
			object.put("version", "1000");
			object.put("method", "12");
			object.put("token", req.token);
			object.put("bind",req.bind);

			String result = HttpUtils.doGet(groupAccountUrl(LJURL.SendUnbindSMS, object.toString()));
			rsq.parse(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// On JSONException no request is sent and the response stays unparsed.
		return rsq;
	}
}
