/*
 * Reads the ljconfig.properties asset into GlobalData (debug flag and URL) on construction, so it
 * must be built before doSDKInit runs. doSDKInit sends the device's phone info in an init request,
 * and the reply arrives in onHttpRequestResult. A code of 1 sets LJState to 1, starts the update
 * check and loads web URL types "1" and "2". Any other code sets LJState to 2, and either way the
 * code goes to finishInitProcess.
 */
package com.zenranex.sdk.server;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.zenranex.sdk.common.AppWebURL;
import com.zenranex.sdk.common.GlobalData;
import com.zenranex.sdk.common.LJCallbackListener;
import com.zenranex.sdk.common.LJState;
import com.zenranex.sdk.util.AF;
import com.zenranex.sdk.util.LJLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 初始化配置数据，做Locojoy sdk的初始化
 */
public class LJStartInit implements HttpRequestResultListener{
	private Context ctx;
	public Properties mConfig = new Properties();
	
	
	public LJStartInit(Context context) {
		ctx = context;
		
		try {
			InputStream in = ctx.getAssets().open("ljconfig.properties");
			mConfig.load(in);

			// Boolean.valueOf gives false for a missing value or anything but "true" (case
			// ignored), so debug stays off unless set.
			GlobalData.getInstance().setDebug(Boolean.valueOf(mConfig.getProperty("isDebug")));
			GlobalData.getInstance().setURL(mConfig.getProperty("URL"));
			
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}	
		
	}
	
   public void doSDKInit(Context ctx){
		if(GlobalData.getInstance().isDebug()){
			Toast.makeText(ctx,"ZENRANEX SDK DEBUG MODE !",Toast.LENGTH_LONG).show();
		}
		
		// With no connection the request is never sent, so finishInitProcess is not called.
		if (!AF.isNetWorkConnected(ctx)) {
			AF.toast("网络连接错误", ctx); 
			return;		
	    }else {
	    	
	    	InitReq req = new InitReq();
			// ctx must be an Activity here or the cast throws.
			req.phoneInfo = AF.phoneInfo((Activity) ctx);
			InitRequestTask task = new InitRequestTask(this);
			task.execute(req);	
	    }	
	}
  
	@Override
	public void onHttpRequestResult(Object result) {
		InitRsp rsp = new InitRsp();
		rsp.parse(result.toString());
		
		LJLog.log("ZENRANEX", "--locojoyplatform initial result:--"+result.toString(), 3);
		if (rsp.code ==1) {
			LJState.getInstance().setState(1);
			CheckAppUpdate appUpdate = CheckAppUpdate.getInstance();
			appUpdate.startCheck(ctx);
			new AppWebURL().loadAppWebURL(ctx,"1");
			new AppWebURL().loadAppWebURL(ctx,"2");
		}else {
			LJState.getInstance().setState(2);
		}
		LJCallbackListener.finishInitProcess(rsp.code);
		     
	}
}
