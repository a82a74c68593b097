package com.zenranex.sdk.server;

import android.os.AsyncTask;

import com.android.third.SysUtils;
import com.zenranex.sdk.common.GlobalData;

/**
 * 平台请求的后台任务：doInBackground发请求，结果在主线程交给回调
 */
public abstract class BaseRequestTask extends AsyncTask<Object, Integer, Object> {
	private HttpRequestResultListener mListener;

	public BaseRequestTask(HttpRequestResultListener listener) {
		mListener = listener;
	}

	/** 请求地址：URL + 页面 + 请求数据、应用ID及用应用key做的签名 */
	protected String groupAccountUrl(String page, String json) {
		GlobalData data = GlobalData.getInstance();
		String appId = data.getAppId();
		return data.getURL() + page + "?appid=" + SysUtils.getURLEncode(appId) + "&data="
				+ SysUtils.getURLEncode(json) + "&sign=" + SysUtils.getMD5(appId + json + data.getAppKey());
	}

	protected String groupPayUrl(String page, String json) {
		return groupAccountUrl(page, json);
	}

	@Override
	protected void onPostExecute(Object result) {
		if (mListener != null) {
			mListener.onHttpRequestResult(result);
		}
	}
}
