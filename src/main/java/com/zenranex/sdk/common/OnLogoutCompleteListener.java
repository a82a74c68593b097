package com.zenranex.sdk.common;

public abstract class OnLogoutCompleteListener {
	private boolean destroyed = false;

	public void finishLogoutProcess(int stateCode) {
		if (!this.destroyed) {
			onComplete(stateCode);
		}
	}

	public void destroy() {
		this.destroyed = true;
	}

	/**
	 * SDK登出成功及失败提示
	 */
	protected abstract void onComplete(int paramInt);
}
