/*
 * Robolectric tests of GameSDK.pay: paying from a balance that covers the price, failing without
 * login or when the screen is closed, and recharging a short balance through Alipay or Mo9 before
 * paying. payScreen logs a player in with a set coin balance and pays for p1 at 6 yuan, up to the
 * pay screen. PayTask and MktPayment hold static paid flags that decide whether a recharge
 * succeeds; tearDown resets them. A table test checks when a balance counts as enough, and
 * PayResult's status parsing is checked last.
 */
package com.zenranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.mokredit.payment.MktPayment;
import com.zenranex.sdk.GameSDK;
import com.zenranex.sdk.LdSdk;
import com.zenranex.sdk.Locojoyplatform;
import com.zenranex.sdk.SdkListener;
import com.zenranex.sdk.activity.LJPayActivity;
import com.zenranex.sdk.activity.LJRechargeActivity;
import com.zenranex.sdk.common.CoinInfo;
import com.zenranex.sdk.common.PayResult;
import com.zenranex.sdk.server.ProductInfoRsq;
import com.zenranex.sdk.util.AF;
import com.zenranex.sdk.util.ResourceUtils;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private PlatformServer server;
    private TCG tcg;

    @Before
    public void setUp() throws Exception {
        server = Flows.server();
    }

    @After
    public void tearDown() {
        server.stop();
        // The flags are static, so without this reset a paid test would carry over into the next
        // one.
        PayTask.setPaid(false);
        MktPayment.setPaid(false);
    }

    /** A logged-in player with this balance, then the game's GameSDK.pay for p1 (6 yuan) up to the pay screen. */
    private LJPayActivity payScreen(int coins) throws Exception {
        server.addAccount("payer", "secret1");
        server.setCoins("payer", coins);
        tcg = Flows.startAndInit();
        Flows.login(tcg, "payer", "secret1");
        return pay();
    }

    private LJPayActivity pay() throws Exception {
        gamePays();
        // The pay screen is started after a background request, so Flows.started waits for it.
        return Flows.started(tcg, LJPayActivity.class);
    }

    private static void gamePays() {
        // One p1 at price 6, with ext "role=7".
        GameSDK.pay(Map.of(LdSdk.PRODUCT_ID, "p1", LdSdk.PRODUCT_COUNT, "1", LdSdk.PRODUCT_PRICE, "6", LdSdk.EXT, "role=7"));
    }

    private static String text(Activity screen, String id) {
        return ((TextView) screen.findViewById(ResourceUtils.getResID(screen, id, "id"))).getText().toString();
    }

    /** A short pay screen's button to recharge, then 6 yuan through this button (lj_button_zhifub / lj_button_mo9). */
    private static LJRechargeActivity recharge(LJPayActivity pay, String button) {
        Flows.click(pay, "lj_start_pay");
        LJRechargeActivity screen = Flows.next(pay, LJRechargeActivity.class);
        Flows.type(screen, "lj_amount_input", "6");
        Flows.click(screen, button);
        return screen;
    }

    private static String order(Activity screen) {
        // The order travels as requestRs on the recharge screen's intent; the server needs it to
        // mark the recharge paid.
        return ((ProductInfoRsq) screen.getIntent().getSerializableExtra("requestRs")).order;
    }

    /** Hands the Mo9 screen's result back to the recharge screen that started it. */
    private static void handBack(Activity screen, MktPayment mo9) {
        // The Mo9 screen's result code and intent are delivered to its caller by hand.
        shadowOf(screen).receiveResult(mo9.getIntent(), shadowOf(mo9).getResultCode(), shadowOf(mo9).getResultIntent());
    }

    @Test
    public void enoughBalancePaysFromIt() throws Exception {
        LJPayActivity pay = payScreen(60);
        assertEquals("商品：60 Gems", text(pay, "lj_productname"));
        assertEquals("价格：6元", text(pay, "lj_orderamount"));
        // The prompt asks for 60 coins, 6 yuan at a rate of 10, and the balance of 60 covers it.
        assertEquals("余额：60，需支付：60", text(pay, "lj_prompt"));
        Flows.click(pay, "lj_start_pay");
        Flows.waitForCallback(SdkListener.RET_PAY_SUCCESS);
        // The server balance goes from 60 to 0, and the server's record for the order matches
        // AF.baseEncode of GameSDK's order.
        assertEquals(0, server.coins("payer"));
        assertEquals("p1", Locojoyplatform.getInstance().getProductId());
        assertEquals(AF.baseEncode(GameSDK.getOrder()), server.consumeSelf(Locojoyplatform.getInstance().getOrderNo()));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payWithoutLoginFails() throws Exception {
        tcg = Flows.startAndInit();
        gamePays();
        Flows.waitForCallback(SdkListener.RET_PAY_FAIL);
        // Without login, pay toasts and fails at once, and no screen starts.
        assertEquals("Zenranex SDK没有登入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tcg).getNextStartedActivity());
    }

    @Test
    public void shortBalanceRechargesThroughAlipay() throws Exception {
        LJPayActivity pay = payScreen(59);
        Flows.click(pay, "lj_start_pay");
        // A balance of 59 is one coin short of 60, so the pay button opens the recharge screen.
        LJRechargeActivity unpaid = Flows.next(pay, LJRechargeActivity.class);
        Flows.click(unpaid, "lj_button_zhifub");
        // An empty amount is refused by a toast.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        Flows.type(unpaid, "lj_amount_input", "6");
        Flows.click(unpaid, "lj_button_zhifub");
        Flows.waitForCallback(SdkListener.RET_PAY_FAIL);
        // With PayTask unpaid the recharge fails back to the game and the balance stays at 59.
        assertEquals(59, server.coins("payer"));

        PayTask.setPaid(true);
        LJRechargeActivity paid = recharge(pay(), "lj_button_zhifub");
        // paid on the server once it has the recharge, before the main looper runs on to AlipayServer's balance reload
        for (int i = 0; i < 2000 && server.coins("payer") < 119; i++) {
            // Tries every 10 ms, up to 2000 times (about 20 s), until the balance is 119, the 59
            // before plus 60 for 6 yuan at rate 10.
            Thread.sleep(10);
            server.rechargePaid(order(paid));
        }
        // After the recharge, pay starts again; paying 60 of the 119 leaves 59.
        Flows.click(Flows.started(paid, LJPayActivity.class), "lj_start_pay");
        Flows.waitForCallback(SdkListener.RET_PAY_SUCCESS);
        assertEquals(59, server.coins("payer"));
    }

    @Test
    public void shortBalanceRechargesThroughMo9() throws Exception {
        // A balance of 0 leads to recharge; the unpaid Mo9 result fails the pay.
        LJRechargeActivity unpaid = recharge(payScreen(0), "lj_button_mo9");
        handBack(unpaid, Flows.started(unpaid, MktPayment.class));
        Flows.waitForCallback(SdkListener.RET_PAY_FAIL);

        MktPayment.setPaid(true);
        LJRechargeActivity paid = recharge(pay(), "lj_button_mo9");
        MktPayment mo9 = Flows.started(paid, MktPayment.class);
        // The order is marked paid before the result goes back, so the reload sees 60 coins, shown
        // on the new pay screen and in CoinInfo.
        server.rechargePaid(order(paid));
        handBack(paid, mo9);
        assertEquals("余额：60，需支付：60", text(Flows.started(paid, LJPayActivity.class), "lj_prompt"));
        assertEquals(60, CoinInfo.getInstance().getCoin());
    }

    @Test
    public void closingThePayScreenFailsThePay() throws Exception {
        LJPayActivity pay = payScreen(60);
        Flows.click(pay, "lj_pay_close");
        Flows.waitForCallback(SdkListener.RET_PAY_FAIL);
        assertTrue(pay.isFinishing());
        // Closing fails the pay and leaves the server balance at 60.
        assertEquals(60, server.coins("payer"));
    }

    @Test
    public void balanceIsEnoughFromPriceTimesRate() throws Exception {
        // Only init is needed: the pay screen is built directly from a ProductInfoRsq, with
        // CoinInfo's rate and coins set for each row.
        tcg = Flows.startAndInit();
        // price, rate, coins, enough
        int[][] cases = {{6, 10, 60, 1}, {6, 10, 59, 0}, {30, 10, 299, 0}, {3, 20, 60, 1}, {3, 20, 59, 0}};
        // Enough means coins reach price times rate: 6x10=60, so 60 passes and 59 does not;
        // 30x10=300 refuses 299; 3x20=60 acts like the first row.
        for (int[] c : cases) {
            ProductInfoRsq product = new ProductInfoRsq();
            product.price = c[0];
            CoinInfo.getInstance().setRate(c[1]);
            CoinInfo.getInstance().setCoin(c[2]);
            LJPayActivity pay = Robolectric.buildActivity(LJPayActivity.class,
                    new Intent(tcg, LJPayActivity.class).putExtra("requestRs", product)).setup().get();
            Flows.click(pay, "lj_start_pay");
            // A short balance starts the recharge screen and an enough one starts nothing, so the
            // started intent tells the two apart.
            assertEquals(java.util.Arrays.toString(c), c[3] == 0, shadowOf(pay).getNextStartedActivity() != null);
        }
    }

    @Test
    public void payResultReadsTheStatus() {
        // resultStatus is read from its braces wherever it stands among the fields.
        assertEquals("9000", new PayResult("resultStatus={9000};result={success=\"true\"};memo={}").getResultStatus());
        assertEquals("6001", new PayResult("memo={cancelled};resultStatus={6001};result={}").getResultStatus());
        // A missing status or a null input gives "".
        assertEquals("", new PayResult("result={};memo={}").getResultStatus());
        assertEquals("", new PayResult(null).getResultStatus());
    }
}
