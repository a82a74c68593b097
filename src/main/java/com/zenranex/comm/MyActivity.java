/*
 * Loads the native "game" library once, when the class is first initialized and before any
 * instance exists.
 */
package com.zenranex.comm;

import android.app.Activity;

/**
 * 游戏的基础Activity：加载原生游戏库，使PlatformHandler、GameSDK的native方法可以绑定。
 */
public class MyActivity extends Activity {

	static {
		System.loadLibrary("game");
	}
}
