/*
 * Builds a method "21" body from the String token in params[0] and the product id in params[1]. It
 * sends the body as a GET to the pay URL from LJURL.GetProduct and returns the parsed
 * ProductInfoRsq. StartOrder sends it in mode 1 once an order is obtained.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.common.LJURL;
import com.zenranex.sdk.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfoRequestTask extends BaseRequestTask {


	public ProductInfoRequestTask(HttpRequestResultListener listener) {
	    super(listener);
    }


	@Override
	protected Object doInBackground(Object... params) {
	    JSONObject obj = new JSONObject();
	    ProductInfoRsq rsq  = new ProductInfoRsq();
	    try{
	    	obj.put("version", "1000");
	    	obj.put("method", "21");
	    	obj.put("token", (String)params[0]);
	    	obj.put("productid", (String)params[1]);
	    	
	    	String result = HttpUtils.doGet(groupPayUrl(LJURL.GetProduct, obj.toString()));
	    	rsq.parse(result);
	    	
	    }catch(JSONException e){
	    	e.printStackTrace();
	    }
	    return rsq;  
    }
	
	


}
