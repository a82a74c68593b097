package com.zenranex.sdk.server;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 未读消息，每条含title、content、date
 */
public class MsgRsp extends BaseRsq {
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
