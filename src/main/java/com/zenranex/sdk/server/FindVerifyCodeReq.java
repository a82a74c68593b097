/*
 * Request fields for asking for a password-reset verification code.
 */
package com.zenranex.sdk.server;

public class FindVerifyCodeReq {
	public String accountname;
	public String bind;
}
