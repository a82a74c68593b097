/*
 * Request fields for resetting a password with a verification code.
 */
package com.zenranex.sdk.server;

public class FindPassReq {
	public String accountname;
	public String bind;
	public String randomnum;
	public String newpassword;
}
