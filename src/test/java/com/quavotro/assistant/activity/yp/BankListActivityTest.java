/*
 * Covers the bank card list in two modes. In add mode, the list's form goes through a bank-type
 * dialog to the SMS bind screen and back. In choose mode, an extra makes a tapped card become the
 * activity's result. Each test first signs in with its own login helper, and the pay server's card
 * count confirms the stored card.
 */
package com.quavotro.assistant.activity.yp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BankActivity;
import com.quavotro.assistant.activity.LoginActivity;
import com.quavotro.assistant.model.monitor.BankCard;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.PayService;

public class BankListActivityTest extends AppTest {

    @Test
    public void addsACardWithItsBankAndTheSmsStep() throws Exception {
        signIn();
        BankListActivity list = start(BankListActivity.class, null);
        ListView cards = (ListView) list.findViewById(R.id.lv_bank);
        // The account starts with exactly one card, which both tests rely on.
        waitFor(() -> cards.getCount() == 1);

        click(list, R.id.tv_state);
        type(list, R.id.et_card_no, "6217000010001234567");
        type(list, R.id.et_id_card, "11010519491231002X");
        click(list, R.id.tv_bank_name);
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag("bankType") != null);
        // The main looper is idled once the dialog fragment is found, so its dialog view exists
        // before getDialog is used.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment banks = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("bankType");
        ListView rows = (ListView) banks.getDialog().findViewById(R.id.listView);
        rows.performItemClick(null, 2, 0); // row 0 is the list's header: 中国建设银行
        click(list, R.id.btn_next);
        Intent sms = nextStarted(list);
        assertEquals(BankActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("中国建设银行", sms.getStringExtra("bankName"));

        BankActivity bank = start(BankActivity.class, sms);
        type(bank, R.id.phone, "13800000000");
        click(bank, R.id.send);
        // A send label ending in "s" shows the countdown has begun after the code request.
        waitFor(() -> ((TextView) bank.findViewById(R.id.send)).getText().toString().endsWith("s"));
        type(bank, R.id.code, "000000");
        click(bank, R.id.ok);
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(BankListActivity.class.getName(), shadowOf(bank).getNextStartedActivity().getComponent().getClassName());
        // The server then holds two cards: the starting one plus the one just bound.
        assertEquals(2, PayService.count(server, "bankCards"));
    }

    @Test
    public void openedToChooseItReturnsTheTappedCard() throws Exception {
        signIn();
        // ZhuanchuActivity's card row: "back" = "back", request 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankListActivity.class).putExtra("back", "back");
        BankListActivity list = start(BankListActivity.class, intent);
        ListView cards = (ListView) list.findViewById(R.id.lv_bank);
        waitFor(() -> cards.getCount() == 1);
        cards.performItemClick(null, 0, 0);
        // With the back extra set, a tap returns RESULT_OK with the card as a serializable
        // BankCard extra and finishes the list.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        BankCard card = (BankCard) shadowOf(list).getResultIntent().getSerializableExtra("BankCard");
        assertEquals(501, card.getId());
        assertEquals("1234", card.getCardNo());
        assertTrue(list.isFinishing());
    }

    /**
     * Logs in with fixed credentials and reads the intent login starts.
     */
    private void signIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);
    }
}
