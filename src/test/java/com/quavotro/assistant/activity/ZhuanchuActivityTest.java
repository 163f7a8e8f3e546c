/*
 * Robolectric tests of the withdrawal screen against the stub server. Each test signs in, then
 * starts ZhuanchuActivity directly with the "balance" extra the wallet would pass. The tests drive
 * the amount field, the fee preview, the pay-password keypad dialog and the real-name dialog, then
 * check toasts, started activities and the server's cashBalance. The static helpers password and
 * text are reused by other tests.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.yp.BankListActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.PayService;

public class ZhuanchuActivityTest extends AppTest {

    @Test
    public void withdrawsToTheCardAfterTheFeePreviewAndThePayPassword() throws Exception {
        ZhuanchuActivity out = open("13800000000");
        // The bank name and the card's last four digits come from the server, so the test waits
        // for them. Until they arrive the amount field is not touched.
        waitFor(() -> text(out, R.id.tv_bank).equals("中国工商银行(1234)"));
        // The hint is built from the "balance" extra passed in open, not from a server value.
        assertEquals("可提现金额968.5元", ((TextView) out.findViewById(R.id.et_yhk)).getHint().toString());

        type(out, R.id.et_yhk, "100");
        // Advances the main looper's clock by a second, so tasks posted with a delay after typing
        // get to run before the preview is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // For 100 typed, the preview shows 100 minus a fee of 2, which is 98.0.
        waitFor(() -> text(out, R.id.tv_sjdz).equals("98.0"));
        assertEquals("手续费：￥2", text(out, R.id.tv_sxf));

        click(out, R.id.tv_yhk_commit);
        // A seventh digit, typed before the dialog closes, withdraws nothing more.
        password(out, "6666666");
        waitFor(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(out.isFinishing());
        // 968.5 minus 100 is 868.5, which shows that exactly one withdrawal reached the server
        // despite the extra digit.
        assertEquals(868.5, PayService.number(server, "wallet", "cashBalance"), 0.001);
    }

    @Test
    public void anEmptyAmountIsRefusedAndTooMuchOrAWrongPasswordShowsTheServersMessage() throws Exception {
        ZhuanchuActivity out = open("13800000000");
        waitFor(() -> text(out, R.id.tv_bank).startsWith("中国工商银行"));
        // With the amount field empty, the click is refused on the client with a toast, and no
        // dialog opens.
        click(out, R.id.tv_yhk_commit);
        assertEquals("请输入提现金额！", ShadowToast.getTextOfLatestToast());

        type(out, R.id.et_yhk, "5000");
        click(out, R.id.tv_yhk_commit);
        // 5000 is more than the 968.5 available. The dialog sends the request anyway, and the
        // toast repeats the server's refusal.
        password(out, "666666");
        waitFor(() -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog stays open after a refusal, so it must be closed before the next amount is
        // typed.
        cancel(out);

        type(out, R.id.et_yhk, "10");
        click(out, R.id.tv_yhk_commit);
        password(out, "123123");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused attempt changed the server's balance.
        assertEquals(968.5, PayService.number(server, "wallet", "cashBalance"), 0.001);
    }

    @Test
    public void withoutTheRealNameCheckItAsksForItFirst() throws Exception {
        // This account is the one that has not passed the real-name check.
        ZhuanchuActivity out = open("13800000001");
        // A fixed 1.5-second wall-clock wait, polled through waitFor, lets the status request
        // finish before the click.
        long loaded = System.currentTimeMillis() + 1500; // the member's check status arrives
        waitFor(() -> System.currentTimeMillis() > loaded);
        click(out, R.id.tv_yhk_commit);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        assertEquals("该功能只针对实名认证通过的用户！", message.getText().toString());
        // Confirming the dialog leads to the real-name form.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(InfoAuthActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCardRowOpensTheCardListToChooseOne() throws Exception {
        ZhuanchuActivity out = open("13800000000");
        click(out, R.id.ll_yh);
        // The card list is started for a result, so the chosen card can come back to this screen.
        Intent list = shadowOf(out).getNextStartedActivityForResult().intent;
        assertEquals(BankListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("back", list.getStringExtra("back"));
    }

    /**
     * Logs in the given mobile with password 123456, takes the screen the login starts, then
     * starts the withdrawal screen with a fixed withdrawable amount of 968.5.
     */
    private ZhuanchuActivity open(String mobile) throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, mobile);
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);
        // QianbaoActivity's 转出: the withdrawable amount, formatted, as "balance".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhuanchuActivity.class).putExtra("balance", "968.5");
        return start(ZhuanchuActivity.class, intent);
    }

    /** Types the digits on the pay-password dialog's keypad. */
    public static void password(android.support.v4.app.FragmentActivity activity, String digits) {
        // Runs pending main-looper work first, so the pay-password dialog fragment has been added
        // before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog fragment is registered under the empty tag.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        GridLayout keys = (GridLayout) dialog.getDialog().findViewById(R.id.gl_keys);
        // Every key whose label equals the character is clicked. A character with no matching key
        // clicks nothing and fails silently. Every child of gl_keys must be a TextView, or the
        // cast throws.
        for (char c : digits.toCharArray()) {
            for (int i = 0; i < keys.getChildCount(); i++) {
                if (((TextView) keys.getChildAt(i)).getText().toString().equals(String.valueOf(c))) {
                    keys.getChildAt(i).performClick();
                }
            }
        }
        // Lets the work posted by the key clicks run, such as a request sent once the last digit
        // is typed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog stays open after a refusal; its cancel image closes it. */
    private static void cancel(ZhuanchuActivity out) {
        // Uses the same empty tag that password uses.
        DialogFragment dialog = (DialogFragment) out.getSupportFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(R.id.img_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // id is not in the layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
