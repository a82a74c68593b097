/*
 * Static bridge from native game code to a single ZenranexSDK instance. setCurrentActivity must
 * run first: it creates the SDK once, attaches a listener that passes every SDK callback (result
 * code and message) to nativeOnCallBack, then binds the given activity. Every other method
 * forwards straight to that instance and throws NullPointerException if called earlier. The
 * lifecycle methods pass the host activity's events through, with onDestroy forwarding to destroy.
 */
package com.zenranex.sdk;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

/**
 * 原生游戏与渠道SDK之间的静态接口：创建本渠道的LdSdk（ZenranexSDK），绑定到Activity，
 * 并把SDK的每个回调经一个native方法交给游戏。
 */
public class GameSDK {
	private static LdSdk mSdk = null;

	/**
	 * Implemented in native code, so it needs the game library loaded, as MyActivity does.
	 */
	private static native void nativeOnCallBack(int ret, String msg);

	private static final SdkListener mListener = new SdkListener() {
		@Override
		public void onCallBack(int ret, String msg) {
			nativeOnCallBack(ret, msg);
		}
	};

	public static void setCurrentActivity(Activity activity) {
		// Later calls keep the existing SDK and listener and only switch the bound activity.
		if (mSdk == null) {
			mSdk = new ZenranexSDK();
			mSdk.setSdkListener(mListener);
		}
		mSdk.setCurrentActivity(activity);
	}

	public static void init() {
		mSdk.init();
	}

	public static void login() {
		mSdk.login();
	}

	public static void pay(Map<String, String> params) {
		mSdk.pay(params);
	}

	public static void showToolBar(int place) {
		mSdk.showToolBar(place);
	}

	public static void hideToolBar() {
		mSdk.hideToolBar();
	}

	public static boolean isFunctionSupported(String func) {
		return mSdk.isFunctionSupported(func);
	}

	public static String getChannel() {
		return mSdk.getChannel();
	}

	public static String getUserID() {
		return mSdk.getUserID();
	}

	public static String getUserName() {
		return mSdk.getUserName();
	}

	public static String getUserNick() {
		return mSdk.getUserNick();
	}

	public static String getSession() {
		return mSdk.getSession();
	}

	public static String getOrder() {
		return mSdk.getOrder();
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		mSdk.onActivityResult(requestCode, resultCode, data);
	}

	public static void onNewIntent(Intent intent) {
		mSdk.onNewIntent(intent);
	}

	public static void onWindowFocusChanged(boolean hasFocus) {
		mSdk.onWindowFocusChanged(hasFocus);
	}

	public static void onPause() {
		mSdk.onPause();
	}

	public static void onResume() {
		mSdk.onResume();
	}

	public static void onStart() {
		mSdk.onStart();
	}

	public static void onStop() {
		mSdk.onStop();
	}

	public static void onRestart() {
		mSdk.onRestart();
	}

	public static void onDestroy() {
		mSdk.destroy();
	}
}
