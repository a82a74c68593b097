package com.zenranex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zenranex.sdk.GameSDK;
import com.zenranex.sdk.activity.LJCheckLoginActivity;
import com.zenranex.sdk.util.ResourceUtils;

import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import stubserver.PlatformServer;

/** The game's steps as the native game and a player take them, shared by the job tests. */
public final class Flows {
    private Flows() {}

    public static final int PORT = 18765;

    /** The stand-in server on the port the assets name; the caller stops it. */
    public static PlatformServer server() throws Exception {
        PlatformServer server = new PlatformServer(PORT);
        server.start();
        return server;
    }

    /** What reached the native game through GameSDK's listener, as "ret msg". */
    public static List<String> callbacks() {
        return ShadowLog.getLogsForTag("GameEngine").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("sdk callback ")).map(m -> m.substring("sdk callback ".length()))
                .collect(Collectors.toList());
    }

    public static void waitForCallback(int ret) throws InterruptedException {
        Wait.until(() -> callbacks().stream().anyMatch(c -> c.startsWith(ret + " ")), 20000);
    }

    /** TCG launched, then the native game's GameSDK.init() until its success reaches the game. */
    public static TCG startAndInit() throws InterruptedException {
        TCG tcg = Robolectric.buildActivity(TCG.class).setup().get();
        GameSDK.init();
        waitForCallback(0);
        return tcg;
    }

    /** The activity that {@code from} started last, which must be of {@code type}, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** {@link #next} once a background request has started it. */
    public static <T extends Activity> T started(Activity from, Class<T> type) throws InterruptedException {
        Wait.until(() -> shadowOf(from).peekNextStartedActivity() != null, 20000);
        return next(from, type);
    }

    public static void type(Activity screen, String id, String text) {
        ((EditText) screen.findViewById(ResourceUtils.getResID(screen, id, "id"))).setText(text);
    }

    public static void click(Activity screen, String id) {
        screen.findViewById(ResourceUtils.getResID(screen, id, "id")).performClick();
    }

    /** GameSDK.login() with no saved account, then name and password on the login screen. */
    public static LJCheckLoginActivity login(TCG tcg, String name, String password) throws InterruptedException {
        GameSDK.login();
        LJCheckLoginActivity screen = next(tcg, LJCheckLoginActivity.class);
        type(screen, "lj_et_username", name);
        type(screen, "lj_et_secret", password);
        click(screen, "lj_btn_login");
        waitForCallback(2);
        return screen;
    }
}
