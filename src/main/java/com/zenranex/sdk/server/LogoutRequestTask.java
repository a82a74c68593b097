/*
 * Builds a method "8" body holding the String token from params[0] and sends it as a GET to the
 * URL groupAccountUrl makes from LJURL.Logout. It returns the parsed LogoutRsq.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;
import com.zenranex.sdk.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutRequestTask extends BaseRequestTask {
	
	public LogoutRequestTask(HttpRequestResultListener listener) {
	    super(listener);
    }

	@Override
	protected Object doInBackground(Object... params) {
	    LogoutRsq rsq  = new LogoutRsq();
		try{
			JSONObject object =new JSONObject();
			
			//负责拼接所有需要提交到服务器的参数  
			object.put("version", "1000");
			object.put("method", "8");
			// params[0] must be a String or the cast throws.
			object.put("token", (String)params[0]);
			
			String result = HttpUtils.doGet(groupAccountUrl(LJURL.Logout, object.toString()));
		    rsq.parse(result);
			
		}catch (JSONException e) {
			e.printStackTrace();
		}
	    return rsq;
    }

}
