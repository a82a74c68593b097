/*
 * Asks the platform for a web address of the given type and, only when the reply code is 1, stores
 * it in the private lj_user_data preferences under lj_web_url_ plus the type. The context and type
 * are kept in fields between loadAppWebURL and the asynchronous reply, so a second load made
 * before the first reply arrives overwrites them.
 */
package com.zenranex.sdk.common;

import android.content.Context;

import com.zenranex.sdk.server.GetThirdLoginUrlRequestTask;
import com.zenranex.sdk.server.GetThirdLoginUrlRsq;
import com.zenranex.sdk.server.HttpRequestResultListener;

/**
 * 向平台获取指定类型的网页地址，保存在用户数据中（"lj_web_url_" + 类型）
 */
public class AppWebURL implements HttpRequestResultListener {
	private Context mCtx;
	private String mType;

	public void loadAppWebURL(Context ctx, String type) {
		mCtx = ctx;
		mType = type;
		new GetThirdLoginUrlRequestTask(this).execute(type);
	}

	@Override
	public void onHttpRequestResult(Object result) {
		GetThirdLoginUrlRsq rsq = (GetThirdLoginUrlRsq) result;
		if (rsq.code == 1) {
			// A failed reply leaves any earlier stored address in place; commit writes
			// synchronously.
			mCtx.getSharedPreferences("lj_user_data", Context.MODE_PRIVATE).edit()
					.putString("lj_web_url_" + mType, rsq.url).commit();
		}
	}
}
