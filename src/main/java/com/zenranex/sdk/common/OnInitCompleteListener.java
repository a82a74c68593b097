/*
 * Passes an init state code to the subclass's onComplete unless destroy was called first, in which
 * case finishInitProcess drops the result.
 */
package com.zenranex.sdk.common;

public abstract class OnInitCompleteListener {
	public static final int LJ_INIT_SUCCESS = 1;
	public static final int LJ_APPID_ERROR = 2;
	public static final int LJ_SIGN_ERROR = 3;
	public static final int LJ_ACCOUNTNAME_EXISTS = 4;
	private boolean destroyed = false;

	public void finishInitProcess(int stateCode) {
		if (!this.destroyed) {
			onComplete(stateCode);
		}
	}

	public void destroy() {
		this.destroyed = true;
	}

	/**
	 * SDK初始化成功及失败提示
	 */
	protected abstract void onComplete(int stateCode);
}
