package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for TalkingData's game analytics SDK, which no registry serves: it only logs the
 * calls it gets (tag "TalkingData") and sends nothing anywhere.
 */
public class TalkingDataGA {

	public static void init(Context context, String appId, String channelId) {
		Log.d("TalkingData", "GA init " + appId + " " + channelId);
	}

	public static void onPause(Activity activity) {
		Log.d("TalkingData", "GA onPause");
	}

	public static void onResume(Activity activity) {
		Log.d("TalkingData", "GA onResume");
	}
}
