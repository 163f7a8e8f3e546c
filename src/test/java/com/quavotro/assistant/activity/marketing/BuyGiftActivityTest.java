/*
 * Tests the buy-and-gift promotions screen: sharing and deleting a promotion, adding a product to
 * the gift pool, and refusing a cashier. Lists are read through rows and row. They skip the header
 * and footer views, so indexes and counts match the data. The gift pool is refreshed by handing
 * AddGiftActivity's result back by hand.
 */
package com.quavotro.assistant.activity.marketing;

import static com.quavotro.assistant.activity.marketing.Owner.signIn;
import static com.quavotro.assistant.activity.marketing.Owner.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.SharedToWXActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BuyGiftActivityTest extends AppTest {

    /** The rows of an XListView, its header and footer aside. */
    private static int rows(ListView list) {
        // Gives -1 while no adapter is set, so a wait for zero rows is not met before the list has
        // loaded.
        return list.getAdapter() == null ? -1 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        // Each call builds a fresh view from the adapter, offset past the headers. A click on it
        // runs the listeners the adapter attached to that view.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    @Test
    public void shareThenDeleteABuyGiftPromotion() throws Exception {
        signIn(",店主");
        BuyGiftActivity buyGift = start(BuyGiftActivity.class, null);
        ListView list = (ListView) buyGift.findViewById(R.id.buy_listview);
        waitFor(() -> rows(list) == 1);
        assertEquals("买2赠巧克力 45g", text(row(list, 0), R.id.goods_activity1));
        assertEquals("巧克力 45g", text(row(list, 0), R.id.gift_name));

        row(list, 0).findViewById(R.id.social_share_fragment).performClick();
        Intent share = shadowOf(buyGift).getNextStartedActivity();
        assertEquals(SharedToWXActivity.class.getName(), share.getComponent().getClassName());
        // The share intent carries the promotion's product id as a long.
        assertEquals(303L, share.getLongExtra("productId", 0));

        row(list, 0).findViewById(R.id.delete_fragment).performClick();
        // Deleting asks first. Pressing tv_sure in the latest dialog confirms, and the list then
        // empties.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> rows(list) == 0);
    }

    @Test
    public void addAProductToTheGiftPool() throws Exception {
        signIn(",店主");
        BuyGiftActivity buyGift = start(BuyGiftActivity.class, null);
        // gift_manager_layout switches to the gift pool list, which starts with one gift.
        click(buyGift, R.id.gift_manager_layout);
        ListView gifts = (ListView) buyGift.findViewById(R.id.gift_listview);
        waitFor(() -> rows(gifts) == 1);

        click(buyGift, R.id.tv_state);
        Intent opened = nextStarted(buyGift);
        assertEquals("gift", opened.getStringExtra("type"));
        AddGiftActivity add = start(AddGiftActivity.class, opened);
        ListView goods = (ListView) add.findViewById(R.id.buy_gift_listview);
        // The add screen lists five products. Adding the first, after confirming, removes it from
        // the list, leaving four.
        waitFor(() -> rows(goods) == 5);
        assertEquals("矿泉水 550ml", text(row(goods, 0), R.id.goods_info));
        row(goods, 0).findViewById(R.id.gift_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> rows(goods) == 4);

        click(add, R.id.ib_finish);
        // Closing the add screen returns result code 200, which is passed to BuyGiftActivity so
        // that it reloads the pool with the added gift.
        assertEquals(200, shadowOf(add).getResultCode());
        shadowOf(buyGift).receiveResult(opened, 200, null);
        waitFor(() -> rows(gifts) == 2);
    }

    @Test
    public void aCashierMayNotAdd() throws Exception {
        // Signed in with the cashier role, tv_state shows the no-permission toast and starts no
        // activity.
        signIn(",收银员");
        BuyGiftActivity buyGift = start(BuyGiftActivity.class, null);
        click(buyGift, R.id.tv_state);
        assertEquals(buyGift.getString(R.string.no_permissions_operation), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(buyGift).getNextStartedActivity());
    }
}
