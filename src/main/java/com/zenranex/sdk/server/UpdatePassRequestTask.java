/*
 * Changes the password. doInBackground puts the token, old password and new password from the
 * UpdatePassReq in params[0] into a method 6 payload, sends it with postAccount to ModifyPassword
 * rather than by GET, and parses the reply into a plain BaseRsq.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePassRequestTask extends BaseRequestTask{

	public UpdatePassRequestTask(HttpRequestResultListener mInterface) {
		super(mInterface);
	}

	@Override
	protected Object doInBackground(Object... params) {

		BaseRsq rsq = new BaseRsq();

		UpdatePassReq req = (UpdatePassReq) params[0];

		//请求数据内容
		JSONObject object = new JSONObject();
		try {
			object.put("version", "1000");
			object.put("method", "6");
			object.put("token",req.token);
			object.put("password", req.password);
			object.put("newpassword", req.newpassword);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sits after the try, so the post is sent even when a put threw, with only the keys put
		// before that point.
		String result = postAccount(LJURL.ModifyPassword, object.toString());
		rsq.parse(result);
		return rsq;
	}
}
