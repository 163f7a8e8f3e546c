/*
 * Tests the list of coupons bound by the signed-in user: opened with no extras, it loads one row
 * and keeps the empty label hidden.
 */
package com.quavotro.assistant.activity.redEnvelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.quavotro.assistant.R;

import org.junit.Test;

public class RedPromoteListActivityTest extends SignedInTest {

    @Test
    public void listsTheCouponsIBound() throws Exception {
        // Opened from the cash-coupon screens' "已领用N张", with no extras.
        RedPromoteListActivity list = start(RedPromoteListActivity.class, null);
        final ListView rows = (ListView) list.findViewById(R.id.lv_promote);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        // Rows are plain adapter items whose toString gives the text, so the name and the coupon
        // are checked by prefix.
        assertTrue(rows.getAdapter().getItem(0).toString().startsWith("赵女士  5元优惠券"));
        assertEquals(View.GONE, list.findViewById(R.id.tv_promote_empty).getVisibility());
    }
}
