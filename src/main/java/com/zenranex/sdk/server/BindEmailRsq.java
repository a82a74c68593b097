/*
 * Bind-status reply that reads isbind and email after the base parse has set the code and the
 * root.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.util.JsonUtils;

public class BindEmailRsq extends BaseRsq {
	/** 0 未绑定，1 已绑定手机，2 只绑定邮箱，3 手机和邮箱都已绑定 */
	public int isBind;
	public String eMail;

	@Override
	public void parse(String data) {
		super.parse(data);
		isBind = JsonUtils.geti(mRoot, "isbind");
		eMail = JsonUtils.gets(mRoot, "email");
	}
}
