/*
 * Robolectric tests of the wallet screen, run with the sign-in set up by SignedInTest: the three
 * amounts load from the stub server, the 转出 link passes the withdrawable amount on, and the top-up
 * form refuses zero before turning a valid amount into an order on the pay screen.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.redEnvelope.SignedInTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The wallet (as the profile tab opens it) and a top-up. */
public class WalletTest extends SignedInTest {

    @Test
    public void showsTheBalanceTheFrozenAndTheWithdrawableAmounts() throws Exception {
        QianbaoActivity wallet = start(QianbaoActivity.class, null);
        // The amounts arrive asynchronously, so the first one is polled. The other two are then
        // already set: 1268.5 balance minus 300 frozen gives the 968.5 withdrawable.
        waitFor(() -> "1268.5".equals(ZhuanchuActivityTest.text(wallet, R.id.tv_dqye)));
        assertEquals("300", ZhuanchuActivityTest.text(wallet, R.id.tv_djje));
        assertEquals("968.5", ZhuanchuActivityTest.text(wallet, R.id.tv_ktxje));
        click(wallet, R.id.tv_zc);
        Intent out = nextStarted(wallet);
        assertEquals(ZhuanchuActivity.class.getName(), out.getComponent().getClassName());
        // The "balance" extra carries the withdrawable amount, not the current balance.
        // ZhuanchuActivityTest.open passes the same string when it starts the withdrawal screen
        // directly.
        assertEquals("968.5", out.getStringExtra("balance"));
    }

    @Test
    public void aTopUpBecomesAnOrderToPay() throws Exception {
        QianbaoActivity wallet = start(QianbaoActivity.class, null);
        click(wallet, R.id.tv_cz);
        // The recharge screen is built from the very intent the wallet launched, so it receives
        // whatever extras the wallet sets.
        WalletRechargeActivity topUp = start(WalletRechargeActivity.class, nextStarted(wallet));
        waitFor(() -> "968.5".equals(ZhuanchuActivityTest.text(topUp, R.id.keti)));
        assertEquals("1268.5", ZhuanchuActivityTest.text(topUp, R.id.remain));

        // A zero amount is refused locally on submit, shown as a toast, before any order exists.
        type(topUp, R.id.value, "0");
        click(topUp, R.id.submit);
        assertEquals("请输入有效的充值金额！", ShadowToast.getTextOfLatestToast());

        PayActivity pay = PayActivityTest.topUp(topUp, "50");
        assertEquals("￥50", ZhuanchuActivityTest.text(pay, R.id.value));
    }
}
