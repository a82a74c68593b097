/*
 * Reads charge as an int and order, chargechannel and desc as strings from mRoot after
 * super.parse(data); toString prints these four.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.util.JsonUtils;

public class RechargeRsq extends BaseRsq{
	public int charge;
	public String order;
	public String chargechannel;
	public String desc;
	@Override
	public void parse(String data) {
		super.parse(data);
		charge = JsonUtils.geti(mRoot, "charge");
		order = JsonUtils.gets(mRoot, "order");
		chargechannel = JsonUtils.gets(mRoot, "chargechannel");
		desc = JsonUtils.gets(mRoot, "desc");
	}
	@Override
	public String toString() {
		return "RechargeRsq [charge=" + charge + ", order=" + order
				+ ", chargechannel=" + chargechannel + ", desc=" + desc + "]";
	}
  
}
