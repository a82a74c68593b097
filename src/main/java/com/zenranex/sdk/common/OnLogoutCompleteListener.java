/*
 * Base class for the game's logout result handler: finishLogoutProcess passes the state code
 * straight to the subclass's onComplete.
 */
package com.zenranex.sdk.common;

public abstract class OnLogoutCompleteListener {
	public void finishLogoutProcess(int stateCode) {
		onComplete(stateCode);
	}

	/**
	 * SDK登出成功及失败提示
	 */
	protected abstract void onComplete(int stateCode);
}
