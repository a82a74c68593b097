package com.zenranex.sdk.common;

public abstract class OnPayCompleteListener {
	private boolean destroyed = false;

	public void finishPayProcess(int stateCode) {
		if (!this.destroyed) {
			onComplete(stateCode);
		}
	}

	public void destroy() {
		this.destroyed = true;
	}

	/**
	 * SDK支付成功及失败提示
	 */
	protected abstract void onComplete(int paramInt);
}
