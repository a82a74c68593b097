/*
 * Posts a binding request built from a BindReq to the BindMobile endpoint through postAccount and
 * parses the reply into a BindRsp.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;

import org.json.JSONException;
import org.json.JSONObject;

public class BindRequestTask extends BaseRequestTask {
	public BindRequestTask(HttpRequestResultListener mHttpRequestIterface) {
		super(mHttpRequestIterface);
	}

	@Override
	protected Object doInBackground(Object... params) {
		BindRsp rsq = new BindRsp();
		BindReq req = (BindReq) params[0];
		JSONObject obj = new JSONObject();
		String result;
		try {
			obj.put("version", "1000");
			obj.put("method", "4");
			obj.put("token", req.token);
			// The request's MobileNo goes out under the "bind" key, and resetpassword is always
			// sent as true alongside the password.
			obj.put("bind", req.MobileNo);
			obj.put("randomnum", req.randomnum);
			obj.put("resetpassword", "true");
			obj.put("password", req.password);
			result = postAccount(LJURL.BindMobile, obj.toString());
			rsq.parse(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rsq;
	}

}
