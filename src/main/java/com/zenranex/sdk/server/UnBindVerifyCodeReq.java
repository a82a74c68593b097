/*
 * Request fields for asking for an unbind verification code.
 */
package com.zenranex.sdk.server;

public class UnBindVerifyCodeReq {
	public String token;
	public String bind;
}
