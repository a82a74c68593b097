/*
 * Request fields for changing a password, giving the old and the new password.
 */
package com.zenranex.sdk.server;

public class UpdatePassReq {
	public String token;
	public String password;
	public String newpassword;
}
