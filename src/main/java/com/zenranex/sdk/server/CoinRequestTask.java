/*
 * Fetches coin data from the GetUserCoins pay endpoint with a GET keyed by token, returning a
 * parsed CoinRsp whose code, coin and rate AlipayServer reads.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;
import com.zenranex.sdk.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinRequestTask extends BaseRequestTask {

	public CoinRequestTask(HttpRequestResultListener mHttpInterface) {
		super(mHttpInterface);
	}

	@Override
	protected Object doInBackground(Object... params) {
		CoinRsp rsp = new CoinRsp();
		JSONObject obj = new JSONObject();

		try {
			obj.put("version", "1000");
			obj.put("method", "24");
			// params[0] is the token String, as AlipayServer passes it.
			obj.put("token", (String) params[0]);
			String result = HttpUtils.doGet(groupPayUrl(LJURL.GetUserCoins, obj.toString()));
			rsp.parse(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rsp;
	}
}
