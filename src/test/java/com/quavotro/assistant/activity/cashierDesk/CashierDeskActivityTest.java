/*
 * Robolectric tests of the cashier desk screen and the scan-to-pay flow, signed in as 13800000000
 * against the stub server. press drives the desk's custom keyboard by sending a touch down and up
 * at the centre of each matching key. The char overload maps characters to key codes. The scan
 * tests start PayScanActivity2 directly and follow where it routes: a receipt when the server
 * reports payment, the failed screen otherwise. The refund test fakes the scanner's result and
 * checks today's takings drop.
 */
package com.quavotro.assistant.activity.cashierDesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.LoginActivity;
import com.quavotro.assistant.util.KeyboardUtil;
import com.quavotro.assistant.view.MyKeyBoardView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.PayService;

public class CashierDeskActivityTest extends AppTest {

    @Test
    public void keypadAmountAndWeixinKeyOpenTheScanToPay() throws Exception {
        signIn();
        CashierDeskActivity desk = start(CashierDeskActivity.class, null);
        // Yesterday's and today's takings both come from the server, so the test waits for them
        // before pressing keys.
        waitFor(() -> "156.00元".equals(text(desk, R.id.tv_money_yesterday)));
        assertEquals("94.40", text(desk, R.id.tv_money_today));

        press(desk, '1', '2', '.', '5');
        assertEquals("12.5", text(desk, R.id.price));
        // The WeChat key is pressed with the camera permission already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        press(desk, KeyboardUtil.KEY_WEIXIN);
        Intent scan = nextStarted(desk);
        assertEquals(PayScanActivity2.class.getName(), scan.getComponent().getClassName());
        assertEquals("12.5", scan.getStringExtra("amount"));
        // Payment code 1 is the one the receipt labels 微信支付. The unpaid test's code 2 shows as
        // 支付宝.
        assertEquals(1, scan.getIntExtra("payment", 0));
    }

    @Test
    public void aPaidScanShowsTheReceipt() throws Exception {
        signIn();
        // Unlike the unpaid test, customerPays is set on the server first, and the same steps then
        // land on the receipt.
        PayService.customerPays(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayScanActivity2.class)
                .putExtra("amount", "12.5").putExtra("payment", 1);
        PayScanActivity2 scan = start(PayScanActivity2.class, intent);
        // The customer's payment code is typed into the input field, and button1 confirms it.
        type(scan, android.R.id.input, "134567890123456789");
        click(scan, android.R.id.button1);
        Intent paid = nextStarted(scan);
        assertEquals(ReceiptSuccessActivity.class.getName(), paid.getComponent().getClassName());
        ReceiptSuccessActivity receipt = start(ReceiptSuccessActivity.class, paid);
        // An amount of 12.5 is shown with two decimals and the ￥ sign. The failed screen shows the
        // 8 the same way, as ￥8.00.
        assertEquals("￥12.50", text(receipt, R.id.amonut));
        assertEquals("微信支付", text(receipt, R.id.payment));
    }

    @Test
    public void anUnpaidScanLandsOnTheFailedScreen() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayScanActivity2.class)
                .putExtra("amount", "8").putExtra("payment", 2);
        PayScanActivity2 scan = start(PayScanActivity2.class, intent);
        type(scan, android.R.id.input, "284567890123456789");
        click(scan, android.R.id.button1);
        Intent unpaid = nextStarted(scan);
        assertEquals(ReceiptFailActivity.class.getName(), unpaid.getComponent().getClassName());
        ReceiptFailActivity fail = start(ReceiptFailActivity.class, unpaid);
        assertEquals("￥8.00", text(fail, R.id.amonut));
        assertEquals("支付宝", text(fail, R.id.payment));
    }

    @Test
    public void refundKeyScansTheRefundCodeAndRefunds() throws Exception {
        signIn();
        CashierDeskActivity desk = start(CashierDeskActivity.class, null);
        waitFor(() -> "94.40".equals(text(desk, R.id.tv_money_today)));
        press(desk, KeyboardUtil.KEY_TUIKUAN);
        // The refund scanner is started for a result. The test supplies that result itself instead
        // of scanning.
        Intent scanner = shadowOf(desk).getNextStartedActivityForResult().intent;
        assertEquals(BackMoeyActivity.class.getName(), scanner.getComponent().getClassName());

        // result_type 1 with the refund code as result_string stands for a successful scan.
        Intent result = new Intent().putExtra("result_type", 1).putExtra("result_string", "C20240002");
        shadowOf(desk).receiveResult(scanner, Activity.RESULT_OK, result);
        waitFor(() -> "退款成功".equals(ShadowToast.getTextOfLatestToast()));
        // Today's takings fall from 94.40 to 36.40, so the refunded order was 58.00.
        waitFor(() -> "36.40".equals(text(desk, R.id.tv_money_today)));
    }

    /**
     * For each code, every key whose first code matches gets a down and an up event at its centre.
     * The main looper is idled after each tap so the key's handling runs. A code with no key
     * presses nothing and raises no error.
     */
    private static void press(CashierDeskActivity desk, int... codes) {
        MyKeyBoardView keys = (MyKeyBoardView) desk.findViewById(R.id.keyboard_view);
        for (int code : codes) {
            for (Keyboard.Key key : keys.getKeyboard().getKeys()) {
                // Only the first of a key's codes is compared.
                if (key.codes[0] == code) {
                    long t = SystemClock.uptimeMillis();
                    float x = key.x + key.width / 2f;
                    float y = key.y + key.height / 2f;
                    keys.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                    // The up comes 50 ms after the down at the same point, which reads as a short
                    // tap.
                    keys.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }
    }

    /**
     * Each character is passed as its char value, so '.' becomes 46. This only works while the
     * keyboard's key codes are character codes.
     */
    private static void press(CashierDeskActivity desk, char... chars) {
        for (char c : chars) {
            press(desk, (int) c);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void signIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);
    }
}
