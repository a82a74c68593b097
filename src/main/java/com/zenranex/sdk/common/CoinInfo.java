/*
 * Process-wide singleton holding the platform coin balance, the exchange rate and a load flag;
 * destory resets them to 0, 0 and false.
 */
package com.zenranex.sdk.common;

/**
 * 平台虚拟币余额和兑换比例
 */
public class CoinInfo {
	private static CoinInfo mInstance = null;
	private int mCoin = 0;
	private int mRate = 0;
	private boolean mLoadCoin = false;

	/**
	 * Synchronized so that callers on different threads still share one instance.
	 */
	public synchronized static CoinInfo getInstance() {
		if (mInstance == null) {
			mInstance = new CoinInfo();
		}
		return mInstance;
	}

	public int getCoin() {
		return mCoin;
	}

	public void setCoin(int coin) {
		mCoin = coin;
	}

	public int getRate() {
		return mRate;
	}

	public void setRate(int rate) {
		mRate = rate;
	}

	public void setLoadCoin(boolean loadCoin) {
		mLoadCoin = loadCoin;
	}

	public void destory() {
		mCoin = 0;
		mRate = 0;
		mLoadCoin = false;
	}
}
