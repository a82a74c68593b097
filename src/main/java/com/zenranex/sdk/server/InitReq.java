/*
 * Request field carrying the device description for the setup request.
 */
package com.zenranex.sdk.server;

public class InitReq {
	public String phoneInfo;
}
