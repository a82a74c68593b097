/*
 * New-message reply that reads the isnew flag after the base parse.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.util.JsonUtils;

public class GetNewMsgRsp extends BaseRsq {
	/** 1 有新消息 */
	public int isNew;

	@Override
	public void parse(String data) {
		super.parse(data);
		isNew = JsonUtils.geti(mRoot, "isnew");
	}
}
