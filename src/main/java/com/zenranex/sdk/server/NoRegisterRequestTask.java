/*
 * Builds a method "30" body holding the device id and device info of the NoRegisterReq in
 * params[0]. It sends the body as a GET through groupAccountUrl with LJURL.QuickLogin and returns
 * the parsed NoRegisterRsq.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;
import com.zenranex.sdk.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 不注册玩家快速登录
 */
public class NoRegisterRequestTask extends BaseRequestTask {

	public NoRegisterRequestTask(HttpRequestResultListener mInterface){
 		super(mInterface);
 	}
	@Override
	protected Object doInBackground(Object... params) {
		NoRegisterRsq rsp = new NoRegisterRsq();
		try {
			NoRegisterReq req =(NoRegisterReq)params[0];
			JSONObject object =new JSONObject();
			
			//负责拼接所有需要提交到服务器的参数  
			object.put("version", "1000");
			object.put("method", "30");
			object.put("deviceid", req.deviceid);			
			object.put("mobile", req.DeviceInfo);
			
			String result = HttpUtils.doGet(groupAccountUrl(LJURL.QuickLogin, object.toString()));   
		    rsp.parse(result);
		    
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If the body can't be built, the response skips parse, so its declared fields stay null
		// or 0.
		return  rsp;
	}

}
