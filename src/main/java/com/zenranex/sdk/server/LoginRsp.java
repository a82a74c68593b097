/*
 * Reads login account fields from mRoot after super.parse(data): uid from the "accountid" key,
 * accountName from "realaccountname", and the rest from keys matching their names, with isBind and
 * isbindemail read as ints.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.util.JsonUtils;

public class LoginRsp extends BaseRsq {
	public String uid;
	public String accountName;
	public int isBind;
	public String userType;
	public String token;
	public String nickname;
	public String mobile;
	public int isbindemail;
	public String email;
	
	@Override
	public void parse(String data){
		super.parse(data);
		uid = JsonUtils.gets(mRoot, "accountid");
		accountName = JsonUtils.gets(mRoot, "realaccountname");
		isBind = JsonUtils.geti(mRoot, "isbind");
		userType = JsonUtils.gets(mRoot, "usertype");
		token = JsonUtils.gets(mRoot, "token");
		nickname = JsonUtils.gets(mRoot, "nickname");
		mobile =  JsonUtils.gets(mRoot, "mobile");
		isbindemail = JsonUtils.geti(mRoot, "isbindemail");
		email  = JsonUtils.gets(mRoot, "email");
	}

}
