/*
 * Single result callback for adapters: onCallBack receives one of the RET_ codes below plus a
 * short message, e.g. ZenranexSDK reports RET_PAY_FAIL with "fail".
 */
package com.zenranex.sdk;

public interface SdkListener {

	static final int RET_INIT_SUCCESS = 0;// 初始化成功
	static final int RET_INIT_FAIL = 1;// 初始化失败
	static final int RET_LOGIN_SUCCESS = 2;// 登陆成功
	static final int RET_LOGIN_NO_NEED = 3;// 无需登陆
	static final int RET_LOGIN_FAIL = 4;// 登陆失败
	static final int RET_LOGOUT_SUCCESS = 5;// 登出成功
	static final int RET_LOGOUT_FAIL = 6;// 登出失败
	static final int RET_ACCOUNTSWITCH_SUCCESS = 7;// 切换账号成功
	static final int RET_ACCOUNTSWITCH_FAIL = 8;// 切换账号失败
	static final int RET_PAY_SUCCESS = 9;// 支付成功
	static final int RET_PAY_FAIL = 10;// 支付失败
	static final int RET_EXIT = 11;// 退出结果

	void onCallBack(int ret, String msg);

}
