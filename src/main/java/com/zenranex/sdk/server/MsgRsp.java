/*
 * Unread-message reply that replaces the empty default list with the entries under list, each kept
 * as a raw JSONObject.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 未读消息，每条含title、content、date
 */
public class MsgRsp extends BaseRsq {
	public ArrayList<JSONObject> list = new ArrayList<JSONObject>();

	@Override
	public void parse(String data) {
		super.parse(data);
		list = JsonUtils.getl(mRoot, "list");
	}
}
