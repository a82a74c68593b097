/*
 * Robolectric tests of the login screen's paths: account and password, quick login, mobile
 * registration, password reset and third-party web login, plus a game-server verify answer that
 * ends login as failed. open() runs init and then GameSDK.login() with nothing saved, so the login
 * screen comes up. Each successful login is awaited as a "2" callback to the game, after which the
 * Locojoyplatform singleton is read for the token, uid and names it left behind.
 */
package com.zenranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;

import com.zenranex.sdk.GameSDK;
import com.zenranex.sdk.LdSdk;
import com.zenranex.sdk.Locojoyplatform;
import com.zenranex.sdk.activity.LJCheckLoginActivity;
import com.zenranex.sdk.activity.LJThirdLoginActivity;
import com.zenranex.sdk.common.LJUserCollection;
import com.zenranex.sdk.server.LJReqMsg;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.PlatformServer;

/** The login screen (LJCheckLoginActivity) as GameSDK.login() opens it with no saved account. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    private static final String MOBILE = "13800000001";
    private PlatformServer server;
    private TCG tcg;
    /**
     * The singleton a finished login fills in; tests read it only after callback 2 has arrived.
     */
    private final Locojoyplatform sdk = Locojoyplatform.getInstance();

    @Before
    public void setUp() throws Exception {
        server = Flows.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LJCheckLoginActivity open() throws InterruptedException {
        tcg = Flows.startAndInit();
        GameSDK.login();
        return Flows.next(tcg, LJCheckLoginActivity.class);
    }

    @Test
    public void accountLoginSavesTheAccountKeepsItsMessagesAndReachesTheGame() throws Exception {
        String id = server.addAccount("player1", "secret1");
        LJCheckLoginActivity screen = open();
        // An empty password is refused on the screen; toastAfter waits for a new toast, so an
        // older one cannot pass the check.
        assertEquals("账号和密码不能为空", Flows.toastAfter(() -> Flows.enter(screen, "player1", "")));
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // no request, so no progress dialog
        // A wrong password is refused by the server; the screen stays open and no login is
        // recorded.
        assertEquals("密码错误", Flows.toastAfter(() -> Flows.enter(screen, "player1", "wrong")));
        assertFalse(screen.isFinishing() || sdk.isLoginSuccess());

        Flows.enter(screen, "player1", "secret1");
        Flows.waitForCallback(2);
        assertTrue(screen.isFinishing() && sdk.isLoginSuccess());
        assertEquals(server.account("player1").getString("token"), sdk.getToken());
        // The uid is the id addAccount returned, and GameSDK's user ID matches it.
        assertEquals(id, sdk.getUid());
        assertEquals("player1 player1", sdk.getNickName() + " " + sdk.getAccountName());
        assertEquals(id, GameSDK.getUserID());
        assertFalse(GameSDK.getSession().isEmpty());
        // The saved user list, read fresh from disk, has this account as its latest login.
        LJUserCollection saved = new LJUserCollection();
        saved.initFromFile(tcg);
        assertEquals(id, saved.getLatestLoginUser().accountId);
        // The account's messages are written to "<uid>.cfg" some time after login, so the file is
        // polled until it holds one, titled "Welcome".
        Wait.until(() -> LJReqMsg.readMessages(tcg, id + ".cfg").length() == 1, 5000);
        assertEquals("Welcome", LJReqMsg.readMessages(tcg, id + ".cfg").getJSONObject(0).getString("title"));
    }

    @Test
    public void aVerifyAnswerWithoutLoginTimeAndSignEndsTheLoginAsFailed() throws Exception {
        // Port 0 lets the system pick a free port; every verify request gets only code "1", with
        // no login time or sign.
        HttpServer game = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        game.createContext("/game/login", ex -> {
            byte[] answer = "{\"code\":\"1\"}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        game.start();
        try {
            server.addAccount("player1", "secret1");
            LJCheckLoginActivity screen = open();
            Field url = LdSdk.class.getDeclaredField("mLoginUrl");
            url.setAccessible(true);
            // mLoginUrl is private to LdSdk, so reflection sets it on the object read from
            // GameSDK's static mSdk, after open() so init has run.
            url.set(StartTest.field(GameSDK.class, null, "mSdk"),
                    "http://127.0.0.1:" + game.getAddress().getPort() + "/game/login");
            Flows.enter(screen, "player1", "secret1");
            // The login ends with callback 4, and no "2" callback reaches the game.
            Flows.waitForCallback(4);
            assertFalse(Flows.callbacks().stream().anyMatch(c -> c.startsWith("2 ")));
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            game.stop(0);
        }
    }

    @Test
    public void quickLoginGivesTheSameDeviceTheSameAccount() throws Exception {
        Flows.click(open(), "lj_btn_no_login");
        Flows.waitForCallback(2);
        String uid = sdk.getUid();
        // Quick login creates a server account of usertype "2".
        assertEquals("2", server.account(sdk.getAccountName()).getString("usertype"));
        // A second quick login, from the login screen reached through the other-account item,
        // gives the same uid, because the device maps to one account.
        Flows.click(Flows.otherAccount(tcg), "lj_btn_no_login");
        Flows.waitForCallbacks(2, 2);
        assertEquals(uid, sdk.getUid());
    }

    @Test
    public void registerByMobileRefusesAWrongCodeThenLogsTheNewAccountIn() throws Exception {
        LJCheckLoginActivity screen = open();
        AlertDialog dialog = Flows.codeDialog(screen, "lj_btn_register", server, MOBILE, "pass1");
        String code = server.smsCode(MOBILE);
        // codeDialog typed the real code; a leading "0" makes it wrong.
        Flows.type(dialog, "lj_et_code", "0" + code);
        assertEquals("验证码错误", Flows.toastAfter(() -> Flows.click(dialog, "lj_register_complete")));
        Flows.type(dialog, "lj_et_code", code);
        Flows.click(dialog, "lj_register_complete");
        Flows.waitForCallback(2);
        // Success closes both the dialog and the login screen, and the token is that of the
        // account named by the mobile.
        assertTrue(screen.isFinishing() && !dialog.isShowing());
        assertEquals(server.account(MOBILE).getString("token"), sdk.getToken());
        // accessLog is checked for the password, which must not appear in any request line.
        assertFalse(server.accessLog().contains("pass1")); // the password went in a POST body
    }

    @Test
    public void foundPasswordReplacesTheOldOne() throws Exception {
        // Registers MOBILE with old1 and logs it in, the first callback 2.
        Flows.click(Flows.codeDialog(open(), "lj_btn_register", server, MOBILE, "old1"), "lj_register_complete");
        Flows.waitForCallback(2);
        LJCheckLoginActivity screen = Flows.otherAccount(tcg);
        Flows.type(screen, "lj_et_username", MOBILE);
        // After a reset to new1 through find-password, old1 is refused and new1 brings the second
        // login.
        AlertDialog dialog = Flows.codeDialog(screen, "tj_tv_findPassword", server, MOBILE, "new1");
        assertEquals("密码已重置", Flows.toastAfter(() -> Flows.click(dialog, "lj_register_complete")));
        assertEquals("密码错误", Flows.toastAfter(() -> Flows.enter(screen, MOBILE, "old1")));
        Flows.enter(screen, MOBILE, "new1");
        Flows.waitForCallbacks(2, 2);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void qqLoginThroughTheWebPageClosesTheLoginScreen() throws Exception {
        LJCheckLoginActivity screen = open();
        Flows.click(screen, "lj_sina_btn");
        Wait.until(() -> shadowOf(screen).peekNextStartedActivity() != null, 20000);
        // getNextStartedActivity takes the sina intent (loginType 3) off the queue, so the qq
        // intent comes next.
        assertEquals(3, shadowOf(screen).getNextStartedActivity().getIntExtra("loginType", 0));
        Flows.click(screen, "lj_qq_btn");
        Wait.until(() -> shadowOf(screen).peekNextStartedActivity() != null, 20000);
        // peek leaves the qq intent (loginType 2) queued for Flows.next.
        assertEquals(2, shadowOf(screen).peekNextStartedActivity().getIntExtra("loginType", 0));
        LJThirdLoginActivity third = Flows.next(screen, LJThirdLoginActivity.class);

        WebView web = third.findViewById(third.getResID("lj_third_login_webview", "id"));
        // The page is fetched directly with redirects off, so its Location header can be handed to
        // the WebViewClient as a redirect would be.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location"));
        Flows.waitForCallback(2);
        assertEquals("QQ user", sdk.getNickName());
        // The third screen's result code comes back under request code 100, and the login screen
        // closes.
        shadowOf(screen).callOnActivityResult(100, shadowOf(third).getResultCode(), null);
        assertTrue(screen.isFinishing());
    }
}
