/*
 * Request fields for third-party login and binding, filled in by the caller.
 */
package com.zenranex.sdk.server;

public class ThirdLoginReq {
	public String type;
	public String code;
	public String other;
	public String action;
	public String platformid;
	public String mobile;
}
