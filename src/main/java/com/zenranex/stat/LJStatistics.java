/*
 * Counts launches and resumes in the private "lj_statistics" preferences: init keeps the game,
 * channel and key, and each count writes them again beside the raised counter.
 */
package com.zenranex.stat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 游戏自己的启动统计：保存传入的游戏ID、渠道ID和key，在应用的配置中计数启动和恢复次数。
 */
public class LJStatistics {
	private static LJStatistics mInstance = null;
	private String mGameId = "";
	private String mChannelId = "";
	private String mKey = "";

	public synchronized static LJStatistics getInstance() {
		if (mInstance == null) {
			mInstance = new LJStatistics();
		}
		return mInstance;
	}

	public void init(Activity activity, String gameId, String channelId, String key) {
		mGameId = gameId;
		mChannelId = channelId;
		mKey = key;
		count(activity, "launch_count");
	}

	/**
	 * Before init the ids are still "", so a resume counted first stores empty ids.
	 */
	public void onResume(Activity activity) {
		count(activity, "resume_count");
	}

	private void count(Activity activity, String name) {
		SharedPreferences sp = activity.getSharedPreferences("lj_statistics", Context.MODE_PRIVATE);
		// A missing counter reads as 0, so the first launch stores 1; commit writes before count
		// returns.
		sp.edit().putString("game_id", mGameId).putString("channel_id", mChannelId).putString("key", mKey)
				.putInt(name, sp.getInt(name, 0) + 1).commit();
	}
}
