/*
 * Exercises order detail screens as the signed-in owner, against the stub server's seeded orders.
 * openFromList opens the order list, switches to a status tab and waits for its row count. It then
 * taps a row and starts the detail with the intent the list fired. open() builds that intent
 * directly and waits until the order number shows. The tests cover viewing and calling the buyer,
 * confirming store pickup (popup with two lists) and delivery (dialog fragment), price change
 * including a rejected lone point, cancelling and accepting a return, cancelling from the
 * scanned-order screen, and the buttons each status shows. Within a test, later steps rely on
 * server state changed by earlier ones.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavotro.assistant.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrderDetailActivityTest extends OrderAppTest {

    /** Opens the order at that row of that status tab, as the list does. */
    private static OrderDetailActivity openFromList(int tab, int rows, int position) throws Exception {
        OrderMainActivity main = start(OrderMainActivity.class, null);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.order_recycle);
        click(main, tab);
        waitForRows(list, rows);
        // tapRow scrolls to the row first and waits for its view holder, because only laid-out
        // rows can be clicked.
        tapRow(list, position);
        // nextStarted(main) yields the intent the row tap started, so the detail opens exactly as
        // from the list.
        return start(OrderDetailActivity.class, nextStarted(main));
    }

    /** As the list opens an order (type = the tab, id), or the scanner (type 3, saomiao_type 1). */
    private static OrderDetailActivity open(String id, int saomiaoType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        // Every open() call uses type 1; in eachStatusShowsItsButtons only the id and saomiao_type
        // vary.
        intent.putExtra("type", 1);
        intent.putExtra("id", id);
        intent.putExtra("saomiao_type", saomiaoType);
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        // A non-empty order number means the order has loaded.
        waitFor(() -> text(detail, R.id.order_detail_sn_tv).length() > 0);
        return detail;
    }

    private static String text(OrderDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View popup() {
        // Asserts that the latest popup is showing before handing back its content view for
        // clicks.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    @Test
    public void viewsAnOrderAndCallsTheBuyer() throws Exception {
        signIn();
        // The waiting-to-send tab has 4 rows; row 2 is order T20240002.
        OrderDetailActivity detail = openFromList(R.id.order_waite_send_ll, 4, 2);
        waitFor(() -> "T20240002".equals(text(detail, R.id.order_detail_sn_tv)));
        assertEquals("收货人: 钱先生", text(detail, R.id.order_detail_name_tv));
        assertEquals("提货门店: 西湖店", text(detail, R.id.order_detail_address_tv));
        assertEquals("待发货", text(detail, R.id.order_detail_type_tv));
        assertEquals("共2件商品", text(detail, R.id.order_detail_sum_tv));

        click(detail, R.id.order_detail_connect_tv);
        Intent call = nextStarted(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent's tel: URI carries the buyer's number; signIn granted CALL_PHONE
        // beforehand.
        assertEquals("tel:13900000002", call.getDataString());
    }

    @Test
    public void confirmsAStorePickupOrderWithADayAndSlot() throws Exception {
        signIn();
        OrderDetailActivity detail = openFromList(R.id.order_waite_send_ll, 4, 0);
        waitFor(() -> "确认订单".equals(text(detail, R.id.order_detail_ok_tv)));
        click(detail, R.id.order_detail_ok_tv);
        View pop = popup();
        // Picks the second radio option, then item 1 of the first list and item 2 of the second.
        pop.findViewById(R.id.order_radio_two).performClick();
        ((ListView) pop.findViewById(R.id.order_list_one)).performItemClick(null, 1, 1);
        ((ListView) pop.findViewById(R.id.order_list_two)).performItemClick(null, 2, 2);
        // Drains the main looper so the list clicks' queued work runs before OK is pressed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pop.findViewById(R.id.order_pop_ok).performClick();

        waitFor(() -> "待发货".equals(text(detail, R.id.order_detail_type_tv)));
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmsADeliveryOrder() throws Exception {
        signIn();
        OrderDetailActivity detail = openFromList(R.id.order_waite_send_ll, 4, 1);
        waitFor(() -> "确认订单".equals(text(detail, R.id.order_detail_ok_tv)));
        click(detail, R.id.order_detail_ok_tv);
        // This is a framework android.app.DialogFragment, hence getFragmentManager rather than the
        // support manager.
        DialogFragment dialog = (DialogFragment) detail.getFragmentManager().findFragmentByTag("OrderTongChengDialogFragment");
        assertEquals("同城配送", ((TextView) dialog.getDialog().findViewById(R.id.order_tc_tv)).getText().toString());
        dialog.getDialog().findViewById(R.id.order_tc_ok_tv).performClick();
        waitFor(() -> "待发货".equals(text(detail, R.id.order_detail_type_tv)));
    }

    @Test
    public void changesThePriceOfAnUnpaidOrder() throws Exception {
        signIn();
        OrderDetailActivity detail = openFromList(R.id.order_waite_pay_ll, 1, 0);
        waitFor(() -> "改价".equals(text(detail, R.id.order_detail_ok_tv)));
        click(detail, R.id.order_detail_ok_tv);
        DialogFragment dialog = (DialogFragment) detail.getFragmentManager().findFragmentByTag("OrderEditPriceDialogFragment");
        TextView amount = (TextView) dialog.getDialog().findViewById(R.id.order_jine_price);
        // The amount field opens prefilled with the order's current amount, 11.50.
        assertEquals("11.50", amount.getText().toString());
        // A lone point is no price: it is refused, not a crash.
        ((TextView) dialog.getDialog().findViewById(R.id.order_yf_price)).setText(".");
        dialog.getDialog().findViewById(R.id.order_edit_ok_tv).performClick();
        // Checked without waiting, so the lone point is refused locally with this toast.
        assertEquals("改价失败", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.getDialog().findViewById(R.id.order_yf_price)).setText("3");
        // 9.9 and a freight of 3 come back formatted to two decimals, as ￥9.90 and ￥3.00.
        amount.setText("9.9");
        dialog.getDialog().findViewById(R.id.order_edit_ok_tv).performClick();

        waitFor(() -> "￥9.90".equals(text(detail, R.id.order_detail_money_tv)));
        assertEquals("(含快递￥3.00)", text(detail, R.id.order_detail_send_money_tv));
        assertEquals("改价成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelsAnOrderAndAcceptsAReturn() throws Exception {
        signIn();
        OrderDetailActivity detail = openFromList(R.id.order_waite_pay_ll, 1, 0);
        waitFor(() -> "改价".equals(text(detail, R.id.order_detail_ok_tv)));
        click(detail, R.id.order_detail_cancle_tv);
        confirmDialog();
        waitFor(detail::isFinishing);
        // Cancelling returns result code 1 with a "type" extra of 0 to the caller before
        // finishing.
        assertEquals(1, shadowOf(detail).getResultCode());
        assertEquals(0, shadowOf(detail).getResultIntent().getIntExtra("type", -1));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());

        // The return tab has 3 rows, and row 1 shows the 同意退货 button.
        OrderDetailActivity returned = openFromList(R.id.order_util_send_ll, 3, 1);
        waitFor(() -> "同意退货".equals(text(returned, R.id.order_detail_ok_tv)));
        click(returned, R.id.order_detail_ok_tv);
        confirmDialog();
        waitFor(returned::isFinishing);
        assertEquals("同意成功", ShadowToast.getTextOfLatestToast());
    }

    /** The scanned order's detail (OrderHexiaoDetailActivity, opened with its sn) cancels it. */
    @Test
    public void cancelsAScannedOrder() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderHexiaoDetailActivity.class);
        // The scanned code 735102 opens order T20240006.
        intent.putExtra("sn", "735102");
        OrderHexiaoDetailActivity detail = start(OrderHexiaoDetailActivity.class, intent);
        waitFor(() -> "T20240006".equals(((TextView) detail.findViewById(R.id.order_detail_sn_tv)).getText().toString()));
        click(detail, R.id.order_detail_cancle_tv);
        confirmDialog();
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachStatusShowsItsButtons() throws Exception {
        signIn();
        // Each case lists order id, saomiao_type, main button label and cancel button label. Id
        // 402 shows 核销提货码 instead of 确认发货 when saomiao_type is 1.
        String[][] cases = {
                {"401", "-1", "改价", "取消订单"},
                {"406", "-1", "确认订单", "取消订单"},
                {"402", "-1", "确认发货", "取消订单"},
                {"402", "1", "核销提货码", "取消订单"},
                {"409", "-1", "同意退货", "拒绝退货"},
        };
        for (String[] c : cases) {
            OrderDetailActivity detail = open(c[0], Integer.parseInt(c[1]));
            // Each loop pass gets its own c, which is effectively final, so the lambda can capture
            // it.
            waitFor(() -> c[2].equals(text(detail, R.id.order_detail_ok_tv)));
            assertEquals(c[3], text(detail, R.id.order_detail_cancle_tv));
            assertEquals(View.VISIBLE, detail.findViewById(R.id.order_btn_ll).getVisibility());
        }
        // Order 410 shows the second button row and hides the first; order 404 hides both.
        OrderDetailActivity signed = open("410", -1);
        waitFor(() -> signed.findViewById(R.id.order_btn_second_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, signed.findViewById(R.id.order_btn_ll).getVisibility());
        OrderDetailActivity done = open("404", -1);
        waitFor(() -> "已完成".equals(text(done, R.id.order_detail_type_tv)));
        assertEquals(View.GONE, done.findViewById(R.id.order_btn_ll).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.order_btn_second_ll).getVisibility());
    }
}
