/*
 * Builds the login body from the LoginReq in params[0]: version "1000", method "3", account name,
 * password and device info. It posts the body to LJURL.Login and returns a LoginRsp parsed from
 * the reply.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequestTask extends BaseRequestTask {
	public LoginRequestTask(HttpRequestResultListener mInterface){
		super(mInterface);
	}
	@Override
	protected Object doInBackground(Object... params) {
		LoginRsp rsp = new LoginRsp();
		try {
			LoginReq req =(LoginReq)params[0];
			JSONObject object =new JSONObject();

			//负责拼接所有需要提交到服务器的参数  
			object.put("version", "1000");
			object.put("method", "3");
			object.put("accountname", req.UserId);
			object.put("password", req.Passwd);
			object.put("mobile", req.DeviceInfo);

			String result = postAccount(LJURL.Login, object.toString());
		    rsp.parse(result);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If building the body throws, the LoginRsp returns unparsed with default field values.
		return rsp;
	}
}
