/*
 * Posts the account name, bind value, random number and new password from a FindPassReq to the
 * ResetPassword endpoint.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;

import org.json.JSONException;
import org.json.JSONObject;

public class FindRequestTask extends BaseRequestTask {
	public FindRequestTask(HttpRequestResultListener mHttpRequestIterface) {
		super(mHttpRequestIterface);
	}

	@Override
	protected Object doInBackground(Object... params) {
		FindPassReq req = (FindPassReq) params[0];
		JSONObject obj = new JSONObject();
		try {
			obj.put("version", "1000");
			obj.put("method", "5");
			obj.put("accountname", req.accountname);
			obj.put("bind", req.bind);
			obj.put("randomnum", req.randomnum);
			obj.put("password", req.newpassword);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Unlike the other tasks, this returns postAccount's value directly, with no parse step.
		return postAccount(LJURL.ResetPassword, obj.toString());
	}
}
