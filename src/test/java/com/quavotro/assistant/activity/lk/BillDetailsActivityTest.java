/*
 * Follows the cashier's takings from the cash desk down to one payment. The flow goes from the
 * per-store list to one store's day of bills, then to a reconcile and the print button, and
 * separately to a single receipt's detail. Each screen is started from the intent the one before
 * it started, read from its shadow. The expected amounts depend on the data the app loads for the
 * account signed in by the private signIn.
 */
package com.quavotro.assistant.activity.lk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.LoginActivity;
import com.quavotro.assistant.activity.cashierDesk.CashierDeskActivity;
import com.quavotro.assistant.activity.cashierDesk.ReceiptDetailActivity;
import com.quavotro.assistant.model.BillDetailsEntity;
import com.quavotro.assistant.model.BillListEntity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

public class BillDetailsActivityTest extends AppTest {

    @Test
    public void storesTakingsThenOneStoresDayWithReconcileAndReprint() throws Exception {
        signIn();
        CashierDeskActivity desk = start(CashierDeskActivity.class, null);
        click(desk, R.id.tv_state);
        Intent details = shadowOf(desk).getNextStartedActivity();
        assertEquals(BillDetailsActivity.class.getName(), details.getComponent().getClassName());

        BillDetailsActivity stores = start(BillDetailsActivity.class, details);
        ListView list = (ListView) stores.findViewById(R.id.lv_bill_details);
        // The stores list must hold two stores. The first one's today and yesterday totals are
        // compared with a small delta, as they are doubles.
        waitFor(() -> list.getCount() == 2);
        BillDetailsEntity.DataBean.ListBean xihu = (BillDetailsEntity.DataBean.ListBean) list.getItemAtPosition(0);
        assertEquals(81.5, xihu.getTodayIncome(), 0.001);
        assertEquals(120.0, xihu.getYesterdayIncome(), 0.001);
        list.performItemClick(null, 0, 0);
        Intent day = shadowOf(stores).getNextStartedActivity();
        assertEquals("西湖店", day.getStringExtra("store_name"));
        // Tapping a store passes its name and its deliveryCenterId (11) to the day's bill list.
        assertEquals(11, day.getLongExtra("deliveryCenterId", 0));

        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("InnerPrinter");
        // A bonded Bluetooth device is set on the default adapter before BillListActivity starts,
        // so the screen finds it when it looks for a printer.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        BillListActivity bills = start(BillListActivity.class, day);
        ListView rows = (ListView) bills.findViewById(R.id.lv_billList);
        waitFor(() -> rows.getCount() == 3); // the header and two payments
        assertEquals("营业额 ￥81.5", ((TextView) bills.findViewById(R.id.tv_turnover)).getText().toString());
        assertEquals("台卡:￥58.0", ((TextView) bills.findViewById(R.id.tv_wechat_money)).getText().toString());
        // Position 1 is the first payment, because position 0 is the header.
        BillListEntity.DataBean.ListBean first = (BillListEntity.DataBean.ListBean) rows.getItemAtPosition(1);
        assertEquals("C20240002", first.getSn());

        rows.performItemClick(null, 1, 0);
        // After a bill is tapped, the print icon must be visible.
        assertEquals(View.VISIBLE, bills.findViewById(R.id.iv_print).getVisibility());
        // tv_state on the bill list reconciles the day, which succeeds with a toast.
        click(bills, R.id.tv_state);
        waitFor(() -> "对账成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void onePaymentsDetail() throws Exception {
        signIn();
        // The receipt id is put as an int, and the amount is awaited because the detail fills in
        // after loading.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiptDetailActivity.class).putExtra("id", 902);
        ReceiptDetailActivity detail = start(ReceiptDetailActivity.class, intent);
        waitFor(() -> "¥58.00".equals(((TextView) detail.findViewById(R.id.amonut)).getText().toString()));
        assertEquals("支付宝", ((TextView) detail.findViewById(R.id.tv_pay_type)).getText().toString());
        assertEquals("小王便利店", ((TextView) detail.findViewById(R.id.tv_zhanghao)).getText().toString());
    }

    /**
     * Logs in through the login form and takes the intent it starts, so the shadow's started list
     * is empty for the screens that follow.
     */
    private void signIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);
    }
}
