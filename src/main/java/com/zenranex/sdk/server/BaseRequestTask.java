/*
 * Base class for the platform request tasks: a subclass makes the network call in doInBackground,
 * and onPostExecute hands the result to the listener on the main thread. The request content is
 * appid, data (the request JSON) and sign, where sign is the MD5 of the app id, the JSON and the
 * app key, all taken from GlobalData. groupAccountUrl puts that content into a GET address, and
 * postAccount sends it as a POST body and returns the response text.
 */
package com.zenranex.sdk.server;

import android.os.AsyncTask;

import com.android.third.SysUtils;
import com.zenranex.sdk.common.GlobalData;
import com.zenranex.sdk.util.HttpUtils;

/**
 * 平台请求的后台任务：doInBackground发请求，结果在主线程交给回调
 */
public abstract class BaseRequestTask extends AsyncTask<Object, Integer, Object> {
	private HttpRequestResultListener mListener;

	public BaseRequestTask(HttpRequestResultListener listener) {
		mListener = listener;
	}

	/** 请求地址：URL + 页面 + 请求内容 */
	protected String groupAccountUrl(String page, String json) {
		return GlobalData.getInstance().getURL() + page + "?" + groupAccountData(json);
	}

	/** 带密码的请求：请求内容用POST发送，不放进会被日志记下的地址 */
	protected String postAccount(String page, String json) {
		return HttpUtils.doPost(GlobalData.getInstance().getURL() + page, groupAccountData(json));
	}

	/** 请求内容：请求数据、应用ID及用应用key做的签名 */
	private String groupAccountData(String json) {
		GlobalData data = GlobalData.getInstance();
		String appId = data.getAppId();
		// appid and data are URL-encoded, but the signature covers the raw strings: app id A, JSON
		// {} and key K sign the text A{}K.
		return "appid=" + SysUtils.getURLEncode(appId) + "&data=" + SysUtils.getURLEncode(json) + "&sign="
				+ SysUtils.getMD5(appId + json + data.getAppKey());
	}

	/**
	 * Payment requests use the same address format as account requests.
	 */
	protected String groupPayUrl(String page, String json) {
		return groupAccountUrl(page, json);
	}

	@Override
	protected void onPostExecute(Object result) {
		// With no listener the result is dropped.
		if (mListener != null) {
			mListener.onHttpRequestResult(result);
		}
	}
}
