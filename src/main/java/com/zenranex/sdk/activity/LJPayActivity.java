/*
 * Pays for one product with the account's coin balance. The product arrives as a ProductInfoRsq in
 * the "requestRs" extra, and the screen shows its name, its price and the coins needed versus
 * held. Pay sends a consume request when the balance covers price times rate; otherwise it hands
 * the same product to LJRechargeActivity in pay mode 1. The game hears 1 after a successful
 * consume and 11 when the user closes the screen. A failed consume only shows a toast and keeps
 * the screen open.
 */
package com.zenranex.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenranex.sdk.common.CoinInfo;
import com.zenranex.sdk.common.LJCallbackListener;
import com.zenranex.sdk.common.OrderInfo;
import com.zenranex.sdk.server.ConsumeOrderReq;
import com.zenranex.sdk.server.ConsumeOrderRequestTask;
import com.zenranex.sdk.server.ConsumeOrderRsq;
import com.zenranex.sdk.server.HttpRequestResultListener;
import com.zenranex.sdk.server.ProductInfoRsq;
import com.zenranex.sdk.util.AF;

/**
 * 支付界面：商品、价格和余额，余额足够时用余额支付，不足时去充值
 */
public class LJPayActivity extends LJBaseActivity implements HttpRequestResultListener, View.OnClickListener {
	private ProductInfoRsq mRequestRs;
	private Button mBtnPay;
	private Button mBtnClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResID("zenranex_pay", "layout"));
		// This extra must be present, because initView and every later step read its fields.
		mRequestRs = (ProductInfoRsq) getIntent().getSerializableExtra("requestRs");
		initView();
	}

	private void initView() {
		int coin = CoinInfo.getInstance().getCoin();
		((TextView) AF.$(getResID("lj_productname", "id"), mAct))
				.setText(getString(getResID("lJ_product_name", "string"), mRequestRs.productName));
		((TextView) AF.$(getResID("lj_orderamount", "id"), mAct))
				.setText(getString(getResID("lJ_product_all_amount", "string"), mRequestRs.price));
		((TextView) AF.$(getResID("lj_prompt", "id"), mAct))
				.setText(getString(getResID("lj_rechar_coin_label", "string"), coin, getNeedCoin()));
		mBtnPay = (Button) AF.$(getResID("lj_start_pay", "id"), mAct);
		// The label is chosen once here; onClick checks the balance again at click time.
		mBtnPay.setText(getResID(isCoinEnough() ? "lJ_confirm_pay" : "lj_need_pay_amount", "string"));
		mBtnPay.setOnClickListener(this);
		mBtnClose = (Button) AF.$(getResID("lj_pay_close", "id"), mAct);
		mBtnClose.setOnClickListener(this);
	}

	/** 需支付的虚拟币：价格（元）* 兑换比例 */
	private int getNeedCoin() {
		// Example: price 6 with rate 10 needs 60 coins; both values are whole numbers.
		return mRequestRs.price * CoinInfo.getInstance().getRate();
	}

	private boolean isCoinEnough() {
		return CoinInfo.getInstance().getCoin() >= getNeedCoin();
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnClose) {
			onBackPressed();
		} else if (isCoinEnough()) {
			ConsumeOrderReq req = new ConsumeOrderReq();
			req.token = getUserData("lj_token");
			req.productId = mRequestRs.productId;
			req.order = mRequestRs.order;
			req.selfData = mRequestRs.extraData;
			new ConsumeOrderRequestTask(this).execute(req);
			showProgressDialog();
		} else {
			// 余额不足，去充值
			Intent mIntent = new Intent(mAct, LJRechargeActivity.class);
			mIntent.putExtra("payMode", 1);
			mIntent.putExtra("requestRs", mRequestRs);
			startActivity(mIntent);
			// Closes without reporting to the game; the recharge screen reports failure if the
			// user backs out there.
			finish();
		}
	}

	/** 关闭支付界面：支付失败 */
	@Override
	public void onBackPressed() {
		LJCallbackListener.finishPayProcess(11);
		finish();
	}

	@Override
	public void onHttpRequestResult(Object result) {
		dismissProgressDialog();
		if (result instanceof ConsumeOrderRsq) {
			ConsumeOrderRsq rsq = (ConsumeOrderRsq) result;
			if (rsq.code == 1) {
				// The balance is replaced with the server's figure, and the order and product are
				// recorded before the game is told.
				CoinInfo.getInstance().setCoin(rsq.coin);
				OrderInfo.getInstance().setOrderNo(mRequestRs.order);
				OrderInfo.getInstance().setProductId(mRequestRs.productId);
				AF.toast("支付成功", mAct);
				LJCallbackListener.finishPayProcess(1);
				finish();
			} else {
				// No callback is sent here, so the user can retry, or close the screen, which
				// reports 11.
				AF.toast("支付失败，请重新尝试", mAct);
			}
		}
	}
}
