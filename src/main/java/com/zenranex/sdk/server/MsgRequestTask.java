/*
 * Builds a method "42" body from params[0] (token) and params[1] (type), both Strings. It sends
 * the body as a GET to the URL groupPayUrl makes from LJURL.GetUnreadMsg and returns the parsed
 * MsgRsp.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;
import com.zenranex.sdk.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgRequestTask extends BaseRequestTask {

	public MsgRequestTask(HttpRequestResultListener listener) {
	    super(listener);
    }

	@Override
	protected Object doInBackground(Object... params) {
		MsgRsp rsp = new MsgRsp();
	    JSONObject obj =new JSONObject();
	    try {
	        obj.put("version", "1000");
	        obj.put("method", "42");	        
	        obj.put("token", (String)params[0]); 		
	        obj.put("type", (String)params[1]);      
			
			String result = HttpUtils.doGet(groupPayUrl(LJURL.GetUnreadMsg, obj.toString()));   
			rsp.parse(result);		
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    // On a JSON error the MsgRsp returns unparsed.
	    return rsp;
    }

}
