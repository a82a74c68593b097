package com.zenranex.sdk.common;

import android.app.Activity;

/**
 * 游戏窗口上的浮动按钮
 */
public class LJWindowManager {
	private static LJWindowManager mInstance = null;

	public synchronized static LJWindowManager getInstance() {
		if (mInstance == null) {
			mInstance = new LJWindowManager();
		}
		return mInstance;
	}

	public void createFloatView(Activity activity, int position) {
	}

	public void dismissFloatView() {
	}

	public boolean isShow() {
		return false;
	}
}
