/*
 * Checks for an app update. doInBackground reads appversion and os from the UpdateAppReq in
 * params[0], sends them as a method 32 payload by GET to AppUpdate via groupAccountUrl, and parses
 * the reply into an UpdateAppRsp.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;
import com.zenranex.sdk.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAppRequestTask extends BaseRequestTask{

	public UpdateAppRequestTask(HttpRequestResultListener mInterface) {
		super(mInterface);
	}

	@Override
	protected Object doInBackground(Object... params) {

		UpdateAppRsp rsq = new UpdateAppRsp();

		try{
			// A wrong params[0] type throws ClassCastException, which the JSONException handler
			// does not catch.
			UpdateAppReq req = (UpdateAppReq) params[0];
			JSONObject object = new JSONObject();
			object.put("version", "1000");
			object.put("method", "32");
			object.put("appversion", req.appversion);
			object.put("os", req.os);
			String result = HttpUtils.doGet(groupAccountUrl(LJURL.AppUpdate, object.toString()));
			rsq.parse(result);
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		// Returned unparsed if the payload could not be built.
		return rsq;
	}
}
