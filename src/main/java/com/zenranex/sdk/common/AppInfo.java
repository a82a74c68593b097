/*
 * Holds an application id and key as plain mutable values, both starting as empty strings rather
 * than null.
 */
package com.zenranex.sdk.common;

/**
 * 初始化应用的参数
 */
public class AppInfo {
	private String mAppId = "";
	private String mAppKey = "";

	public String getAppId() {
		return mAppId;
	}

	public void setAppId(String appId) {
		mAppId = appId;
	}

	public String getAppKey() {
		return mAppKey;
	}

	public void setAppKey(String appKey) {
		mAppKey = appKey;
	}
}
