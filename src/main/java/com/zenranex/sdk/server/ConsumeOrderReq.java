/*
 * Request fields for spending coins on an order, filled in by the caller.
 */
package com.zenranex.sdk.server;

public class ConsumeOrderReq {
	public String token;
	public String productId;
	public String order;
	public String selfData;
}
