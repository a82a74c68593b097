/*
 * Sends a GET to the ConsumeOrder pay endpoint with the token, product id, order and selfData from
 * a ConsumeOrderReq, and parses the reply into a ConsumeOrderRsq.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;
import com.zenranex.sdk.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumeOrderRequestTask extends BaseRequestTask {

	public ConsumeOrderRequestTask(HttpRequestResultListener mHttpInterface) {
		super(mHttpInterface);
	}

	@Override
	protected Object doInBackground(Object... params) {
		ConsumeOrderReq req = (ConsumeOrderReq) params[0];
		ConsumeOrderRsq rsq = new ConsumeOrderRsq();
		JSONObject obj = new JSONObject();
		try {
			obj.put("version", "1000");
			obj.put("method", "22");
			obj.put("token", req.token);
			obj.put("productid", req.productId);
			obj.put("order", req.order);
			// selfData goes out under the key "self".
			obj.put("self", req.selfData);
			String result = HttpUtils.doGet(groupPayUrl(LJURL.ConsumeOrder, obj.toString()));
			rsq.parse(result);
		} catch (JSONException e) {
			// A JSONException leaves the response unparsed, but it is still returned.
			e.printStackTrace();
		}
		return rsq;
	}

}
