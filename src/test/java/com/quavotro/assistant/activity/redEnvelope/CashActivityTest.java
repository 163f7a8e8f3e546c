/*
 * Tests the cash-coupon screen for a signed-in user. It shows the claimed count, the total and the
 * price. A scanned coupon link is sent for binding, and the result screen opens marked success or
 * error. On success the claimed count rises, and 继续扫码 returns RESULT_OK, after which the cash
 * screen starts ScanActivity again.
 */
package com.quavotro.assistant.activity.redEnvelope;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.CashActivity;
import com.quavotro.assistant.activity.ScanActivity;

import org.junit.Test;

public class CashActivityTest extends SignedInTest {

    @Test
    public void scansACouponToBindItAndCountsIt() throws Exception {
        final CashActivity cash = start(CashActivity.class, null);
        final TextView claimed = (TextView) cash.findViewById(R.id.ticket_num);
        // The claimed count loads from the server, so it is waited for before the other labels are
        // checked.
        waitFor(() -> "已领用1张".equals(claimed.getText().toString()));
        assertEquals("(3张)", ((TextView) cash.findViewById(R.id.numall)).getText().toString());
        assertEquals("￥1.00", ((TextView) cash.findViewById(R.id.ticket_price)).getText().toString());

        // The coupon link is fed in through the scan entry ll_scan.
        scan(cash, R.id.ll_scan, "http://shop.example/coupon?id=601&no=Q601001");

        Intent result = nextStarted(cash);
        assertEquals(StatResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("success", result.getStringExtra("Type"));
        // The result screen is started from the captured intent and titles itself from the "Type"
        // extra.
        StatResultActivity done = start(StatResultActivity.class, result);
        assertEquals("登记成功", ((TextView) done.findViewById(R.id.tv_stat_title)).getText().toString());
        // The cash screen refreshes its claimed count without being restarted.
        waitFor(() -> "已领用2张".equals(claimed.getText().toString()));

        // "继续扫码" goes back and the cash-coupon screen opens the scanner again.
        click(done, R.id.btn_stat_continue);
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        assertEquals(ScanActivity.class.getName(), shadowOf(cash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCouponBoundAlreadyIsRefusedWithTheServersMessage() throws Exception {
        CashActivity cash = start(CashActivity.class, null);
        // This coupon is already bound, so the result is an error carrying the server's message,
        // and the result screen shows the failure title.
        scan(cash, R.id.ll_scan, "http://shop.example/coupon?id=601&code=Q601003");
        Intent result = nextStarted(cash);
        assertEquals("error", result.getStringExtra("Type"));
        assertEquals("该券已登记", result.getStringExtra("Message"));
        assertEquals("登记失败", ((TextView) start(StatResultActivity.class, result).findViewById(R.id.tv_stat_title)).getText().toString());
    }
}
