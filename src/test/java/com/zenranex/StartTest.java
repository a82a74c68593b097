/*
 * Launches TCG under Robolectric and checks what the launch hands on, through captured log lines,
 * shared preferences and reflection: resource and storage paths to the engine, analytics keys,
 * statistics counters, and a ZenranexSDK in GameSDK's static mSdk field. The second test swaps
 * that static field for a recording subclass to see the order in which activity lifecycle calls
 * are forwarded. It puts the real object back in finally, because the field outlives the test. The
 * helpers read ShadowLog messages by tag and private fields by reflection.
 */
package com.zenranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.zenranex.sdk.GameSDK;
import com.zenranex.sdk.LdSdk;
import com.zenranex.sdk.Locojoyplatform;
import com.zenranex.sdk.SdkListener;
import com.zenranex.sdk.ZenranexSDK;
import com.zenranex.sdk.common.LJState;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static List<String> logs(String tag) {
        // Only the message texts are kept, in logging order, so tests can look for exact lines.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Passing null as the target reads a static field, as is done for GameSDK.mSdk.
     */
    static Object field(Class<?> owner, Object target, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    @Test
    public void launchHandsPathsKeysAndTheSdkToTheirOwners() throws Exception {
        TCG tcg = Robolectric.buildActivity(TCG.class).setup().get();

        String assertDir = tcg.getDir("assert", Context.MODE_PRIVATE).getAbsolutePath();
        List<String> engine = logs("GameEngine");
        // The resource path is the private assert directory with a trailing slash, while the
        // EXPATH line checked below has none.
        assertTrue(engine.contains("resource path = " + assertDir + "/"));
        assertTrue(engine.contains("storage path = " + Environment.getExternalStorageDirectory().getAbsolutePath()));
        List<String> td = logs("TalkingData");
        assertTrue(td.contains("GA init TDGA-0001 zenranex"));
        assertTrue(td.contains("AppCpa init TDAD-0001 zenranex"));
        assertTrue(td.contains("GA onResume"));

        Object sdk = field(GameSDK.class, null, "mSdk");
        assertTrue(sdk instanceof ZenranexSDK);
        assertEquals(tcg, field(LdSdk.class, sdk, "mCurrActivity"));
        // the listener hands each callback to the native game
        ((SdkListener) field(LdSdk.class, sdk, "mListener")).onCallBack(SdkListener.RET_EXIT, "bye");
        // RET_EXIT appears as 11 in the engine log, followed by the message text.
        assertTrue(logs("GameEngine").contains("sdk callback 11 bye"));

        SharedPreferences stat = tcg.getSharedPreferences("lj_statistics", Context.MODE_PRIVATE);
        assertEquals("2001", stat.getString("game_id", ""));
        assertEquals("zenranex", stat.getString("channel_id", ""));
        // One launch and one resume after a fresh setup leave both counters at 1.
        assertEquals(1, stat.getInt("launch_count", 0));
        assertEquals(1, stat.getInt("resume_count", 0));

        List<String> config = logs("LJ");
        assertTrue(config.contains("* GAME_ID = 2001"));
        assertTrue(config.contains("* CHANNEL_ID = zenranex"));
        assertTrue(config.contains("* TDGA_KEY = TDGA-0001"));
        assertTrue(config.contains("* EXPATH = " + assertDir));
    }

    @Test
    public void lifecycleReachesTheSdkAndDestroyRecyclesThePlatform() throws Exception {
        ActivityController<TCG> controller = Robolectric.buildActivity(TCG.class).setup();
        List<String> calls = new ArrayList<>();
        // Each override records its call; destroy also calls super so the platform teardown still
        // runs and its effect on LJState can be checked.
        ZenranexSDK recorder = new ZenranexSDK() {
            @Override public void onPause() { calls.add("pause"); }
            @Override public void onResume() { calls.add("resume"); }
            @Override public void onStart() { calls.add("start"); }
            @Override public void onStop() { calls.add("stop"); }
            @Override public void onRestart() { calls.add("restart"); }
            @Override public void onNewIntent(Intent i) { calls.add("newIntent"); }
            @Override public void onActivityResult(int req, int res, Intent d) { calls.add("result " + req + " " + res); }
            @Override public void onWindowFocusChanged(boolean f) { calls.add("focus " + f); }
            @Override public void destroy() { calls.add("destroy"); super.destroy(); }
        };
        Field f = GameSDK.class.getDeclaredField("mSdk");
        f.setAccessible(true);
        Object real = f.get(null);
        // mSdk is static, so the recorder stays in place for the whole test and must be put back
        // in finally, or later tests would get it.
        f.set(null, recorder);
        try {
            // login before init only warns, but it gives the platform its context
            Locojoyplatform.getInstance().login(controller.get(), null);
            // A nonzero state is set so the final check shows that destroying the activity resets
            // it to 0.
            LJState.getInstance().setState(3);

            // Robolectric's restart runs onRestart and then onStart, which is why "start" follows
            // "restart" in the expected list.
            controller.pause().stop().restart().resume().newIntent(new Intent());
            controller.windowFocusChanged(true);
            // onActivityResult is called on GameSDK directly, not through the controller, and must
            // reach the SDK with its request and result codes.
            GameSDK.onActivityResult(7, 1, null);
            // This second pause and stop come before destroy, matching the last three expected
            // entries.
            controller.pause().stop().destroy();

            assertEquals(List.of("pause", "stop", "restart", "start", "resume", "newIntent",
                    "focus true", "result 7 1", "pause", "stop", "destroy"), calls);
            assertEquals(0, LJState.getInstance().getState());
        } finally {
            f.set(null, real);
        }
    }

    @Test
    public void functionSupportAnswersForZenranexSdksOwnMethods() {
        Robolectric.buildActivity(TCG.class).setup();
        // Support is answered for methods ZenranexSDK has; logout is expected to be unsupported.
        assertTrue(GameSDK.isFunctionSupported("login"));
        assertTrue(GameSDK.isFunctionSupported("pay"));
        assertFalse(GameSDK.isFunctionSupported("logout"));
    }
}
