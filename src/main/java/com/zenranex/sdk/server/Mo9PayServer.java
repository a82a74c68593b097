/*
 * startMo9Pay opens the MktPayment activity on payURL. loadCoin then saves the success flag,
 * requests the coin balance with the lj_token user data and shows a progress dialog. When the
 * CoinRsp arrives, onHttpRequestResult hides the dialog and, on code 1, stores coin and rate in
 * CoinInfo. It then calls startActivityForPayWay, which routes by PAY_MODE using the saved flag.
 */
package com.zenranex.sdk.server;

import android.content.Intent;

import com.zenranex.sdk.activity.LJBaseActivity;
import com.zenranex.sdk.activity.LJPayActivity;
import com.zenranex.sdk.activity.LJTabActivity;
import com.zenranex.sdk.common.CoinInfo;
import com.zenranex.sdk.common.LJCallbackListener;
import com.zenranex.sdk.util.AF;
import com.zenranex.sdk.util.LJLog;
import com.mokredit.payment.MktPayment;
import com.mokredit.payment.MktPluginSetting;

public class Mo9PayServer implements HttpRequestResultListener {
	private LJBaseActivity mAct;
	/**
	 * 1 reopens LJPayActivity or fails the pay process, 2 opens tab index 1, and other values
	 * navigate nowhere.
	 */
	private int PAY_MODE=0;
	private String payURL;
	private ProductInfoRsq infoRsq;	
	private boolean SUCCESS=false;
	
	public Mo9PayServer(LJBaseActivity act,int mode,String url,ProductInfoRsq productInfoRsq) {
		mAct = act;
		PAY_MODE = mode;
		payURL = url;
		infoRsq = productInfoRsq;
	}
	
	public void startMo9Pay(){
		System.out.println("mo9的网页跳转链接："+payURL);
		MktPluginSetting pluginSetting = new MktPluginSetting(payURL);
		Intent intent = new Intent();
		intent.setClass(mAct, MktPayment.class);
		intent.putExtra("mokredit_android", pluginSetting);
		// The outcome comes back to mAct's onActivityResult under request code 100.
		mAct.startActivityForResult(intent, 100);
	}
	
	
	public void loadCoin(boolean isSuccess){
		SUCCESS = isSuccess;
		CoinRequestTask task = new CoinRequestTask(this);
		task.execute(mAct.getUserData("lj_token"));
		mAct.showProgressDialog();
	}
	

	
	    public  void startActivityForPayWay(boolean Success){	    	
			if(PAY_MODE == 1){
				if(Success){
					AF.toast("支付成功 ，请稍后查看余额情况",mAct);

					Intent mIntent = new Intent(mAct,LJPayActivity.class);
					mIntent.putExtra("requestRs", infoRsq);
					mAct.startActivity(mIntent);
					mAct.finish();
				}else{
					// Code 11 is reported only on a mode-1 failure; mode 2 reports nothing to
					// finishPayProcess.
					LJCallbackListener.finishPayProcess(11);
					AF.toast("支付失败，请重新尝试",mAct);
					mAct.finish();
				}				
					
			}else if (PAY_MODE == 2) {
				if (Success) {
					AF.toast("支付成功 ，请稍后查看余额情况", mAct);
				} else {
					AF.toast("支付失败，请重新尝试", mAct);
				}
				Intent mIntent = new Intent(mAct,LJTabActivity.class);
				mIntent.putExtra("reqIndex", 1);
				mAct.startActivity(mIntent);
				mAct.finish();
			}   		
	}
    
	@Override
	public void onHttpRequestResult(Object result) {
		mAct.dismissProgressDialog();
		if(result instanceof CoinRsp){
			CoinRsp rsq = (CoinRsp)result;
			LJLog.log("ZENRANEX", "--CoinRsq---" + rsq.toString(), 3);
			if(rsq.code == 1){
				CoinInfo.getInstance().setCoin(rsq.coin);
				CoinInfo.getInstance().setRate(rsq.rate);
				CoinInfo.getInstance().setLoadCoin(true);	
			}
			// Routing runs even when the coin request fails, so navigation does not wait on a good
			// balance.
			startActivityForPayWay(SUCCESS);
		}
	}
}
