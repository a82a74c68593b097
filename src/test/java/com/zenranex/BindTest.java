/*
 * Robolectric tests of binding a mobile number to a saved account, driven through GameSDK against
 * a local PlatformServer that holds player1. Every test first logs player1 in through the login
 * screen so it is saved, then reopens login to reach the token screen. logins() counts the game
 * callbacks that begin with "2 ", and bind() types a mobile, reads the SMS code the server
 * recorded for it, types a new password and submits. The tests cover a plain bind, an account
 * already bound from another device, and an email-only account.
 */
package com.zenranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.zenranex.sdk.GameSDK;
import com.zenranex.sdk.activity.LJBindActivity;
import com.zenranex.sdk.activity.LJBindEmailActivity;
import com.zenranex.sdk.activity.LJCheckLoginActivity;
import com.zenranex.sdk.activity.LJTokenLoginActivity;
import com.zenranex.sdk.common.LJFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class BindTest {
    private PlatformServer server;
    /**
     * Set by tokenScreen; Flows.next needs it to find what GameSDK.login() started.
     */
    private TCG tcg;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test on the fixed port, stopped in tearDown so the next test can bind
        // it.
        server = Flows.server();
        server.addAccount("player1", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A first login saves player1; GameSDK.login() then opens the token screen. */
    private LJTokenLoginActivity tokenScreen() throws Exception {
        tcg = Flows.startAndInit();
        Flows.login(tcg, "player1", "secret1");
        GameSDK.login();
        // Flows.next asserts the started class, so if player1 was not saved this fails here.
        return Flows.next(tcg, LJTokenLoginActivity.class);
    }

    private static long logins() {
        // Callbacks arrive as "ret msg"; Flows.login already waited for one, so right after
        // tokenScreen this returns 1.
        return Flows.callbacks().stream().filter(c -> c.startsWith("2 ")).count();
    }

    /** Mobile, the code the stand-in sent to it, a new password; until the screen closes. */
    private void bind(LJBindActivity screen, String mobile, String password) throws Exception {
        Flows.type(screen, "lj_et_mobile", mobile);
        Flows.click(screen, "lj_btn_getcode");
        // The code exists on the server only once the request lands, so it is polled for up to 20
        // s.
        Wait.until(() -> server.smsCode(mobile) != null, 20000);
        Flows.type(screen, "lj_et_code", server.smsCode(mobile));
        Flows.type(screen, "lj_et_password", password);
        Flows.click(screen, "lj_bind");
        Wait.until(screen::isFinishing, 20000);
    }

    @Test
    public void unboundAccountLogsInThenBindsAMobile() throws Exception {
        LJTokenLoginActivity token = tokenScreen();
        // Clicking 20001 logs the saved account in; the wait needs the screen closed and a second
        // login, 1 from tokenScreen plus this one.
        token.findViewById(20001).performClick();
        Wait.until(() -> token.isFinishing() && logins() == 2, 20000);
        // An unbound account is sent from the token screen to the bind screen.
        LJBindActivity screen = Flows.next(token, LJBindActivity.class);
        // With no mobile, the get-code button only toasts.
        Flows.click(screen, "lj_btn_getcode");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        Flows.type(screen, "lj_et_mobile", "13800000001");
        Flows.click(screen, "lj_bind");
        assertEquals("手机号和验证码不能为空", ShadowToast.getTextOfLatestToast());
        // No code was ever requested for the mobile, so the earlier bind click stopped on the
        // screen.
        assertNull(server.smsCode("13800000001"));
        // A wrong code "0" is refused by the server and the screen stays open.
        Flows.type(screen, "lj_et_code", "0");
        Flows.click(screen, "lj_bind");
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertFalse(screen.isFinishing());
        bind(screen, "13800000001", "newpass1");

        GameSDK.login();
        LJTokenLoginActivity again = Flows.next(tcg, LJTokenLoginActivity.class);
        // After the bind the saved account shows the mobile as its name, and 20001 is hidden.
        assertEquals("13800000001", ((TextView) again.findViewById(again.getResID("lj_et_username", "id"))).getText().toString());
        assertEquals(View.GONE, again.findViewById(20001).getVisibility());
        // Logging in as player1 with newpass1 proves the bind also set the password; the count
        // reaches 3.
        again.findViewById(20002).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(again.getResID("lj_other_item", "id")).performClick();
        LJCheckLoginActivity login = Flows.next(again, LJCheckLoginActivity.class);
        Flows.type(login, "lj_et_username", "player1");
        Flows.type(login, "lj_et_secret", "newpass1");
        Flows.click(login, "lj_btn_login");
        Wait.until(() -> logins() == 3, 20000);
    }

    @Test
    public void accountBoundElsewhereLogsInPlainly() throws Exception {
        LJTokenLoginActivity token = tokenScreen();
        // The saved config while still unbound, written back after the bind.
        String unbound = new LJFile().readUserConfig(tcg);
        token.findViewById(20001).performClick();
        Wait.until(token::isFinishing, 20000);
        bind(Flows.next(token, LJBindActivity.class), "13800000002", "secret2");
        new LJFile().writeUserConfig(tcg, unbound); // this device still holds the account as unbound

        GameSDK.login();
        token = Flows.next(tcg, LJTokenLoginActivity.class);
        // The server already knows the binding, so login goes through as the third with no bind
        // screen started.
        token.findViewById(20001).performClick();
        Wait.until(() -> logins() == 3, 20000);
        assertNull(shadowOf(token).getNextStartedActivity());
    }

    @Test
    public void emailOnlyAccountBindsAMobileOnTheEmailScreen() throws Exception {
        // With an email on the account, clicking 20001 starts a screen with no new login reaching
        // the game, so logins() stays 1.
        server.setEmail("player1", "p1@example.com");
        LJTokenLoginActivity token = tokenScreen();
        token.findViewById(20001).performClick();
        Wait.until(() -> shadowOf(token).peekNextStartedActivity() != null, 20000);
        assertEquals(1, logins());
        LJBindEmailActivity screen = Flows.next(token, LJBindEmailActivity.class);
        assertEquals("p1@example.com", ((TextView) screen.findViewById(screen.getResID("lj_email", "id"))).getText().toString());
        // bind() takes an LJBindActivity, so the email screen is one of its subclasses; afterwards
        // the server account holds the mobile.
        bind(screen, "13800000003", "secret3");
        assertEquals("13800000003", server.account("player1").getString("mobile"));

        // Clicking 20000 on the token screen still held then brings the second login.
        token.findViewById(20000).performClick();
        Wait.until(() -> logins() == 2, 20000);
    }
}
