/*
 * Static helpers used across the SDK: short toasts, a network-connected check, Base64 encoding and
 * decoding of UTF-8 text, a JSON device description and a findViewById shortcut.
 */
package com.zenranex.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.android.third.SysUtils;
import com.zenranex.PlatformHandler;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK常用方法
 */
public class AF {

	public static void toast(String msg, Context ctx) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}

	/** 网络是否连接 */
	public static boolean isNetWorkConnected(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and having no active network both end up as false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** UTF-8文本的Base64 */
	public static String baseEncode(String text) {
		return SysUtils.getBase64Encode(text);
	}

	public static String baseDecode(String text) {
		try {
			// Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not
			// caught here; UTF-8 is a standard charset, so the catch below only turns a checked
			// exception into an unchecked one.
			return new String(Base64.decode(text, Base64.DEFAULT), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 设备描述（机型、系统版本、设备ID），请求中作为"app"/"mobile"发送 */
	public static String phoneInfo(Activity act) {
		// The keys are model, os and deviceid; if a put fails, the keys added before it are still
		// returned.
		JSONObject o = new JSONObject();
		try {
			o.put("model", Build.MODEL);
			o.put("os", "android " + Build.VERSION.RELEASE);
			o.put("deviceid", PlatformHandler.getAndroidID(act));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o.toString();
	}

	public static View $(int id, Activity act) {
		return act.findViewById(id);
	}
}
