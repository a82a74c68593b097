/*
 * Builds a method "26" body: params[0] is the String token, and params[1] and params[2] are
 * Integers for page size and page index. It sends the body as a GET to the pay URL from
 * LJURL.RechargeRecordLog and parses the reply into a RechargeRecordRsq.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;
import com.zenranex.sdk.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRecordRequestTask extends BaseRequestTask {

	public RechargeRecordRequestTask(HttpRequestResultListener listener) {
		super(listener);
	}

	@Override
	protected Object doInBackground(Object... params) {
		JSONObject obj = new JSONObject();
		RechargeRecordRsq rsq = new RechargeRecordRsq();
		try{
			obj.put("version", "1000");
			obj.put("method", "26");
			obj.put("token", (String)params[0]);
			obj.put("pagesize", (Integer)params[1]);
			obj.put("pageindex", (Integer)params[2]);	
			
			String result = HttpUtils.doGet(groupPayUrl(LJURL.RechargeRecordLog, obj.toString()));   
		    rsq.parse(result);
		    
		}catch (JSONException e) {
			e.printStackTrace();
		}	
		return rsq;  
	}

}
