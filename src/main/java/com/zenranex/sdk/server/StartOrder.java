/*
 * Runs a chain of requests whose replies all arrive in onHttpRequestResult and are told apart by
 * type. loadCoin fetches the balance, and on code 1 stores it in CoinInfo and requests a pay
 * order. With the order kept, MODE 1 fetches product info and opens LJPayActivity, while other
 * modes open LJRechargeActivity with payMode 2. Any failed step reports 11 to finishPayProcess and
 * shows a toast. Each request uses the lj_token from the lj_user_data preferences.
 */
package com.zenranex.sdk.server;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.zenranex.sdk.activity.LJPayActivity;
import com.zenranex.sdk.activity.LJRechargeActivity;
import com.zenranex.sdk.common.CoinInfo;
import com.zenranex.sdk.common.LJCallbackListener;
import com.zenranex.sdk.util.AF;
import com.zenranex.sdk.util.ProgressUtils;
import com.zenranex.sdk.util.ResourceUtils;

public class StartOrder implements HttpRequestResultListener {
	private Activity mAct;
	/**
	 * Only 1 is tested; any other value takes the recharge branch.
	 */
	private int MODE; //1直接跳到product入口的支付   2充值后的支付
	private String productId;
	/**
	 * Set from the GetPayOrderRsq and copied into the ProductInfoRsq before LJPayActivity opens.
	 */
	private String order="";	
	private String extraData;

	/**
	 * Leaves productId and extraData null; only the MODE 1 branch reads them.
	 */
	public StartOrder(Activity ctx,int mode) {
		super();
		mAct = ctx;
		MODE = mode;
	}
	
	public StartOrder(Activity ctx,String productId,String extra,int mode) {
		super();
		mAct = ctx;
		this.productId = productId;
		this.extraData = extra;
		MODE = mode;
	}
	
	public void loadCoin(){
		CoinRequestTask task = new CoinRequestTask(this);
		task.execute(getToken());
		showProgressDialog();
	}
	
	
	private void startGetPayOrder(){
		GetPayOrderRequestTask task = new GetPayOrderRequestTask(this);
		task.execute(getToken());
		showProgressDialog();
	}
	
	private void startGetProductInfo(){
		ProductInfoRequestTask task = new ProductInfoRequestTask(this);
		// No dialog is shown here because the one from startGetPayOrder stays up until the
		// ProductInfoRsq branch dismisses it.
		task.execute(getToken(),productId);
	}

	/**
	 * 注册http请求结果的回调函数  
	 */
	@Override
	public void onHttpRequestResult(Object result) {
		if(result instanceof ProductInfoRsq){
			dismissProgressDialog();
			ProductInfoRsq pRsq = (ProductInfoRsq) result;  		

			if(pRsq.code == 1){
				//用于返回游戏服务器产品信息 
				pRsq.extraData = extraData;
		        pRsq.order = order;
				
				Intent mIntent = new Intent(mAct,LJPayActivity.class);
				mIntent.putExtra("requestRs", pRsq);
				mAct.startActivity(mIntent);
			}else{
				LJCallbackListener.finishPayProcess(11);
				AF.toast("请求失败",mAct);
			}
		}else if(result instanceof GetPayOrderRsq){
			GetPayOrderRsq rsq = (GetPayOrderRsq) result;	

			if (rsq.code==1) {
				System.out.println("--获取订单成功--");
    	        order =rsq.order;
				if(MODE == 1){
					startGetProductInfo();
				}else { //充值后支付
					dismissProgressDialog();
					Intent mIntent = new Intent(mAct,LJRechargeActivity.class);
					mIntent.putExtra("payMode", 2);
					mIntent.putExtra("resultOrder", rsq.order);
					mAct.startActivity(mIntent);
				}

			}else {					
				LJCallbackListener.finishPayProcess(11);	
				AF.toast("获取订单失败",mAct);
				dismissProgressDialog();					
			}
				
		 //先同步虚拟币 在生成订单 失败则支付失败	
		}else if(result instanceof CoinRsp){//同步平台虚拟币
			// Dismissing first clears pd, so startGetPayOrder can show a fresh dialog;
			// showProgressDialog does nothing while pd is set.
			dismissProgressDialog();
			CoinRsp rsq = (CoinRsp)result;
			if(rsq.code == 1){
				CoinInfo.getInstance().setCoin(rsq.coin);
				CoinInfo.getInstance().setRate(rsq.rate);
				CoinInfo.getInstance().setLoadCoin(true);				
				startGetPayOrder();    //获取订单
			}else{
				LJCallbackListener.finishPayProcess(11);
				Toast.makeText(mAct, "平台虚拟币获取失败", Toast.LENGTH_LONG).show();
			}
			
		}	
	}
	
	 private boolean isDialogShowing =false;
	 protected ProgressDialog pd;
	 
	 private void showProgressDialog() {
		// The null and flag checks stop a second dialog being stacked on the first.
		if (pd == null && !isDialogShowing) {
			pd = ProgressUtils.show(mAct, pd, ResourceUtils
					.getResID(mAct, "lj_dialog_title", "string"),
					ResourceUtils.getResID(mAct, "lj_dialog_message", "string"));
			isDialogShowing = true;
		}
	}

	private void dismissProgressDialog() {
		ProgressUtils.dismiss(pd);
		isDialogShowing = false;
		// Clearing pd lets the next showProgressDialog create a new dialog.
		pd = null;
	}
	
	private String getToken(){
		SharedPreferences mSharedPreferences = mAct.getSharedPreferences("lj_user_data",Context.MODE_PRIVATE);
		// Returns an empty string when no token has been saved.
		return mSharedPreferences.getString("lj_token", "");
	}

}
