/*
 * Tests issuing a red packet: an amount and a count are typed, a preview request fills the total,
 * and confirming creates the packet and starts PayActivity with its order. The second test covers
 * a zero amount, which disables confirm, and an amount so small that the server refuses both the
 * preview and the issue.
 */
package com.quavotro.assistant.activity.redEnvelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.PayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PickRedActivityTest extends SignedInTest {

    @Test
    public void issuesARedPacketAndGoesToPayForIt() throws Exception {
        // As the red-packet list's "添加" opens it.
        PickRedActivity pick = start(PickRedActivity.class, null);
        type(pick, R.id.pick_red_money, "20");
        type(pick, R.id.pick_red_count, "4");
        // The preview shows the whole amount with two decimals: 20 over 4 packets shows ￥20.00,
        // not the ￥5 per packet.
        waitFor(() -> "￥20.00".equals(text(pick, R.id.money_result)));
        click(pick, R.id.pick_red_confirm_btn);

        Intent toPay = nextStarted(pick);
        assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());
        // The order id comes from the server's reply to the issue request and travels as a long
        // extra.
        assertEquals(705L, toPay.getLongExtra("id", -1));
        PayActivity pay = start(PayActivity.class, toPay);
        waitFor(() -> "发放红包".equals(text(pay, R.id.detail)));
        // The order number is passed through unchanged from the intent to the pay screen.
        assertEquals(toPay.getStringExtra("sn"), text(pay, R.id.sn));
        // The pay screen shows the value without decimals, unlike the preview's ￥20.00.
        assertEquals("￥20", text(pay, R.id.value));
    }

    @Test
    public void anAmountOrCountOutOfRangeIsRefused() throws Exception {
        PickRedActivity pick = start(PickRedActivity.class, null);
        type(pick, R.id.pick_red_money, "0");
        type(pick, R.id.pick_red_count, "5");
        // A zero amount disables confirm and leaves the preview at ￥0.00.
        assertFalse(pick.findViewById(R.id.pick_red_confirm_btn).isEnabled());
        assertEquals("￥0.00", text(pick, R.id.money_result));

        // Less than a cent a packet: the server refuses the preview and the red packet.
        int toasts = ShadowToast.shownToastCount();
        type(pick, R.id.pick_red_money, "0.01");
        assertTrue(pick.findViewById(R.id.pick_red_confirm_btn).isEnabled());
        // The first new toast comes from the preview request the amount change triggers.
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
        assertEquals("数据解析异常", ShadowToast.getTextOfLatestToast());
        click(pick, R.id.pick_red_confirm_btn);
        // The second comes from the refused issue; nothing is started and the preview is still
        // ￥0.00.
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertNull(shadowOf(pick).getNextStartedActivity());
        assertEquals("￥0.00", text(pick, R.id.money_result));
    }

    /**
     * Package-level and static, so other tests in this package can read a TextView by id too.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
