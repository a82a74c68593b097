/*
 * Process-wide singleton holding the SDK settings: app id and key, a screen value, the debug flag,
 * the server base URL, the float flag and the current account's message file name. BaseRequestTask
 * and LJReqMsg read the URL, the app id and key, and the message file name from here, so these
 * need to be set before requests go out.
 */
package com.zenranex.sdk.common;

/**
 * SDK全局数据
 */
public class GlobalData {
	private static GlobalData mInstance = null;
	private String mAppId;
	private String mAppKey;
	private int mScreen;
	private boolean mDebug;
	/**
	 * BaseRequestTask appends the page name directly to this base, so it must already end with
	 * whatever separator the page needs.
	 */
	private String mURL;
	private boolean mShowFloat;
	private String mMessageFileName;

	private GlobalData() {
		// A fresh instance and a reset one get the same defaults: empty strings, 0, false, and
		// true for the float flag.
		destory();
	}

	public synchronized static GlobalData getInstance() {
		if (mInstance == null) {
			mInstance = new GlobalData();
		}
		return mInstance;
	}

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

	public int getScreen() {
		return mScreen;
	}

	public void setScreen(int screen) {
		mScreen = screen;
	}

	public boolean isDebug() {
		return mDebug;
	}

	public void setDebug(boolean debug) {
		mDebug = debug;
	}

	public String getURL() {
		return mURL;
	}

	public void setURL(String url) {
		mURL = url;
	}

	public boolean isShowFloat() {
		return mShowFloat;
	}

	public String getMessageFileName() {
		return mMessageFileName;
	}

	public void setMessageFileName(String name) {
		mMessageFileName = name;
	}

	/** 恢复初始值 */
	public void destory() {
		mAppId = "";
		mAppKey = "";
		mScreen = 0;
		mDebug = false;
		mURL = "";
		mShowFloat = true;
		mMessageFileName = "";
	}
}
