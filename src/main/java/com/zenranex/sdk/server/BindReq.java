/*
 * Request fields for binding a mobile number, filled in by the caller.
 */
package com.zenranex.sdk.server;

public class BindReq {
	public String token;
	public String MobileNo;
	public String randomnum;
	public String password;
}
