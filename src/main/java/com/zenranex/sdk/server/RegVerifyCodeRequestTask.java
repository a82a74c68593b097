/*
 * Sends the String in params[0] under the "bind" key with method "27", as a GET to the account URL
 * from LJURL.SendRegisterSMS. It returns the parsed RegVerifyCodeRsq.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;
import com.zenranex.sdk.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegVerifyCodeRequestTask extends BaseRequestTask {


	public RegVerifyCodeRequestTask(HttpRequestResultListener listener) {
	    super(listener);
    }


	@Override
	protected Object doInBackground(Object... params) {
	     JSONObject obj = new JSONObject();
	     RegVerifyCodeRsq rsq = new RegVerifyCodeRsq();
	     try{
	    	 obj.put("version", "1000");
	    	 obj.put("method", "27");
	    	 obj.put("bind", (String)params[0]);
	    	 
			String result = HttpUtils.doGet(groupAccountUrl(LJURL.SendRegisterSMS, obj.toString()));
		    rsq.parse(result);
	    	 
	     }catch(JSONException e){
	    	 e.printStackTrace();
	     }
	     return rsq;
    }
}
