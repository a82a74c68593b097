/*
 * Copies the type, code, other, mobile, action and platformid of the ThirdLoginReq in params[0]
 * into a method "29" body. It sends the body as a GET to the account URL from
 * LJURL.ThirdLoginAndBind and returns the parsed ThirdLoginRsq.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;
import com.zenranex.sdk.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdLoginRequestTask extends BaseRequestTask {
	public ThirdLoginRequestTask(HttpRequestResultListener mInterface){
		super(mInterface);
	}

	@Override
	protected Object doInBackground(Object... params) {
		 ThirdLoginRsq rsp = new ThirdLoginRsq();
		 try{
			 ThirdLoginReq  req = (ThirdLoginReq)params[0];
			 JSONObject object =new JSONObject();
			 
			 object.put("version", "1000");
			 object.put("method", "29");
			 object.put("type", req.type);
			 object.put("code", req.code); 
			 object.put("other", req.other);
			 object.put("mobile", req.mobile);
			 object.put("action", req.action);
			 object.put("platformid", req.platformid);
			 
			 String result = HttpUtils.doGet(groupAccountUrl(LJURL.ThirdLoginAndBind, object.toString()));
		     rsp.parse(result);
		     
		 } catch (JSONException e) {
	 			e.printStackTrace();
	 		}
		// If building the body throws, the ThirdLoginRsq returns unparsed.
		return rsp;
	}
}
