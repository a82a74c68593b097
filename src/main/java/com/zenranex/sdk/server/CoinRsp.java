/*
 * Coin reply that reads the balance and the rate after the base parse; toString prints the code,
 * coin and rate.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.util.JsonUtils;

public class CoinRsp extends BaseRsq {
	public int coin;
	public int rate;

	@Override
	public void parse(String data) {
		super.parse(data);
		coin = JsonUtils.geti(mRoot, "coin");
		rate = JsonUtils.geti(mRoot, "rate");
	}

	@Override
	public String toString() {
		return "CoinRsp [code=" + code + ", coin=" + coin + ", rate=" + rate + "]";
	}
}
