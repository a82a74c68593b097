/*
 * Singleton holding the SDK state number and a user type, both reset to 0 by destory.
 */
package com.zenranex.sdk.common;

/**
 * SDK状态：0 未初始化，1 初始化成功，2 初始化失败，3 已登录
 */
public class LJState {
	private static LJState mInstance = null;
	private int mState = 0;
	private int mUtype = 0;

	public synchronized static LJState getInstance() {
		if (mInstance == null) {
			mInstance = new LJState();
		}
		return mInstance;
	}

	public int getState() {
		return mState;
	}

	/**
	 * No range check is made, so values outside 0 to 3 are stored as given.
	 */
	public void setState(int state) {
		mState = state;
	}

	public void setUtype(int utype) {
		mUtype = utype;
	}

	public void destory() {
		mState = 0;
		mUtype = 0;
	}
}
