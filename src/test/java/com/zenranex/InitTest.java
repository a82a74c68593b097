package com.zenranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.zenranex.sdk.GameSDK;
import com.zenranex.sdk.Locojoyplatform;
import com.zenranex.sdk.common.LJState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = Flows.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initThroughGameSdkReachesTheGame() throws Exception {
        TCG tcg = Flows.startAndInit();
        assertTrue(Locojoyplatform.getInstance().isInitSuccess());
        assertEquals(java.util.List.of("0 success"), Flows.callbacks());
        Wait.until(() -> tcg.getSharedPreferences("lj_user_data", 0).contains("lj_web_url_2"), 5000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aNewerVersionOnThePlatformOffersItsDownload() throws Exception {
        String url = "http://127.0.0.1:18765/download/tcg-2.0.apk";
        server.setLatestVersion("2.0", url);
        TCG tcg = Flows.startAndInit();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(url, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(tcg).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    @Test
    public void anotherKeyOnThePlatformFailsInitAndLoginSaysSo() throws Exception {
        server.setAppKey("10001", "another-key");
        TCG tcg = Robolectric.buildActivity(TCG.class).setup().get();
        GameSDK.init();
        Flows.waitForCallback(1);
        assertEquals(2, LJState.getInstance().getState());
        assertFalse(Locojoyplatform.getInstance().isInitSuccess());
        GameSDK.login();
        assertEquals("Zenranex SDK未初始化，请先初始化！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tcg).getNextStartedActivity());
    }

    @Test
    public void loginAfterInitOpensTheLoginScreen() throws Exception {
        server.addAccount("player1", "secret1");
        TCG tcg = Flows.startAndInit();
        Flows.login(tcg, "player1", "secret1");
        assertTrue(Locojoyplatform.getInstance().isLoginSuccess());
        assertFalse(GameSDK.getSession().isEmpty());
    }
}
