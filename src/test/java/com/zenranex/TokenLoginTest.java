/*
 * Exercises saved accounts: logging in again with a stored token through LJTokenLoginActivity, a
 * token the server no longer knows, the account picker dialog, logout, and the rules
 * LJUserCollection applies when saving and loading. setUp gives each test a fresh PlatformServer
 * with player1, and tearDown stops it. A test that restarts the server stores the new one in the
 * same field, so tearDown stops whichever server is current. The open helper calls GameSDK.login()
 * after a first login has stored an account, which brings up the token screen.
 */
package com.zenranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenranex.sdk.GameSDK;
import com.zenranex.sdk.Locojoyplatform;
import com.zenranex.sdk.activity.LJCheckLoginActivity;
import com.zenranex.sdk.activity.LJTokenLoginActivity;
import com.zenranex.sdk.common.LJFile;
import com.zenranex.sdk.common.LJIsGetNewMessage;
import com.zenranex.sdk.common.LJUserCollection;
import com.zenranex.sdk.common.LJUserInfo;
import com.zenranex.sdk.common.OnLogoutCompleteListener;
import com.zenranex.sdk.server.LJReqMsg;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.PlatformServer;

/** Saved accounts: their rules, their screen (LJTokenLoginActivity) on a new GameSDK.login(), and logout. */
@RunWith(RobolectricTestRunner.class)
public class TokenLoginTest {
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        // Kept in a field rather than a local so a test can replace it and tearDown still stops
        // the current one.
        server = Flows.server();
        server.addAccount("player1", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static LJTokenLoginActivity open(TCG tcg) {
        GameSDK.login();
        return Flows.next(tcg, LJTokenLoginActivity.class);
    }

    private static String shown(LJTokenLoginActivity screen) {
        // The username field shows the account the screen will log in with.
        return ((TextView) screen.findViewById(screen.getResID("lj_et_username", "id"))).getText().toString();
    }

    @Test
    public void savedAccountLogsInWithItsToken() throws Exception {
        TCG tcg = Flows.startAndInit();
        Flows.login(tcg, "player1", "secret1");
        String id = Locojoyplatform.getInstance().getUid();
        // The first login fetches one message into the per-uid file; waiting for it keeps that
        // fetch apart from the one after the token login.
        Wait.until(() -> LJReqMsg.readMessages(tcg, id + ".cfg").length() == 1, 5000);
        // The message is added only after the first fetch, so a second entry in the file and the
        // new-message flag can only come from the token login.
        server.addMessage("player1", "News", "new");
        LJTokenLoginActivity screen = open(tcg);
        assertEquals("player1", shown(screen));
        screen.findViewById(20000).performClick();
        Flows.waitForCallbacks(2, 2);
        assertTrue(Locojoyplatform.getInstance().isLoginSuccess());
        Wait.until(() -> LJIsGetNewMessage.getInstance().isNewMessage()
                && LJReqMsg.readMessages(tcg, id + ".cfg").length() == 2, 5000);
    }

    @Test
    public void aTokenTheServerForgotSendsThePlayerToTheLoginScreen() throws Exception {
        TCG tcg = Flows.startAndInit();
        Flows.login(tcg, "player1", "secret1");
        // The replacement server starts empty, so the token saved by the first login is unknown to
        // it.
        server.stop();
        server = Flows.server();
        LJTokenLoginActivity screen = open(tcg);
        assertEquals("请重新登录", Flows.toastAfter(() -> screen.findViewById(20000).performClick()));
        Flows.next(screen, LJCheckLoginActivity.class);
    }

    @Test
    public void accountListPicksRemovesAndLeadsToTheLoginScreen() throws Exception {
        server.addAccount("player2", "secret2");
        TCG tcg = Flows.startAndInit();
        Flows.login(tcg, "player1", "secret1");
        // Logging in as player2 through the other-account path makes player2 the latest login, so
        // the token screen preselects it.
        Flows.enter(Flows.otherAccount(tcg), "player2", "secret2");
        Flows.waitForCallbacks(2, 2);
        LJTokenLoginActivity screen = open(tcg);
        assertEquals("player2", shown(screen));

        screen.findViewById(20002).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.findViewById(screen.getResID("lj_accountname_listview", "id"));
        ListAdapter items = list.getAdapter();
        // Rows are built straight from the adapter; row 1 holds player2, so player1 is row 0.
        TextView second = items.getView(1, null, list).findViewById(screen.getResID("lj_item_accountname", "id"));
        assertEquals("player2", second.getText().toString());
        // Picking row 0 switches the shown account to player1 and closes the dialog.
        list.performItemClick(items.getView(0, null, list), 0, 0);
        assertEquals("player1", shown(screen));
        assertFalse(dialog.isShowing());

        screen.findViewById(20002).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Row 0 is removed twice because the list moves up after each removal, which clears both
        // saved accounts from the file.
        for (int i = 0; i < 2; i++) {
            items.getView(0, null, list).findViewById(screen.getResID("lj_close_img", "id")).performClick();
        }
        LJUserCollection saved = new LJUserCollection();
        saved.initFromFile(tcg);
        assertTrue(saved.getAllUser().isEmpty());
        // After the main looper runs its queued work, closing the dialog with no accounts left
        // leads to the login screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Flows.next(screen, LJCheckLoginActivity.class);
    }

    @Test
    public void logoutRecyclesTheSdkAndTheServerForgetsTheToken() throws Exception {
        TCG tcg = Flows.startAndInit();
        Flows.login(tcg, "player1", "secret1");
        String token = Locojoyplatform.getInstance().getToken();
        int[] result = {0};
        // result starts at 0, so the wait ends only once onComplete has run; 1 is the code
        // expected for success.
        Locojoyplatform.getInstance().logout(tcg, token, new OnLogoutCompleteListener() {
            @Override
            protected void onComplete(int code) {
                result[0] = code;
            }
        });
        Wait.until(() -> result[0] != 0, 20000);
        assertEquals(1, result[0]);
        assertFalse(server.knowsToken(token));
        assertFalse(Locojoyplatform.getInstance().isLoginSuccess());
    }

    @Test
    public void savedAccountsKeepOnePerIdFifteenAtMostAndTheLatestLogin() {
        LJUserCollection users = new LJUserCollection();
        for (int i = 1; i <= 17; i++) {
            LJUserInfo u = new LJUserInfo();
            // The 17th user reuses id 5, so 16 distinct ids go into a collection that keeps at
            // most 15.
            u.accountId = String.valueOf(i == 17 ? 5 : i);
            u.accountName = u.NickName = u.token = u.userType = u.mobile = u.email = u.thirdNickName = "t" + i;
            u.LatestLogin = true;
            users.addUser(u);
        }
        // Saving and reloading checks that the rules hold after a round trip through the file, not
        // only in memory.
        users.saveToFile(RuntimeEnvironment.getApplication());
        users.initFromFile(RuntimeEnvironment.getApplication());
        List<LJUserInfo> all = users.getAllUser();
        assertEquals(15, all.size());
        assertEquals("2", all.get(0).accountId); // 1 went over the cap; 5 was replaced, not kept twice
        // Id 5 ends up last, carrying the 17th token, and it is the latest login user even though
        // every entry set LatestLogin.
        assertEquals("t17", all.get(14).token);
        assertEquals(all.get(14), users.getLatestLoginUser());
    }

    @Test
    public void savedAccountsLoadWithoutAnEmailNicknameOrMobileAndPastAnEntryThatCannotBeRead() {
        Context app = RuntimeEnvironment.getApplication();
        LJUserCollection users = new LJUserCollection();
        for (int i = 1; i <= 2; i++) {
            LJUserInfo u = new LJUserInfo();
            u.accountId = u.accountName = u.token = u.userType = u.thirdNickName = "t" + i;
            u.LatestLogin = true;
            users.addUser(u); // email, NickName and mobile stay null
        }
        users.saveToFile(app);
        LJFile file = new LJFile();
        // An entry holding only an account name is spliced in front of the saved users by text
        // replacement; loading must skip it and keep the two real users.
        file.writeUserConfig(app, file.readUserConfig(app).replace("{\"user\":[", "{\"user\":[{\"accountName\":\"x\"},"));
        users.initFromFile(app);
        assertEquals(2, users.getAllUser().size());
        // A field never set stays null after loading.
        assertNull(users.getUserById("t1").email);
        assertEquals("t2", users.getLatestLoginUser().token);
    }
}
