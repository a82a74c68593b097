package com.zenranex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.zenranex.sdk.GameSDK;
import com.zenranex.sdk.activity.LJCheckLoginActivity;
import com.zenranex.sdk.activity.LJTokenLoginActivity;
import com.zenranex.sdk.util.ResourceUtils;

import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.PlatformServer;

/** The game's steps as the native game and a player take them, shared by the tests. */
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
        waitForCallbacks(ret, 1);
    }

    /** Waits until {@code count} callbacks {@code ret} have reached the native game. */
    public static void waitForCallbacks(int ret, long count) throws InterruptedException {
        Wait.until(() -> callbacks().stream().filter(c -> c.startsWith(ret + " ")).count() >= count, 20000);
    }

    /** Runs a player's step, waits for the toast it ends with and returns its text. */
    public static String toastAfter(Runnable step) throws InterruptedException {
        int shown = ShadowToast.shownToastCount();
        step.run();
        Wait.until(() -> ShadowToast.shownToastCount() > shown, 20000);
        return ShadowToast.getTextOfLatestToast();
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

    public static void type(Dialog dialog, String id, String text) {
        ((EditText) dialog.findViewById(ResourceUtils.getResID(dialog.getContext(), id, "id"))).setText(text);
    }

    public static void click(Activity screen, String id) {
        screen.findViewById(ResourceUtils.getResID(screen, id, "id")).performClick();
    }

    public static void click(Dialog dialog, String id) {
        dialog.findViewById(ResourceUtils.getResID(dialog.getContext(), id, "id")).performClick();
    }

    /** Name and password on the login screen, then its login button. */
    public static void enter(Activity screen, String name, String password) {
        type(screen, "lj_et_username", name);
        type(screen, "lj_et_secret", password);
        click(screen, "lj_btn_login");
    }

    /** GameSDK.login() with no saved account, then name and password on the login screen. */
    public static LJCheckLoginActivity login(TCG tcg, String name, String password) throws InterruptedException {
        GameSDK.login();
        LJCheckLoginActivity screen = next(tcg, LJCheckLoginActivity.class);
        enter(screen, name, password);
        waitForCallback(2);
        return screen;
    }

    /** GameSDK.login() with a saved account, then the account list's "other account" item: the login screen. */
    public static LJCheckLoginActivity otherAccount(TCG tcg) {
        GameSDK.login();
        LJTokenLoginActivity screen = next(tcg, LJTokenLoginActivity.class);
        screen.findViewById(20002).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), "lj_other_item");
        return next(screen, LJCheckLoginActivity.class);
    }

    /** The register or find-password dialog of {@code button}: a code sent to mobile, typed with password. */
    public static AlertDialog codeDialog(Activity screen, String button, PlatformServer server, String mobile,
            String password) throws InterruptedException {
        click(screen, button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        type(dialog, "lj_et_number", mobile);
        assertEquals("验证码已发送", toastAfter(() -> click(dialog, "lj_btn_getcode")));
        type(dialog, "lj_et_code", server.smsCode(mobile));
        type(dialog, "lj_et_password", password);
        return dialog;
    }
}
