/*
 * Sends only the token from params[0] to the CreateOrder pay endpoint by GET and parses the reply
 * into a GetPayOrderRsq.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;
import com.zenranex.sdk.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建支付订单请求
 */
public class GetPayOrderRequestTask extends BaseRequestTask {
	public GetPayOrderRequestTask(HttpRequestResultListener mHttpInterface) {
		super(mHttpInterface);
	}

	@Override
	protected Object doInBackground(Object... params) {
		GetPayOrderRsq rsq = new GetPayOrderRsq();
		JSONObject obj = new JSONObject();
		try {
			obj.put("version", "1000");
			obj.put("method", "20");
			obj.put("token", (String) params[0]);
			String result = HttpUtils.doGet(groupPayUrl(LJURL.CreateOrder, obj.toString()));
			rsq.parse(result);
		} catch (JSONException e) {
			// On a JSONException the unparsed GetPayOrderRsq is returned, so callers cannot assume
			// parse ran.
			e.printStackTrace();
		}
		return rsq;
	}
}
