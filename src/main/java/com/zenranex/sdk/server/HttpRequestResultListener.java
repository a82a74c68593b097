/*
 * Callback that receives a request's parsed reply as an Object, which the implementer casts to the
 * reply type it expects.
 */
package com.zenranex.sdk.server;

/**
 * http请求结果回调
 */
public interface HttpRequestResultListener {
	void onHttpRequestResult(Object result);
}
