/*
 * Sends the account name and bind value from a FindVerifyCodeReq to the SendResetPwdSMS endpoint
 * by GET and parses the reply into a plain BaseRsq.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;
import com.zenranex.sdk.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FindVerifyCodeRequestTask extends BaseRequestTask {
	public FindVerifyCodeRequestTask(HttpRequestResultListener mHttpRequestIterface) {
		super(mHttpRequestIterface);
	}

	@Override
	protected Object doInBackground(Object... params) {
		FindVerifyCodeReq req = (FindVerifyCodeReq) params[0];
		BaseRsq rsq = new BaseRsq();
		JSONObject obj = new JSONObject();
		String result;
		try {
			obj.put("version", "1000");
			obj.put("method", "9");
			obj.put("accountname", req.accountname);
			obj.put("bind", req.bind);
			result = HttpUtils.doGet(groupAccountUrl(LJURL.SendResetPwdSMS, obj.toString()));
			rsq.parse(result);
		} catch (JSONException e) {
			// If a JSONException occurs, the unparsed BaseRsq is still returned.
			e.printStackTrace();
		}
		return rsq;
	}

}
