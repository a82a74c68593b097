package com.zenranex;

import com.zenranex.sdk.GameSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubserver.PlatformServer;

/**
 * The program's start (README): the stand-in server of stubs/, then TCG launched under Robolectric
 * as a device would launch it, and the native game's first call, GameSDK.init(). The app's log
 * goes to standard output. Not a test: surefire runs it only when named (-Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        PlatformServer server = new PlatformServer(Integer.getInteger("stub.port", 18765));
        server.start();
        try {
            TCG tcg = Robolectric.buildActivity(TCG.class).setup().get();
            GameSDK.init();
            // init's callback, then the web addresses that init goes on to load
            Wait.until(() -> ShadowLog.getLogsForTag("GameEngine").stream()
                    .anyMatch(l -> l.msg.startsWith("sdk callback")), 20000);
            Wait.until(() -> tcg.getSharedPreferences("lj_user_data", 0).contains("lj_web_url_2"), 5000);
        } finally {
            server.stop();
        }
    }
}
