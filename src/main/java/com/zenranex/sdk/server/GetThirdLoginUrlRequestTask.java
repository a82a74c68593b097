/*
 * Sends the type string in obj[0] to the GetThirdLoginUrl account endpoint by GET and parses the
 * reply into a GetThirdLoginUrlRsq.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;
import com.zenranex.sdk.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetThirdLoginUrlRequestTask extends BaseRequestTask {
	public GetThirdLoginUrlRequestTask(HttpRequestResultListener mInterface) {
		super(mInterface);
	}

	@Override
	protected Object doInBackground(Object... obj) {
		GetThirdLoginUrlRsq rsq = new GetThirdLoginUrlRsq();
		try {
			JSONObject o = new JSONObject();
			o.put("version", "1000");
			o.put("method", "28");
			// obj[0] must be a String; another type throws ClassCastException, which the
			// JSONException catch does not handle.
			o.put("type", (String) obj[0]);
			String result = HttpUtils.doGet(groupAccountUrl(LJURL.GetThirdLoginUrl, o.toString()));
			rsq.parse(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rsq;
	}
}
