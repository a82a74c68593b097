/*
 * Requests one page of consume records from the ConsumeRecordLog endpoint by GET and parses it
 * into a ConsumeRecordRsq.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;
import com.zenranex.sdk.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumeRecordRequestTask extends BaseRequestTask {

	public ConsumeRecordRequestTask(HttpRequestResultListener mHttpInterface) {
		super(mHttpInterface);
	}

	@Override
	protected Object doInBackground(Object... params) {
		JSONObject obj = new JSONObject();
		ConsumeRecordRsq rsq = new ConsumeRecordRsq();
		try {
			obj.put("version", "1000");
			obj.put("method", "25");
			// Expects params in the order token String, page size Integer, page index Integer; a
			// wrong type throws ClassCastException, which is not caught.
			obj.put("token", (String) params[0]);
			obj.put("pagesize", (Integer) params[1]);
			obj.put("pageindex", (Integer) params[2]);
			String result = HttpUtils.doGet(groupPayUrl(LJURL.ConsumeRecordLog, obj.toString()));
			rsq.parse(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rsq;
	}

}
