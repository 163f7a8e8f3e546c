/*
 * Checks the owner's store state screen against the stub server's store record. An open store
 * shows its name, expiry and code and offers a friend invite, while an expired one offers renewal.
 * Renewal runs through PayActivity, which sends the user back to the state screen once paid, and
 * the test restarts that screen from the returned intent to see the store open again.
 */
package com.quavotro.assistant.activity.yp.dianpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.PayActivity;
import com.quavotro.assistant.activity.ZhuanchuActivityTest;
import com.quavotro.assistant.activity.redEnvelope.SignedInTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.PayService;
import stub.server.Stores;

/** The store's state (as the store hub opens it for the owner). */
public class StoreStateActivityTest extends SignedInTest {

    @Test
    public void anOpenStoreShowsItsStateAndSharesAnInvite() throws Exception {
        StoreStateActivity state = start(StoreStateActivity.class, null);
        waitFor(() -> "小王便利店".equals(text(state, R.id.tv_store_name)));
        assertEquals("2027-12-31", text(state, R.id.tv_dianpu1));
        assertEquals("100001", text(state, R.id.tv_store_code));
        click(state, R.id.tv_store_copy);
        // Copying puts the bare store code on the system clipboard, which is what the assertion
        // reads back.
        assertEquals("100001", ((ClipboardManager) state.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        assertEquals("邀请好友开店", text(state, R.id.tv_store_state));
        click(state, R.id.tv_store_state);
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anExpiredStoreIsRenewedThroughThePayScreen() throws Exception {
        // Marks the stub server's store as expired before the screen loads, so the screen's first
        // answer already shows the renewal button.
        Stores.expire(server);
        StoreStateActivity state = start(StoreStateActivity.class, null);
        waitFor(() -> "立即续费".equals(text(state, R.id.tv_store_state)));
        click(state, R.id.tv_store_state);
        Intent toPay = nextStarted(state);
        assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());
        // The pay screen learns what it is paying for from the store extra, which is how it comes
        // to show the renewal detail and its price below.
        assertEquals("store", toPay.getStringExtra("store"));

        PayActivity pay = start(PayActivity.class, toPay);
        waitFor(() -> "店铺续费".equals(text(pay, R.id.detail)));
        assertEquals("￥365", text(pay, R.id.value));
        click(pay, R.id.wx);
        android.app.Dialog methods = ShadowDialog.getLatestDialog();
        // Picks the yueLayout row in the pay-method dialog and confirms it before paying.
        methods.findViewById(R.id.yueLayout).performClick();
        methods.findViewById(R.id.confirm).performClick();
        // The platform's fee stays unpaid unless the customer pays, which only a test can say.
        PayService.customerPays(server);
        click(pay, R.id.pay);
        ZhuanchuActivityTest.password(pay, "666666");
        // Once paid, PayActivity both starts the state screen and finishes itself, so the user
        // lands back on the store.
        Intent back = nextStarted(pay);
        assertEquals(StoreStateActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(pay.isFinishing());
        StoreStateActivity renewed = start(StoreStateActivity.class, back);
        waitFor(() -> "邀请好友开店".equals(text(renewed, R.id.tv_store_state)));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
