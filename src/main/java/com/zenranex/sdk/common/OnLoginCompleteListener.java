/*
 * Base class for the game's login result handler: finishLoginProcess passes the state code
 * straight to the subclass's onComplete.
 */
package com.zenranex.sdk.common;

public abstract class OnLoginCompleteListener {
	public void finishLoginProcess(int stateCode) {
		onComplete(stateCode);
	}

	/**
	 * SDK登录成功及失败提示
	 */
	protected abstract void onComplete(int stateCode);
}
