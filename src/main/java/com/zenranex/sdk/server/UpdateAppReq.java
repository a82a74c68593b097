/*
 * Request fields for the update check: the app's version name and the OS.
 */
package com.zenranex.sdk.server;

public class UpdateAppReq {
	public String appversion;
	public String os;
}
