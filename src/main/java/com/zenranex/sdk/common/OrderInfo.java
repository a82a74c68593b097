/*
 * Singleton remembering one order number and one product id, both empty strings until set; each
 * set overwrites the earlier value, so only the latest pair is kept.
 */
package com.zenranex.sdk.common;

/**
 * 最近一次支付成功的订单
 */
public class OrderInfo {
	private static OrderInfo mInstance = null;
	private String mOrderNo = "";
	private String mProductId = "";

	public synchronized static OrderInfo getInstance() {
		if (mInstance == null) {
			mInstance = new OrderInfo();
		}
		return mInstance;
	}

	public String getOrderNo() {
		return mOrderNo;
	}

	public void setOrderNo(String orderNo) {
		mOrderNo = orderNo;
	}

	public String getProductId() {
		return mProductId;
	}

	public void setProductId(String productId) {
		mProductId = productId;
	}
}
