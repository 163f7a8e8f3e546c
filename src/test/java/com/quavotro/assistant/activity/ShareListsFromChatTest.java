/*
 * Opens two pickers the way the chat's extend menu does and checks what they do for the chat.
 * Given the chat extra, the coupon list returns the tapped coupon's id under youhuiquanshare with
 * RESULT_OK. The goods share screen's second page lists the alliance stores by name.
 */
package com.quavotro.assistant.activity;

// member/coupon/list.jhtml and member/unionmerchant/tenantList.jhtml are answered by MarketingRoutes.

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotro.assistant.MemberTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.Share.ShareYouhuiQuanActicity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ShareListsFromChatTest extends MemberTest {

    @Test
    public void theCouponListReturnsTheChosenCouponToTheChat() throws Exception {
        signIn("13800000000");
        // As ChatActivity's coupon item opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareYouhuiQuanActicity.class);
        intent.putExtra("type", "tenantCoupon");
        // With the chat extra set, a checkbox tap is expected to return the coupon to the caller.
        // The result is read right after the click, so it must be set synchronously.
        intent.putExtra("chat", "chat");
        ShareYouhuiQuanActicity pick = start(ShareYouhuiQuanActicity.class, intent);
        ListView list = (ListView) pick.findViewById(R.id.listView);
        // Exactly one row, coupon 601, must be shown before its checkbox is tapped.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.ck_checkbox).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals(601L, shadowOf(pick).getResultIntent().getLongExtra("youhuiquanshare", -1));
    }

    @Test
    public void theAllianceTabListsTheAllianceStores() throws Exception {
        signIn("13800000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareGoodsActivity.class);
        intent.putExtra("fromChat", 1);
        ShareGoodsActivity share = start(ShareGoodsActivity.class, intent);
        ((ViewPager) share.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> share.findViewById(R.id.store_name) != null);
        assertEquals("老李水果", ((TextView) share.findViewById(R.id.store_name)).getText().toString());
    }
}
