package com.zenranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zenranex.sdk.GameSDK;
import com.zenranex.sdk.Locojoyplatform;
import com.zenranex.sdk.activity.LJTokenLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class TokenLoginTest {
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
    public void savedAccountLogsInWithItsToken() throws Exception {
        server.addAccount("player1", "secret1");
        TCG tcg = Flows.startAndInit();
        Flows.login(tcg, "player1", "secret1");
        GameSDK.login();
        LJTokenLoginActivity screen = Flows.next(tcg, LJTokenLoginActivity.class);
        assertEquals("player1", ((TextView) screen.findViewById(screen.getResID("lj_et_username", "id"))).getText().toString());
        screen.findViewById(20000).performClick();
        Wait.until(() -> Flows.callbacks().stream().filter(c -> c.startsWith("2 ")).count() == 2, 20000);
        assertTrue(Locojoyplatform.getInstance().isLoginSuccess());
    }
}
