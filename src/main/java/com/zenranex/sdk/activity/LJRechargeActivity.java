/*
 * Tops up coins and then hands off to a payment provider. The typed amount, the order and the
 * chosen channel go to the server in a recharge request. On success, the response's desc is handed
 * to AlipayServer or Mo9PayServer together with the pay mode and the product. The mo9 route
 * finishes later in onActivityResult, which tells the stored Mo9PayServer whether the payment
 * screen returned RESULT_OK.
 */
package com.zenranex.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenranex.sdk.common.LJCallbackListener;
import com.zenranex.sdk.server.AlipayServer;
import com.zenranex.sdk.server.HttpRequestResultListener;
import com.zenranex.sdk.server.Mo9PayServer;
import com.zenranex.sdk.server.ProductInfoRsq;
import com.zenranex.sdk.server.RechargeReq;
import com.zenranex.sdk.server.RechargeRequestTask;
import com.zenranex.sdk.server.RechargeRsq;
import com.zenranex.sdk.util.AF;
import com.zenranex.sdk.util.StringUtils;

/**
 * 充值界面：输入金额，选择支付宝或mo9充值
 * <p>
 * payMode 1：支付时余额不足（requestRs） 2：用户中心充值（resultOrder）
 */
public class LJRechargeActivity extends LJBaseActivity implements HttpRequestResultListener, View.OnClickListener {
	private int mPayMode;
	private ProductInfoRsq mRequestRs;
	private String mOrder;
	private String mChannel;
	private EditText mEtAmount;
	private View mBtnAlipay;
	private Mo9PayServer mMo9PayServer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResID("zenranex_recharge", "layout"));
		// A missing extra counts as mode 1, which then requires the "requestRs" extra.
		mPayMode = getIntent().getIntExtra("payMode", 1);
		if (mPayMode == 1) {
			mRequestRs = (ProductInfoRsq) getIntent().getSerializableExtra("requestRs");
			mOrder = mRequestRs.order;
		} else {
			// Mode 2 leaves mRequestRs null, and it is still passed to both payment servers.
			mOrder = getIntent().getStringExtra("resultOrder");
		}
		initTopTitle();
		centerView.setText(getResID("lj_enter_amount_title", "string"));
		// The back button shares this click handler and returns before the amount check.
		leftView.setOnClickListener(this);
		mEtAmount = (EditText) AF.$(getResID("lj_amount_input", "id"), mAct);
		mBtnAlipay = AF.$(getResID("lj_button_zhifub", "id"), mAct);
		mBtnAlipay.setOnClickListener(this);
		AF.$(getResID("lj_button_mo9", "id"), mAct).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == leftView) {
			onBackPressed();
			return;
		}
		String amount = mEtAmount.getText().toString().trim();
		if (StringUtils.isEmpty(amount)) {
			AF.toast("请输入充值金额", mAct);
			return;
		}
		// 1 支付宝 2 mo9
		mChannel = v == mBtnAlipay ? "1" : "2";
		RechargeReq req = new RechargeReq();
		req.token = getUserData("lj_token");
		req.order = mOrder;
		// Sent as typed text; only emptiness is checked.
		req.chargeAmount = amount;
		req.chargechannel = mChannel;
		new RechargeRequestTask(this).execute(req);
		showProgressDialog();
	}

	/** 支付时的充值被放弃：支付失败 */
	@Override
	public void onBackPressed() {
		// Only mode 1 has a pending pay request from the game that needs to be failed.
		if (mPayMode == 1) {
			LJCallbackListener.finishPayProcess(11);
		}
		finish();
	}

	@Override
	public void onHttpRequestResult(Object result) {
		dismissProgressDialog();
		if (result instanceof RechargeRsq) {
			RechargeRsq rsq = (RechargeRsq) result;
			if (rsq.code != 1) {
				AF.toast("充值请求失败，请重新尝试", mAct);
			} else if ("1".equals(mChannel)) {
				new AlipayServer(this, mPayMode, rsq.desc, mRequestRs).startAlipay();
			} else {
				// Kept in a field because its result comes back through onActivityResult.
				mMo9PayServer = new Mo9PayServer(this, mPayMode, rsq.desc, mRequestRs);
				mMo9PayServer.startMo9Pay();
			}
		}
	}

	/** mo9支付界面的结果（请求100）：RESULT_OK 为支付成功 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && mMo9PayServer != null) {
			mMo9PayServer.loadCoin(resultCode == RESULT_OK);
		}
	}
}
