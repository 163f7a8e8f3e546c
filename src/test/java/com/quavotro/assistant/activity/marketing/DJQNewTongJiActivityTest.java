/*
 * Checks the coupon statistics screen. It is started with a coupon as its "data" extra and shows a
 * summary line built from that coupon's amount and remaining count. It lists the coupon's claims
 * and narrows them to the used ones through the filter popup.
 */
package com.quavotro.assistant.activity.marketing;

import static com.quavotro.assistant.activity.marketing.Owner.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.model.DJQMainListEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DJQNewTongJiActivityTest extends AppTest {

    @Test
    public void aCouponsClaimsFilteredToTheUsedOnes() throws Exception {
        signIn(",店主");
        // DJQMainAdapter's statistics button passes the row's coupon as "data".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DJQNewTongJiActivity.class);
        // The coupon is built from JSON with Gson and has only id, amount and count set; amount 5
        // and count 88 are the values the summary line shows.
        intent.putExtra("data", new Gson().fromJson("{\"id\":601,\"amount\":5,\"count\":88}", DJQMainListEntity.DataBean.class));
        DJQNewTongJiActivity stats = start(DJQNewTongJiActivity.class, intent);
        assertEquals("5元优惠券，剩余88张", ((TextView) stats.findViewById(R.id.djq_summary)).getText().toString());
        RecyclerView list = (RecyclerView) stats.findViewById(R.id.djq_tongji_list);
        // The unfiltered list is expected to hold two claims before the filter is touched.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        click(stats, R.id.djq_filter);
        // The filter opens a PopupWindow, which is taken as the application's latest popup so its
        // options can be clicked.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.detail_ysy_new_tv).performClick();
        // Choosing the used-only option drops the list from two claims to one, and the filter
        // label takes that option's text.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("已使用", ((TextView) stats.findViewById(R.id.djq_filter)).getText().toString());
    }
}
