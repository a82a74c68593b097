/*
 * Holds the quick-login reply, reading each field from mRoot after super.parse(data) with the same
 * keys LoginRsp uses. accountid fills accountid, realaccountname fills accountName, and isbind and
 * isbindemail are read as ints.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.util.JsonUtils;

/**
 * 快速登陆请求响应
 */
public class NoRegisterRsq extends BaseRsq{

	public String accountid;
	public String accountName;
	public int isbind;
	public String userType;
	public String token;
	public String nickname;
	public String mobile;
	public int isbindemail;
	public String email;
	
	@Override
	public void parse(String data){
		super.parse(data);
		accountid = JsonUtils.gets(mRoot, "accountid");
		accountName = JsonUtils.gets(mRoot, "realaccountname");
		isbind = JsonUtils.geti(mRoot, "isbind");
		userType = JsonUtils.gets(mRoot, "usertype");
		token = JsonUtils.gets(mRoot, "token");
		nickname = JsonUtils.gets(mRoot, "nickname");
		mobile =  JsonUtils.gets(mRoot, "mobile");
		isbindemail = JsonUtils.geti(mRoot, "isbindemail");
		email  = JsonUtils.gets(mRoot, "email");
	}
	
	
}
