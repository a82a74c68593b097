/*
 * Holds the account fields of a token check reply: parse runs the base parser, then reads each
 * field from the inherited mRoot, with some fields named differently from their JSON keys.
 */
package com.zenranex.sdk.server;

import com.zenranex.sdk.util.JsonUtils;

public class VerifyTokenRsq extends BaseRsq {

	public String uid;
	public String accountName;
	public int isBind;
	public String userType;
	public String token;
	public String nickname;
	public String mobile;//手机
	public int isbindemail;
	public String email;

	@Override
	public void parse(String result) {
		super.parse(result);
		// The "accountid" key fills uid and the "realaccountname" key fills accountName.
		uid = JsonUtils.gets(mRoot, "accountid");
        accountName = JsonUtils.gets(mRoot, "realaccountname");
        isBind = JsonUtils.geti(mRoot, "isbind");
        userType = JsonUtils.gets(mRoot, "usertype");
        token = JsonUtils.gets(mRoot, "token");
        nickname = JsonUtils.gets(mRoot, "nickname");

		mobile = JsonUtils.gets(mRoot, "mobile");
		isbindemail = JsonUtils.geti(mRoot, "isbindemail");
		email = JsonUtils.gets(mRoot, "email");
	}

}
