/*
 * Reply that reads the requested web address after the base parse.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.util.JsonUtils;

public class GetThirdLoginUrlRsq extends BaseRsq {
	public String url;

	@Override
	public void parse(String data) {
		super.parse(data);
		url = JsonUtils.gets(mRoot, "url");
	}
}
