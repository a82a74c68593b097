/*
 * Singleton that starts the new-message query and keeps the last answer as a flag. The reply goes
 * to the caller's listener, and isNewMessage only changes once that listener passes the reply back
 * through setGetNewMessage.
 */
package com.zenranex.sdk.common;

import com.zenranex.sdk.server.GetNewMsgRsp;
import com.zenranex.sdk.server.GetNewMsgTask;
import com.zenranex.sdk.server.HttpRequestResultListener;

/**
 * 是否有新消息，浮动按钮据此显示标记
 */
public class LJIsGetNewMessage {
	private static LJIsGetNewMessage mInstance = null;
	private boolean mNewMessage = false;

	public synchronized static LJIsGetNewMessage getInstance() {
		if (mInstance == null) {
			mInstance = new LJIsGetNewMessage();
		}
		return mInstance;
	}

	public void isGetNewMessage(HttpRequestResultListener listener, String token) {
		new GetNewMsgTask(listener).execute(token);
	}

	public void setGetNewMessage(Object result) {
		GetNewMsgRsp rsp = (GetNewMsgRsp) result;
		// Only code 1 together with isNew 1 sets the flag; any other reply clears it, so a failed
		// reply with code -1 gives false even if the previous answer was true.
		mNewMessage = rsp.code == 1 && rsp.isNew == 1;
	}

	public boolean isNewMessage() {
		return mNewMessage;
	}
}
