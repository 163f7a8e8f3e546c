/*
 * Exercises PayActivity with its three methods and the screens that feed it: wallet top-up, red
 * packet issue and partner fee. topUp and redPacket fill the feeding screen, start the PayActivity
 * it asks for, and wait until its detail label names the purpose. choose opens the method dialog
 * and confirms a method. Wallet outcomes are checked by the balance PayService reads from the
 * server and by how many packets the red list offers. WeChat and UnionPay answers come back
 * through their own result screens. The wallet tests pay with 666666, which the signed-in member
 * accepts.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.redEnvelope.PickRedActivity;
import com.quavotro.assistant.activity.redEnvelope.RedGiveSuccesActivity;
import com.quavotro.assistant.activity.redEnvelope.RedListActivity;
import com.quavotro.assistant.activity.redEnvelope.SignedInTest;
import com.quavotro.assistant.activity.yp.PartnerActivity;
import com.quavotro.assistant.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.PayService;

/** Paying an order: WeChat and UnionPay answer unpaid here, the wallet pays with the pay password. */
public class PayActivityTest extends SignedInTest {

    @Test
    public void byWeChatATopUpStaysUnpaid() throws Exception {
        WalletRechargeActivity topUp = start(WalletRechargeActivity.class, null);
        PayActivity pay = topUp(topUp, "50");
        click(pay, R.id.pay);
        Intent answer = nextStarted(pay);
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Handing off to WeChat closes the top-up screen while the pay screen stays for the
        // answer.
        assertTrue(topUp.isFinishing());
        // The entry screen answers with a user cancel here, toasting and finishing. The unchanged
        // 1268.5 balance shows nothing was charged.
        WXPayEntryActivity wx = start(WXPayEntryActivity.class, answer);
        assertEquals("用户取消！", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
        assertFalse(pay.isFinishing());
        assertEquals(1268.5, PayService.number(server, "wallet", "balance"), 0.001);
    }

    @Test
    public void byWeChatAFailedRedPacketPaymentClosesTheResultScreen() throws Exception {
        PayActivity pay = redPacket("20");
        click(pay, R.id.pay);
        nextStarted(pay);
        // The stand-in answers cancelled; WeChat's answer here is a failure.
        WXPayEntryActivity wx = start(WXPayEntryActivity.class, null);
        // The anonymous BaseResp reports type 5 and errCode -1. On it the entry screen finishes
        // and the pay screen stays open.
        BaseResp failed = new BaseResp() {
            @Override
            public int getType() {
                return 5;
            }
        };
        failed.errCode = -1;
        wx.onResp(failed);
        assertTrue(wx.isFinishing());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void fromTheWalletARedPacketIsPaidWithThePayPassword() throws Exception {
        PayActivity pay = redPacket("20");
        // Choosing the wallet reveals the ye view, checked before paying.
        choose(pay, R.id.yueLayout);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ye).getVisibility());
        click(pay, R.id.pay);
        // The password goes in through ZhuanchuActivityTest's helper; with 666666 the wallet pays.
        ZhuanchuActivityTest.password(pay, "666666");
        Intent done = nextStarted(pay);
        assertEquals(RedGiveSuccesActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("705", done.getStringExtra("red_id"));
        // Paying 20 takes the balance from 1268.5 to 1248.5. red_id "705" is the packet the server
        // issued.
        assertEquals(1248.5, PayService.number(server, "wallet", "balance"), 0.001);
        RedGiveSuccesActivity issued = start(RedGiveSuccesActivity.class, done);
        // Four parts and ￥20.00 match the count redPacket types and the amount this test passes.
        waitFor(() -> "4个".equals(ZhuanchuActivityTest.text(issued, R.id.red_success_count)));
        assertEquals("￥20.00", ZhuanchuActivityTest.text(issued, R.id.red_success_money));
        assertEquals(2, receivable()); // paid, it joins the seeded one
    }

    @Test
    public void aWrongPayPasswordOrAnAmountOverTheBalanceIsRefused() throws Exception {
        // 2000 exceeds the 1268.5 balance, so even the right password fails. The wrong password is
        // tried first so each message is checked on its own.
        PayActivity pay = redPacket("2000");
        choose(pay, R.id.yueLayout);
        click(pay, R.id.pay);
        ZhuanchuActivityTest.password(pay, "123123");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The pay button is pressed again because the failed first entry did not pay.
        click(pay, R.id.pay);
        ZhuanchuActivityTest.password(pay, "666666");
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
        // The unchanged balance and the one receivable packet show neither attempt took money or
        // issued a packet.
        assertEquals(1268.5, PayService.number(server, "wallet", "balance"), 0.001);
        assertEquals(1, receivable()); // the unpaid one is in no list
    }

    /** How many red packets the red-packet list offers to receive. */
    private static int receivable() throws Exception {
        // The adapter can be null until the list loads, so both view and adapter are awaited
        // before counting. Each call starts a fresh RedListActivity.
        RedListActivity red = start(RedListActivity.class, null);
        waitFor(() -> red.findViewById(R.id.xrecyclerview_red_pack) != null
                && ((RecyclerView) red.findViewById(R.id.xrecyclerview_red_pack)).getAdapter() != null);
        return ((RecyclerView) red.findViewById(R.id.xrecyclerview_red_pack)).getAdapter().getItemCount();
    }

    @Test
    public void byUnionPayTheCardPaymentComesBackCancelled() throws Exception {
        PayActivity pay = topUp(start(WalletRechargeActivity.class, null), "50");
        choose(pay, R.id.ll_back);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.bank).getVisibility());
        click(pay, R.id.pay);
        // UnionPay is started for a result. Its plugin screen is run from that intent, and its
        // result code and intent are handed back to the pay screen, which shows the outcome in an
        // AlertDialog.
        Intent plugin = shadowOf(pay).getNextStartedActivityForResult().intent;
        Activity unionPay = start(com.unionpay.uppay.PayActivity.class, plugin);
        shadowOf(pay).receiveResult(plugin, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("用户取消了支付", ((TextView) result.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theTeamPartnershipFeeGoesToPay() throws Exception {
        // Signs in 13800000001 through LoginActivity. The toast at the end shows this account has
        // no pay password.
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);
        // A manager who is not a partner yet, as the profile tab opens it.
        PartnerActivity partner = start(PartnerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PartnerActivity.class).putExtra("ispartner", "none"));
        // The fee is awaited because it loads from the server; the status is read after it.
        waitFor(() -> "￥999".equals(ZhuanchuActivityTest.text(partner, R.id.tv_fee)));
        assertEquals("未开通", ZhuanchuActivityTest.text(partner, R.id.tv_status));
        click(partner, R.id.tv_open);
        Intent toPay = nextStarted(partner);
        // The "partner" extra tells PayActivity what is being paid, confirmed by its detail label
        // and the ￥999 value.
        assertEquals("partner", toPay.getStringExtra("intent"));
        PayActivity pay = start(PayActivity.class, toPay);
        waitFor(() -> "开通合伙人".equals(ZhuanchuActivityTest.text(pay, R.id.detail)));
        assertEquals("￥999", ZhuanchuActivityTest.text(pay, R.id.value));
        // This manager has set no pay password: the wallet refuses and says so.
        choose(pay, R.id.yueLayout);
        click(pay, R.id.pay);
        ZhuanchuActivityTest.password(pay, "666666");
        waitFor(() -> "请先设置支付密码".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types the amount on the top-up screen and opens the order it gets. */
    static PayActivity topUp(WalletRechargeActivity topUp, String amount) throws Exception {
        type(topUp, R.id.value, amount);
        click(topUp, R.id.submit);
        Intent toPay = nextStarted(topUp);
        // Top-ups must carry type 1; the 0 default makes a missing extra fail.
        assertEquals(1, toPay.getIntExtra("type", 0));
        PayActivity pay = start(PayActivity.class, toPay);
        waitFor(() -> "钱包充值".equals(ZhuanchuActivityTest.text(pay, R.id.detail)));
        return pay;
    }

    /** Issues a red packet of that amount in 4 and opens its payment. */
    private static PayActivity redPacket(String amount) throws Exception {
        PickRedActivity pick = start(PickRedActivity.class, null);
        type(pick, R.id.pick_red_money, amount);
        type(pick, R.id.pick_red_count, "4");
        // Waits until money_result leaves ￥0.00, showing the screen has taken in the amount,
        // before confirming.
        waitFor(() -> !"￥0.00".equals(ZhuanchuActivityTest.text(pick, R.id.money_result)));
        click(pick, R.id.pick_red_confirm_btn);
        PayActivity pay = start(PayActivity.class, nextStarted(pick));
        waitFor(() -> "发放红包".equals(ZhuanchuActivityTest.text(pay, R.id.detail)));
        return pay;
    }

    /** Picks a method in the payment dialog. */
    private static void choose(PayActivity pay, int method) {
        // R.id.wx opens the method dialog. The method and then confirm are clicked on that dialog,
        // so the id passed must be one of its views.
        click(pay, R.id.wx);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(method).performClick();
        dialog.findViewById(R.id.confirm).performClick();
    }
}
