/*
 * Changes the nickname. doInBackground puts the token and nickname from the UpdateUserInfoReq in
 * params[0] into a method 7 payload, sends it by GET to ModifyUserInfo via groupAccountUrl, and
 * parses the reply into a plain BaseRsq.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;
import com.zenranex.sdk.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserInfoRequestTask extends BaseRequestTask {

	public UpdateUserInfoRequestTask(HttpRequestResultListener mInterface) {
		super(mInterface);
	}

	@Override
	protected Object doInBackground(Object... params) {

		BaseRsq rsq = new BaseRsq();

		UpdateUserInfoReq mReq = (UpdateUserInfoReq) params[0];

		//请求数据内容
		JSONObject object = new JSONObject();
		try {
			object.put("version", "1000");
			object.put("method", "7");
			object.put("token", mReq.token);
			object.put("nickname", mReq.nickname);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Sits outside the try, so the request is sent even after a JSONException, with the keys
		// put so far.
		String result = HttpUtils.doGet(groupAccountUrl(LJURL.ModifyUserInfo, object.toString()));
		rsq.parse(result);
		return rsq;
	}
}
