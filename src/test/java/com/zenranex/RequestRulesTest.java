/*
 * Checks the request layer against PlatformServer: signing a login with the app key, what a failed
 * request leaves in the response, and how responses parse missing keys or non-JSON text. The login
 * helper writes the app id, key and URL into the GlobalData singleton before each request, so the
 * second and third logins in a test use the new values. LoginRequestTask hands its answer to a
 * callback asynchronously, and the helper polls for it for up to ten seconds.
 */
package com.zenranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenranex.sdk.common.GlobalData;
import com.zenranex.sdk.server.BaseRsq;
import com.zenranex.sdk.server.ConsumeRecordRsq;
import com.zenranex.sdk.server.LoginReq;
import com.zenranex.sdk.server.LoginRequestTask;
import com.zenranex.sdk.server.LoginRsp;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

    /** A login request as the login screen sends it, with the app id, key and address set as given. */
    private static LoginRsp login(String appId, String appKey, String url) throws InterruptedException {
        GlobalData.getInstance().setAppId(appId);
        GlobalData.getInstance().setAppKey(appKey);
        GlobalData.getInstance().setURL(url);
        LoginReq req = new LoginReq();
        req.UserId = "player1";
        req.Passwd = "secret1";
        req.DeviceInfo = "{}";
        AtomicReference<Object> answer = new AtomicReference<>();
        new LoginRequestTask(answer::set).execute(req);
        // Polling is needed because execute returns before the answer arrives; a null reference
        // means the callback has not run yet.
        Wait.until(() -> answer.get() != null, 10000);
        return (LoginRsp) answer.get();
    }

    @Test
    public void theSignIsMadeWithTheAppKeyAndCheckedByThePlatform() throws Exception {
        PlatformServer server = Flows.server();
        try {
            server.addAccount("player1", "secret1");
            String url = "http://127.0.0.1:" + Flows.PORT + "/sdk/";
            // Code 1 is success: the account name comes back and the server holds the issued
            // token.
            LoginRsp ok = login("10001", "zenranex-app-key-10001", url);
            assertEquals(1, ok.code);
            assertEquals("player1", ok.accountName);
            assertTrue(server.knowsToken(ok.token));
            // The same app id signed with another key gives code 3, and an unknown app id with the
            // right key gives code 2, so both the key and the id are checked.
            assertEquals(3, login("10001", "another-key", url).code);
            assertEquals(2, login("10002", "zenranex-app-key-10001", url).code);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFailedRequestLeavesTheCodeNotOne() throws Exception {
        // No server is started in this test, so nothing listens on the port and the failed request
        // keeps code -1 and an empty token.
        LoginRsp rsp = login("10001", "zenranex-app-key-10001", "http://127.0.0.1:" + Flows.PORT + "/sdk/");
        assertEquals(-1, rsp.code);
        assertEquals("", rsp.token);
    }

    @Test
    public void answersWithMissingKeysOrNoJsonGiveEmptyValues() {
        LoginRsp login = new LoginRsp();
        // Keys missing from the JSON read as an empty string or zero, not null.
        login.parse("{\"code\":1}");
        assertEquals(1, login.code);
        assertEquals("", login.uid);
        assertEquals(0, login.isBind);
        ConsumeRecordRsq records = new ConsumeRecordRsq();
        records.parse("{\"code\":1,\"list\":[{\"way\":\"p1\"}]}");
        assertEquals("p1", records.list.get(0).optString("way"));
        BaseRsq empty = new BaseRsq();
        // Empty text and an HTML error page both leave code -1.
        empty.parse("");
        assertEquals(-1, empty.code);
        BaseRsq html = new BaseRsq();
        html.parse("<html>502</html>");
        assertEquals(-1, html.code);
        ConsumeRecordRsq none = new ConsumeRecordRsq();
        // An answer with no list key still gives an empty, non-null list.
        none.parse("{\"code\":5}");
        assertTrue(none.list.isEmpty());
    }
}
