/*
 * Passes a message to android.util.Log only while GlobalData reports debug mode; otherwise the
 * call does nothing.
 */
package com.zenranex.sdk.util;

import android.util.Log;

import com.zenranex.sdk.common.GlobalData;

/**
 * 调试模式下输出日志，level为android.util.Log的级别（3 = debug）
 */
public class LJLog {

	public static void log(String tag, String msg, int level) {
		if (GlobalData.getInstance().isDebug()) {
			Log.println(level, tag, msg);
		}
	}
}
