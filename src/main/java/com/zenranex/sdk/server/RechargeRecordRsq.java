/*
 * Recharge-record reply that replaces the empty default list with the entries under list, each
 * kept as a raw JSONObject.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 充值记录，每条含way、money、date、state
 */
public class RechargeRecordRsq extends BaseRsq {
	public ArrayList<JSONObject> list = new ArrayList<JSONObject>();

	@Override
	public void parse(String data) {
		super.parse(data);
		list = JsonUtils.getl(mRoot, "list");
	}
}
