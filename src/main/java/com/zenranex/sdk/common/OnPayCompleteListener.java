/*
 * Base class for the game's payment result handler: finishPayProcess passes the state code
 * straight to the subclass's onComplete.
 */
package com.zenranex.sdk.common;

public abstract class OnPayCompleteListener {
	public void finishPayProcess(int stateCode) {
		onComplete(stateCode);
	}

	/**
	 * SDK支付成功及失败提示
	 */
	protected abstract void onComplete(int stateCode);
}
