/*
 * Builds a method "2" body from the RegisterReq in params[0]: account name, password and
 * randomnum. Like login, and unlike the GET-based tasks, it posts through postAccount to
 * LJURL.Register. It returns the parsed RegisterRsp.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequestTask extends BaseRequestTask {

	public RegisterRequestTask(HttpRequestResultListener listener) {
	    super(listener);
    }


	
	@Override
	protected Object doInBackground(Object... params) {
		RegisterRsp rsp = new RegisterRsp();
		try {
			RegisterReq req = (RegisterReq)params[0];
			JSONObject obj = new JSONObject();
			
			obj.put("version", "1000");
			obj.put("method", "2");
			obj.put("accountname", req.UserId);
			obj.put("password", req.Passwd);
			obj.put("randomnum", req.randomnum);
			
			String result = postAccount(LJURL.Register, obj.toString());
		    rsp.parse(result);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rsp;
	}

}
