/*
 * Consume reply that reads the coin balance left after the base parse.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.util.JsonUtils;

public class ConsumeOrderRsq extends BaseRsq {
	/** 消费后的余额 */
	public int coin;

	@Override
	public void parse(String data) {
		super.parse(data);
		coin = JsonUtils.geti(mRoot, "coin");
	}
}
