/*
 * Drives the user centre opened from the floating toolbar: the new-message dot, the account page
 * (nickname, password, unbinding the mobile) and the recharge page with its balance, record lists
 * and two payment routes. Each test logs player1 in against a fresh PlatformServer and waits for
 * the welcome message to be saved. It then acts on screens by resource name and waits for toasts
 * and server state, because requests finish asynchronously. tearDown hides the toolbar, stops the
 * server and clears the PayTask paid flag, so the float and payment state set by one test don't
 * carry into the next.
 */
package com.zenranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.mokredit.payment.MktPayment;
import com.zenranex.sdk.GameSDK;
import com.zenranex.sdk.LdSdk;
import com.zenranex.sdk.Locojoyplatform;
import com.zenranex.sdk.SdkListener;
import com.zenranex.sdk.activity.LJBindActivity;
import com.zenranex.sdk.activity.LJPayActivity;
import com.zenranex.sdk.activity.LJRechargeActivity;
import com.zenranex.sdk.activity.LJTabActivity;
import com.zenranex.sdk.common.GlobalData;
import com.zenranex.sdk.common.LJUserCollection;
import com.zenranex.sdk.common.LJUserInfo;
import com.zenranex.sdk.server.LJReqMsg;
import com.zenranex.sdk.util.AF;
import com.zenranex.sdk.util.ResourceUtils;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    /**
     * Set on the server before login so the account page shows a bound mobile.
     */
    private static final String MOBILE = "13800000001";
    private PlatformServer server;
    private TCG tcg;

    @Before
    public void setUp() throws Exception {
        server = Flows.server();
        server.addAccount("player1", "secret1");
    }

    @After
    public void tearDown() {
        GameSDK.hideToolBar();
        server.stop();
        PayTask.setPaid(false);
    }

    /** Logged in, the stand-in's welcome message kept at login. */
    private void login() throws Exception {
        tcg = Flows.startAndInit();
        Flows.login(tcg, "player1", "secret1");
        // The welcome message must be saved before tests count message rows, or the count could
        // change while they check it.
        Wait.until(() -> LJReqMsg.readMessages(tcg, GlobalData.getInstance().getMessageFileName()).length() == 1, 20000);
    }

    private List<View> floats() {
        // Only windows containing the float button are kept, so other views added to the window
        // manager are ignored.
        return ((ShadowWindowManagerImpl) shadowOf(tcg.getWindowManager())).getViews().stream()
                .filter(v -> v.findViewById(id("lj_btn_float_view")) != null).toList();
    }

    /** The float shown and tapped. */
    private LJTabActivity openUserCentre() {
        GameSDK.showToolBar(0);
        // Taps the button of the first float; the helper then waits for LJTabActivity to start.
        floats().get(0).findViewById(id("lj_btn_float_view")).performClick();
        return Flows.next(tcg, LJTabActivity.class);
    }

    private int id(String name) {
        return ResourceUtils.getResID(tcg, name, "id");
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V view(Activity screen, String name) {
        return (V) screen.findViewById(ResourceUtils.getResID(screen, name, "id"));
    }

    private static String text(Activity screen, String name) {
        return ((TextView) view(screen, name)).getText().toString();
    }

    private static int rows(Activity screen, String name) {
        ListView list = view(screen, name);
        // -1 tells a list with no adapter yet apart from a loaded but empty one.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static String item(Activity screen, String name, int i) {
        return (String) ((ListView) view(screen, name)).getItemAtPosition(i);
    }

    private static void toast(String text) throws InterruptedException {
        // Only the latest toast is compared, so the wait ends once the expected text is the newest
        // toast.
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    private static LJUserInfo saved(Activity screen) {
        LJUserCollection users = new LJUserCollection();
        // The file is read again on each call, so the result shows what the screen saved.
        users.initFromFile(screen);
        return users.getUserById("player1");
    }

    @Test
    public void toolBarShowsTheFloatMarkedWhileThereAreNewMessages() throws Exception {
        login();
        // A message added after login makes the float show its red dot once the unread message is
        // fetched.
        server.addMessage("player1", "News", "Unread");
        GameSDK.showToolBar(0);
        assertTrue(Locojoyplatform.getInstance().floatWindowIsShow());
        View view = floats().get(0);
        // The float is added with the application-level window type.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, ((WindowManager.LayoutParams) view.getLayoutParams()).type);
        Wait.until(() -> view.findViewById(id("lj_red_dot")).getVisibility() == View.VISIBLE, 20000);
        GameSDK.hideToolBar();
        assertFalse(Locojoyplatform.getInstance().floatWindowIsShow());
        assertTrue(floats().isEmpty());
    }

    @Test
    public void accountPageChangesNicknameAndPasswordAndUnbindsTheMobile() throws Exception {
        server.setMobile("player1", MOBILE);
        login();
        LJTabActivity tab = openUserCentre();
        assertEquals("player1", text(tab, "lj_accountname"));
        assertEquals(1, rows(tab, "lj_msg_listview"));
        assertTrue(item(tab, "lj_msg_listview", 0).startsWith("Welcome\n"));

        Flows.type(tab, "lj_nickname", "Knight");
        Flows.click(tab, "lj_complete");
        toast("昵称修改成功");
        // The server holds the nickname passed through AF.baseEncode, while the saved user and the
        // platform keep the plain text.
        assertEquals(AF.baseEncode("Knight"), server.account("player1").getString("nickname"));
        assertEquals("Knight", saved(tab).NickName);
        assertEquals("Knight", Locojoyplatform.getInstance().getNickName());

        Flows.click(tab, "lj_update_password");
        // Clicking with both password fields empty gives the empty-password toast.
        toast("密码不能为空");
        Flows.type(tab, "lj_et_password", "secret1");
        Flows.type(tab, "lj_et_secret", "secret2");
        Flows.click(tab, "lj_update_password");
        toast("密码修改成功");
        assertEquals("secret2", server.account("player1").getString("password"));
        assertFalse(server.accessLog().contains("secret")); // passwords go in a POST body, not in an address

        assertEquals(MOBILE, text(tab, "lj_phone_number"));
        Flows.click(tab, "lj_btn_getcode");
        toast("验证码已发送");
        // The code is taken from the server's record for the mobile, as a phone would receive it.
        Flows.type(tab, "lj_et_code", server.smsCode(MOBILE));
        Flows.click(tab, "lj_no_bind");
        toast("解绑成功");
        // After unbinding, both the server and the saved user drop the mobile, and the bind button
        // then opens LJBindActivity.
        assertEquals("", server.account("player1").getString("mobile"));
        assertFalse(saved(tab).isBind);
        assertEquals("", saved(tab).mobile);
        Flows.click(tab, "lj_btn_bind");
        Flows.next(tab, LJBindActivity.class);
    }

    @Test
    public void accountPageRefusesAWrongOldPasswordAndAWrongCode() throws Exception {
        server.setMobile("player1", MOBILE);
        login();
        LJTabActivity tab = openUserCentre();
        Flows.type(tab, "lj_et_password", "wrong");
        Flows.type(tab, "lj_et_secret", "secret2");
        Flows.click(tab, "lj_update_password");
        toast("原密码错误");
        assertEquals("secret1", server.account("player1").getString("password"));
        Flows.click(tab, "lj_no_bind");
        toast("请输入验证码");
        // A code the server did not issue makes the unbind fail, and both the server's mobile and
        // the saved binding stay.
        Flows.type(tab, "lj_et_code", "000000");
        Flows.click(tab, "lj_no_bind");
        toast("解绑失败");
        assertEquals(MOBILE, server.account("player1").getString("mobile"));
        assertTrue(saved(tab).isBind);
    }

    /** The recharge page's balance and its record lists once loaded. */
    private static void balance(LJTabActivity tab, int coins, int recharges) throws InterruptedException {
        // The consume list is always expected to hold one row, the earlier 6-yuan purchase; only
        // the balance and recharge count vary.
        Wait.until(() -> text(tab, "lj_recharge_text").equals("余额：" + coins) && rows(tab, "lj_recharge_listview") == recharges
                && rows(tab, "lj_consume_listview") == 1, 20000);
    }

    /** From the recharge page, 6 yuan through this button of the recharge screen. */
    private static LJRechargeActivity recharge(LJTabActivity tab, String button) throws InterruptedException {
        Flows.click(tab, "lj_button_charge");
        LJRechargeActivity screen = Flows.started(tab, LJRechargeActivity.class);
        // The tab passes payMode 2 to the recharge screen; 0 here would mean the extra is missing.
        assertEquals(2, screen.getIntent().getIntExtra("payMode", 0));
        Flows.type(screen, "lj_amount_input", "6");
        Flows.click(screen, button);
        return screen;
    }

    @Test
    public void rechargePageListsTheRecordsAndRechargesThroughAlipayAndMo9() throws Exception {
        // 120 coins less the 60 gems bought for 6 yuan leaves the balance of 60 checked below.
        server.setCoins("player1", 120);
        login();
        GameSDK.pay(Map.of(LdSdk.PRODUCT_ID, "p1", LdSdk.PRODUCT_COUNT, "1", LdSdk.PRODUCT_PRICE, "6", LdSdk.EXT, "x"));
        Flows.click(Flows.started(tcg, LJPayActivity.class), "lj_start_pay");
        Flows.waitForCallback(SdkListener.RET_PAY_SUCCESS);
        LJTabActivity tab = openUserCentre();
        Flows.click(tab, "lj_layout_recharge");
        balance(tab, 60, 0);
        assertTrue(item(tab, "lj_consume_listview", 0).startsWith("60 Gems  6元"));

        // With the paid flag set, the Alipay route reports success.
        PayTask.setPaid(true);
        LJRechargeActivity paid = recharge(tab, "lj_button_zhifub");
        // The server is told the order is paid inside the wait, and this repeats until the balance
        // reaches 120: the 60 left plus 60 coins for 6 yuan.
        Wait.until(() -> {
            server.rechargePaid(paid.getIntent().getStringExtra("resultOrder"));
            return server.coins("player1") == 120;
        }, 20000);
        LJTabActivity afterPaid = Flows.started(paid, LJTabActivity.class);
        assertEquals("支付成功 ，请稍后查看余额情况", ShadowToast.getTextOfLatestToast());
        balance(afterPaid, 120, 1);
        assertTrue(item(afterPaid, "lj_recharge_listview", 0).matches("Alipay  6元 .* 成功"));

        LJRechargeActivity unpaid = recharge(afterPaid, "lj_button_mo9");
        // The result MktPayment set is handed back to the recharge screen; the failure toast and
        // the unfinished record show it counts as not paid.
        MktPayment mo9 = Flows.started(unpaid, MktPayment.class);
        shadowOf(unpaid).receiveResult(mo9.getIntent(), shadowOf(mo9).getResultCode(), null);
        LJTabActivity afterUnpaid = Flows.started(unpaid, LJTabActivity.class);
        assertEquals("支付失败，请重新尝试", ShadowToast.getTextOfLatestToast());
        // The balance stays 120 but a second recharge row appears, and row 0 is the newest, the
        // Mo9 attempt.
        balance(afterUnpaid, 120, 2);
        assertTrue(item(afterUnpaid, "lj_recharge_listview", 0).matches("Mo9  6元 .* 未完成"));
    }
}
