package com.zenranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenranex.sdk.Locojoyplatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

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
}
