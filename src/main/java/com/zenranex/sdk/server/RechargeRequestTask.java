/*
 * Builds a method "23" body holding the token, order, charge amount and channel of the RechargeReq
 * in params[0]. It sends the body as a GET to the pay URL from LJURL.RechargeOrder and returns the
 * parsed RechargeRsq.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;
import com.zenranex.sdk.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户充值活动
 */
public class RechargeRequestTask extends BaseRequestTask {

	public RechargeRequestTask(HttpRequestResultListener listener) {
	    super(listener);
    }

	@Override
	protected Object doInBackground(Object... params) {
	    // params[0] must be a RechargeReq; the try below catches only JSONException.
	    RechargeReq req = (RechargeReq) params[0];
	    RechargeRsq rsq = new RechargeRsq();
	    JSONObject obj = new JSONObject();
	    try{
	    	obj.put("version", "1000");
	    	obj.put("method", "23");
	    	obj.put("token", req.token);
	    	obj.put("order", req.order);
	    	obj.put("charge", req.chargeAmount);
	    	obj.put("chargechannel", req.chargechannel);
	    	
	    	String result = HttpUtils.doGet(groupPayUrl(LJURL.RechargeOrder, obj.toString()));
	    	rsq.parse(result);
	    	
	    	
	    }catch(JSONException e){
	    	e.printStackTrace();
	    }
	    return rsq;
    }
}
