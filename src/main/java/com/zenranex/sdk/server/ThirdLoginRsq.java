/*
 * Holds the account fields of a login reply: parse first runs the base parser on the raw text,
 * then copies each field out of the inherited mRoot by a lowercase JSON key, so isBind comes from
 * "isbind" and userType from "usertype".
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.util.JsonUtils;

public class ThirdLoginRsq extends BaseRsq {
	public String accountid;
	public String realaccountname;
	public int isBind;
	public String token;
	public String nickname;
	public String userType;

	public String mobile;//手机
	public int isbindemail;
	public String email;
	public String thirdnickname;

	/**
	 * The base parse runs before any field is read from mRoot.
	 */
	@Override
	public void parse(String result) {
		super.parse(result);
		accountid = JsonUtils.gets(mRoot, "accountid");
		realaccountname = JsonUtils.gets(mRoot, "realaccountname");
		isBind = JsonUtils.geti(mRoot, "isbind");
		token = JsonUtils.gets(mRoot, "token");
		nickname = JsonUtils.gets(mRoot, "nickname");
		userType = JsonUtils.gets(mRoot, "usertype");

		mobile = JsonUtils.gets(mRoot, "mobile");
		isbindemail = JsonUtils.geti(mRoot, "isbindemail");
		email = JsonUtils.gets(mRoot, "email");
		thirdnickname = JsonUtils.gets(mRoot, "thirdnickname");
	}
	
	@Override
	public String toString() {
		// Lists only the first six fields; mobile, isbindemail, email and thirdnickname are left
		// out of the text.
		return "ThirdLoginRsq [accountid=" + accountid + ", realaccountname="
				+ realaccountname + ", isBind=" + isBind + ", token=" + token
				+ ", nickname=" + nickname + ", userType=" + userType + "]";
	}

}
