/*
 * Request fields for recharging, with the amount and channel sent as strings.
 */
package com.zenranex.sdk.server;

public class RechargeReq {
	public String token;
	public String order;
	public String chargeAmount;
	public String chargechannel;
}
