/*
 * Request fields for registering with a user id, password and verification code.
 */
package com.zenranex.sdk.server;

public class RegisterReq {
	public String UserId;
	public String Passwd;
	public String randomnum;
}
