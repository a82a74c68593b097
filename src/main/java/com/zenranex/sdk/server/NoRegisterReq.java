/*
 * Request fields for signing in by device without registering.
 */
package com.zenranex.sdk.server;

public class NoRegisterReq {
	public String deviceid;
	public String DeviceInfo;
}
