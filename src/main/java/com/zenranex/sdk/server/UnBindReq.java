/*
 * Request fields for unbinding a mobile number with a verification code.
 */
package com.zenranex.sdk.server;

public class UnBindReq {
	public String token;
	public String MobileNo;
	public String randomnum;
}
