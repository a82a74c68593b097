/*
 * Request fields for changing the nickname.
 */
package com.zenranex.sdk.server;

public class UpdateUserInfoReq {
	public String token;
	public String nickname;
}
