/*
 * Runs an Alipay payment and then the screen change that follows it. startAlipay calls PayTask.pay
 * on a new thread and posts the result string to mHandler. A success status triggers loadCoin,
 * whose CoinRequestTask result arrives in onHttpRequestResult and is stored in CoinInfo.
 * startActivityForPayWay then picks the next screen from PAY_MODE and the outcome; a failed
 * payment skips the balance refresh.
 */
package com.zenranex.sdk.server;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zenranex.sdk.activity.LJBaseActivity;
import com.zenranex.sdk.activity.LJPayActivity;
import com.zenranex.sdk.activity.LJTabActivity;
import com.zenranex.sdk.common.CoinInfo;
import com.zenranex.sdk.common.LJCallbackListener;
import com.zenranex.sdk.common.PayResult;
import com.zenranex.sdk.util.AF;

public class AlipayServer implements HttpRequestResultListener {
	private static final int SDK_PAY_FLAG = 1;
	private int PAY_MODE = 0;
	private String payURL;
	private LJBaseActivity mAct;
	private ProductInfoRsq infoRsq;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * construction must happen on a thread with a Looper.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG:
				PayResult payResult = new PayResult((String) msg.obj);
				// 同步返回需要验证的字段
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 更新服务器余额
					loadCoin();
				} else {
					startActivityForPayWay(false);
				}
				break;
			default:
				startActivityForPayWay(false);
				break;
			}
		};
	};

	public AlipayServer(LJBaseActivity act, int payMode, String payURL, ProductInfoRsq infoRsq) {
		this.mAct = act;
		this.PAY_MODE = payMode;
		this.payURL = payURL;
		this.infoRsq = infoRsq;
	}

	public void startAlipay() {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(mAct);
				// pay blocks until the payment finishes, which is why it runs off the calling
				// thread.
				String result = alipay.pay(payURL);
				android.os.Message msg = new android.os.Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	public void loadCoin() {
		CoinRequestTask mCoinRequestTask = new CoinRequestTask(this);
		mCoinRequestTask.execute(mAct.getUserData("lj_token"));
		mAct.showProgressDialog();
	}

	/**
	 * PAY_MODE values other than 1 and 2 do nothing. In mode 1, a false here can come from either
	 * the payment or the balance refresh.
	 */
	public void startActivityForPayWay(boolean Success) {
		if (PAY_MODE == 1) {//支付充值
			if (Success) {
				AF.toast("支付成功 ，请稍后查看余额情况", mAct);
				Intent mIntent = new Intent(mAct, LJPayActivity.class);
				mIntent.putExtra("requestRs", infoRsq);
				mAct.startActivity(mIntent);
				mAct.finish();
			} else {
				LJCallbackListener.finishPayProcess(11);
				AF.toast("支付失败，请重新尝试", mAct);
				mAct.finish();
			}
		} else if (PAY_MODE == 2) {
			if (Success) {
				AF.toast("支付成功 ，请稍后查看余额情况", mAct);
			} else {
				AF.toast("支付失败，请重新尝试", mAct);
			}
			Intent mIntent = new Intent(mAct, LJTabActivity.class);
			mIntent.putExtra("reqIndex", 1);
			mAct.startActivity(mIntent);
			mAct.finish();
		}

	}

	@Override
	public void onHttpRequestResult(Object rs) {
		mAct.dismissProgressDialog();
		if (rs instanceof CoinRsp) {
			CoinRsp rsq = (CoinRsp) rs;
			if (rsq.code == 1) {
				CoinInfo.getInstance().setCoin(rsq.coin);
				CoinInfo.getInstance().setRate(rsq.rate);
				CoinInfo.getInstance().setLoadCoin(true);
			}
			// A paid order whose balance refresh returns a code other than 1 still takes the
			// failure path.
			startActivityForPayWay(rsq.code == 1);
		}
	}
}
