package com.zenranex.sdk.server;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 充值记录，每条含way、money、date、state
 */
public class RechargeRecordRsq extends BaseRsq {
	public ArrayList<JSONObject> list = new ArrayList<JSONObject>();

	@Override
	public void parse(String data) {
		super.parse(data);
		JSONArray array = mRoot == null ? null : mRoot.optJSONArray("list");
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.optJSONObject(i));
		}
	}
}
