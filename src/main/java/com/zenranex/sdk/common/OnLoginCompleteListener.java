package com.zenranex.sdk.common;

public abstract class OnLoginCompleteListener {
	private boolean destroyed = false;

	public void finishLoginProcess(int stateCode) {
		if (!this.destroyed) {
			onComplete(stateCode);
		}
	}

	public void destroy() {
		this.destroyed = true;
	}

	/**
	 * SDK登录成功及失败提示
	 */
	protected abstract void onComplete(int paramInt);
}
