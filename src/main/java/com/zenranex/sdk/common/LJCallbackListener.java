/*
 * Static holder for the four result listeners the game registers (init, login, pay, logout), and
 * the single place where the SDK reports a finished process to them. Each finish method forwards
 * the code to the matching listener and does nothing when that listener is unset, so a result
 * raised before registration is dropped, not queued. Setting a listener replaces the previous one,
 * and setting null silences that kind of result.
 */
package com.zenranex.sdk.common;

/**
 * 保存游戏传入的回调对象，并把结果交给它们
 */
public class LJCallbackListener {
	private static OnInitCompleteListener mInitListener = null;
	private static OnLoginCompleteListener mLoginListener = null;
	private static OnPayCompleteListener mPayListener = null;
	private static OnLogoutCompleteListener mLogoutListener = null;

	public static void setInitCompleteListener(OnInitCompleteListener listener) {
		mInitListener = listener;
	}

	public static void setLoginCompleteListener(OnLoginCompleteListener listener) {
		mLoginListener = listener;
	}

	public static void setPayCompleteListener(OnPayCompleteListener listener) {
		mPayListener = listener;
	}

	public static void setLogoutCompleteListener(OnLogoutCompleteListener listener) {
		mLogoutListener = listener;
	}

	/**
	 * The listener runs on whatever thread calls this; nothing here moves the call to the main
	 * thread.
	 */
	public static void finishInitProcess(int code) {
		if (mInitListener != null) {
			mInitListener.finishInitProcess(code);
		}
	}

	public static void finishLoginProcess(int code) {
		if (mLoginListener != null) {
			mLoginListener.finishLoginProcess(code);
		}
	}

	public static void finishPayProcess(int code) {
		if (mPayListener != null) {
			mPayListener.finishPayProcess(code);
		}
	}

	public static void finishLogoutProcess(int code) {
		if (mLogoutListener != null) {
			mLogoutListener.finishLogoutProcess(code);
		}
	}
}
