/*
 * Product reply that reads the id, name and price after the base parse, leaving extraData and
 * order for the caller to fill in. It is Serializable so that the whole object can be placed in an
 * Intent.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.util.JsonUtils;

import java.io.Serializable;

/**
 * 商品信息，extraData和order由StartOrder填入，随Intent传给支付界面
 */
public class ProductInfoRsq extends BaseRsq implements Serializable {
	private static final long serialVersionUID = 1L;
	public String productId;
	public String productName;
	public int price;
	public String extraData;
	public String order;

	@Override
	public void parse(String data) {
		super.parse(data);
		productId = JsonUtils.gets(mRoot, "productid");
		productName = JsonUtils.gets(mRoot, "productname");
		price = JsonUtils.geti(mRoot, "price");
	}
}
