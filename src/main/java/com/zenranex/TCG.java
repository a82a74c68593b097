/*
 * Activity that sets up the game's native side and its analytics when created, then passes each
 * lifecycle callback on to GameSDK. onCreate hands the native code its resource and storage paths,
 * then starts the analytics libraries with keys and a channel ID read back from native getters.
 * Later callbacks run the superclass first, then GameSDK, then any analytics hook.
 */
package com.zenranex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.zenranex.comm.MyActivity;
import com.zenranex.sdk.GameSDK;
import com.zenranex.stat.LJStatistics;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TalkingDataGA;

public class TCG extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        // Must run first: getAssertBasePath and the other PlatformHandler helpers read the
        // activity stored here, so calling them earlier would dereference a null context.
        PlatformHandler.setCurrentActivity(this);
        String expath = PlatformHandler.getAssertBasePath();
        // The slash is appended so native code gets a directory path that already ends with a
        // separator.
        PlatformHandler.setExResourcePath(expath + "/");
        
        String exStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        PlatformHandler.setExStorageDirectoryPath(exStoragePath);
        
		// The same native channel ID is passed to both analytics inits here and to LJStatistics
		// below.
		TalkingDataGA.init(this, PlatformHandler.getTDGAKey(), PlatformHandler.getChannelID());
		TalkingDataAppCpa.init(this, PlatformHandler.getTDADKey(), PlatformHandler.getChannelID());

		GameSDK.setCurrentActivity(this);

		LJStatistics.getInstance().init(this, PlatformHandler.getGameID(), PlatformHandler.getChannelID(), "YOUR_LJ_STATISTICS_KEY");
		
		Log.d("LJ", "************** TCG Platform Config **********************");
		// getIPAddress returns the first non-loopback address across all interfaces, IPv4 or IPv6,
		// or an empty string on a socket error.
		Log.d("LJ", "* IP = " + PlatformHandler.getIPAddress());
		Log.d("LJ", "* GAME_ID = " + PlatformHandler.getGameID());
		Log.d("LJ", "* CHANNEL_ID = " + PlatformHandler.getChannelID());
		Log.d("LJ", "* TDGA_KEY = " + PlatformHandler.getTDGAKey());
		Log.d("LJ", "* TDAD_KEY = " + PlatformHandler.getTDADKey());
		Log.d("LJ", "* EXPATH = " + expath);
		Log.d("LJ", "* SD-Card path = " + exStoragePath);
		Log.d("LJ", "**********************************************************");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
		GameSDK.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		GameSDK.onNewIntent(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		GameSDK.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		GameSDK.onPause();
		// Analytics pauses after GameSDK, mirroring onResume where it resumes last.
		TalkingDataGA.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameSDK.onResume();
		LJStatistics.getInstance().onResume(this);
		TalkingDataGA.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		GameSDK.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		GameSDK.onStop();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		GameSDK.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		GameSDK.onDestroy();
	}
}
