/*
 * Walks the guaranteed-trading setting through a full cycle of turning it on, then off. open signs
 * in at most once per test instance, then starts SecuredDealActivity with the isTamPo extra, which
 * chooses whether the tamPo button offers opening or quitting. Opening is refused with a toast
 * until the agreement checkbox is ticked. Quitting also goes through a confirmation dialog's
 * tv_sure before the screen finishes.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SecuredDealTest extends AppTest {

    @Test
    public void readTheAgreementThenTurnGuaranteedTradingOnAndOff() throws Exception {
        SecuredDealActivity deal = open(false);
        // The label is filled after loading, so the test polls for its prefix before reading the
        // button.
        waitFor(() -> text(deal, R.id.security_deal_text).startsWith("担保交易"));
        assertEquals("开通担保交易", text(deal, R.id.tamPo));
        click(deal, R.id.deal_agreement_text);
        waitFor(() -> deal.findViewById(R.id.agreement_text) != null);
        assertTrue(text(deal, R.id.agreement_text).startsWith("担保交易服务约定"));
        deal.onBackPressed();
        // Idling the main looper runs whatever the back press queued, so the agreement view is
        // gone before the button is clicked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        // This first click is made with the checkbox unticked and must yield only the reminder
        // toast.
        click(deal, R.id.tamPo);
        assertEquals("请勾选同意服务约定", ShadowToast.getTextOfLatestToast());
        ((CheckBox) deal.findViewById(R.id.read_and_agree)).setChecked(true);
        click(deal, R.id.tamPo);
        waitFor(deal::isFinishing);
        assertEquals("开通成功！", ShadowToast.getTextOfLatestToast());

        // A second instance opened with isTamPo true shows the quit label. signedIn keeps open
        // from logging in a second time.
        SecuredDealActivity again = open(true);
        assertEquals("退出担保交易", text(again, R.id.tamPo));
        ((CheckBox) again.findViewById(R.id.read_and_agree)).setChecked(true);
        click(again, R.id.tamPo);
        // On the quit path the click only raises a dialog, and the change is made from its
        // tv_sure.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor(again::isFinishing);
        assertEquals("退出成功！", ShadowToast.getTextOfLatestToast());
    }

    /** As the store hub opens it, with the tenant's current setting. */
    private SecuredDealActivity open(boolean isTamPo) throws Exception {
        if (!signedIn) {
            LoginActivity login = start(LoginActivity.class, null);
            type(login, R.id.et_account, "13800000000");
            type(login, R.id.et_password, "123456");
            click(login, R.id.btn_login);
            nextStarted(login);
            signedIn = true;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecuredDealActivity.class);
        intent.putExtra("isTamPo", isTamPo);
        return start(SecuredDealActivity.class, intent);
    }

    /**
     * Set by open after the first login. JUnit builds a new instance for each test method, so each
     * test starts false and logs in once.
     */
    private boolean signedIn;

    private static String text(SecuredDealActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
