/*
 * Order reply that reads the order string after the base parse.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.util.JsonUtils;

public class GetPayOrderRsq extends BaseRsq {
	public String order;

	@Override
	public void parse(String data) {
		super.parse(data);
		order = JsonUtils.gets(mRoot, "order");
	}
}
