/*
 * Covers shipping an order and verifying a pickup code, both reached from the order list's
 * unshipped tab. openDelivery walks list, detail and OK button and returns the started
 * OrderQrDeliveryActivity. Each test then either picks a courier and types a waybill, or types a
 * pickup code, and submits with tv_state. On success the delivery screen finishes with a toast and
 * the list moves to another tab, checked by that tab's underline and its first order number. The
 * last test reaches verification through the scanner and the detail's popup instead.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotro.assistant.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderQrDeliveryActivityTest extends OrderAppTest {

    /** From the list's unshipped tab, the order at that row, its detail's OK button. */
    private static OrderQrDeliveryActivity openDelivery(OrderMainActivity main, int position) throws Exception {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.order_recycle);
        click(main, R.id.order_waite_send_ll);
        waitForRows(list, 4);
        tapRow(list, position);
        // Robolectric only records started intents, so each next screen is launched here from the
        // recorded intent.
        OrderDetailActivity detail = start(OrderDetailActivity.class, nextStarted(main));
        // The OK label is filled in after the detail loads. Waiting for the ship label makes the
        // click act on a loaded, unshipped order.
        waitFor(() -> ((TextView) detail.findViewById(R.id.order_detail_ok_tv)).getText().toString().equals("确认发货"));
        click(detail, R.id.order_detail_ok_tv);
        return start(OrderQrDeliveryActivity.class, nextStarted(detail));
    }

    @Test
    public void shipsAnOrderByCourierAndTheListMovesToShipped() throws Exception {
        signIn();
        OrderMainActivity main = start(OrderMainActivity.class, null);
        // Row 3 of the unshipped tab opens delivery with type 1 (courier entry), while row 2 gets
        // type 0 and asks for a pickup code.
        OrderQrDeliveryActivity delivery = openDelivery(main, 3);
        assertEquals(1, delivery.getIntent().getIntExtra("type", -1));
        // The loading dialog is captured before waiting, so a dialog shown later cannot satisfy
        // the wait.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        click(delivery, R.id.order_xiala_ll);
        // The courier choices live in a popup window, reached through the application shadow's
        // latest popup.
        ListView corps = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.order_delivery_list);
        // Choosing item 0 must set the label on the delivery screen, asserted next.
        corps.performItemClick(null, 0, 0);
        assertEquals("顺丰速运", ((TextView) delivery.findViewById(R.id.order_xiala_tv)).getText().toString());
        type(delivery, R.id.order_kuaidi_ed, "SF0001");
        click(delivery, R.id.tv_state);

        // The screen has to finish before the toast and the list are checked.
        waitFor(delivery::isFinishing);
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        // A visible underline under the shipped tab shows the list switched there after delivery
        // closed.
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.order_util_send_line).getVisibility());
        waitFor(() -> "T20240008".equals(snOfRow((RecyclerView) main.findViewById(R.id.order_recycle), 0)));
    }

    @Test
    public void verifiesAPickupCode() throws Exception {
        signIn();
        OrderMainActivity main = start(OrderMainActivity.class, null);
        OrderQrDeliveryActivity delivery = openDelivery(main, 2);
        assertEquals(0, delivery.getIntent().getIntExtra("type", -1));
        // 628341 is the same code the scan tests resolve to order 402.
        type(delivery, R.id.order_saoyisao_tv, "628341");
        click(delivery, R.id.tv_state);
        waitFor(delivery::isFinishing);
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "T20240002".equals(snOfRow((RecyclerView) main.findViewById(R.id.order_recycle), 0)));
        // The complete tab's underline shows the list moved there after verification.
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.order_complete_line).getVisibility());
    }

    @Test
    public void aWrongPickupCodeShowsTheServersMessage() throws Exception {
        signIn();
        OrderQrDeliveryActivity delivery = openDelivery(start(OrderMainActivity.class, null), 2);
        type(delivery, R.id.order_saoyisao_tv, "111111");
        click(delivery, R.id.tv_state);
        waitFor(() -> "提货码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the delivery screen open so the code can be typed again.
        assertFalse(delivery.isFinishing());
    }

    /** A scanned order's detail (scan mode) verifies its code through the pickup popup. */
    @Test
    public void verifiesAScannedOrderFromItsDetail() throws Exception {
        signIn();
        OrderMainActivity main = start(OrderMainActivity.class, null);
        click(main, R.id.iv_state);
        // Same scan result as in OrderMainActivityTest, so the detail opens in scan mode and its
        // OK button offers verification.
        shadowOf(main).receiveResult(nextStarted(main), Activity.RESULT_OK,
                new Intent().putExtra("code", "http://shop.example/pickup?no=628341"));
        OrderDetailActivity detail = start(OrderDetailActivity.class, nextStarted(main));
        TextView ok = (TextView) detail.findViewById(R.id.order_detail_ok_tv);
        waitFor(() -> "核销提货码".equals(ok.getText().toString()));
        click(detail, R.id.order_detail_ok_tv);
        // Verification is confirmed through the popup's order_pop_ok. The detail stays open and
        // its status text changes to the completed label.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.order_pop_ok).performClick();
        waitFor(() -> "已完成".equals(((TextView) detail.findViewById(R.id.order_detail_type_tv)).getText().toString()));
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
    }
}
