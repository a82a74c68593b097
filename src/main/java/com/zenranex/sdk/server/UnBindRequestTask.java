/*
 * Unbinds a phone number. doInBackground takes an UnBindReq from params[0], puts its token, number
 * and random code into a method 13 JSON payload, sends it by GET to the UnbindMobile address built
 * by groupAccountUrl, and parses the reply into an UnBindRsp.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;
import com.zenranex.sdk.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电话解绑
 */
public class UnBindRequestTask extends BaseRequestTask {

	public UnBindRequestTask(HttpRequestResultListener mInterface) {
		super(mInterface);
	}

	@Override
	protected Object doInBackground(Object... params) {

		UnBindRsp rsq = new UnBindRsp();

		// A params[0] that is not an UnBindReq throws ClassCastException here, outside the try.
		UnBindReq req = (UnBindReq) params[0];

		//请求数据内容
		JSONObject object = new JSONObject();
		try {
			object.put("version", "1000");
			object.put("method", "13");
			object.put("token", req.token);
			object.put("bind",req.MobileNo);
			object.put("randomnum", req.randomnum);

			String result = HttpUtils.doGet(groupAccountUrl(LJURL.UnbindMobile, object.toString()));
			rsq.parse(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// If building the payload throws JSONException, the request is never sent and the
		// UnBindRsp is returned unparsed.
		return rsq;
	}
}
