package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for TalkingData's ad tracking SDK, which no registry serves: it only logs the call
 * it gets (tag "TalkingData") and sends nothing anywhere.
 */
public class TalkingDataAppCpa {

	public static void init(Context context, String appId, String channelId) {
		Log.d("TalkingData", "AppCpa init " + appId + " " + channelId);
	}
}
