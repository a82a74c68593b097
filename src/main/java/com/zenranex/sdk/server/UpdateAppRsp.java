/*
 * Update reply that reads the isupdate flag, the version and the download url after the base
 * parse.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.util.JsonUtils;

public class UpdateAppRsp extends BaseRsq {
	/** 1 有新版本 */
	public int isUpdate;
	public String version;
	public String url;

	@Override
	public void parse(String data) {
		super.parse(data);
		isUpdate = JsonUtils.geti(mRoot, "isupdate");
		version = JsonUtils.gets(mRoot, "version");
		url = JsonUtils.gets(mRoot, "url");
	}
}
