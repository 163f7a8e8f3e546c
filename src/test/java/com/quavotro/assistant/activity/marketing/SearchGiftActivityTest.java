/*
 * Covers the buy-gift product search and the category picker. Pressing Enter in the search field
 * fills the result list. Adding a gift to a product that has none starts the form with its id and
 * name as string extras. A product that already has a buy-gift promotion gets a toast instead, and
 * nothing starts. The picker returns the tapped category as a serializable "data" extra with
 * result code 1.
 */
package com.quavotro.assistant.activity.marketing;

import static com.quavotro.assistant.activity.marketing.Owner.signIn;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.ChooseCategoryActiviity;
import com.quavotro.assistant.model.ChooseCategoryEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class SearchGiftActivityTest extends AppTest {

    @Test
    public void aProductFoundOpensTheBuyGiftFormUnlessItHasOne() throws Exception {
        signIn(",店主");
        SearchGiftActivity search = start(SearchGiftActivity.class, null);
        EditText field = (EditText) search.findViewById(R.id.search_ed);
        field.setText("矿泉水");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView list = (ListView) search.findViewById(R.id.listview);
        // More rows than headers and footers means at least one result has arrived.
        waitFor(() -> list.getAdapter() != null && list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        View water = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        water.findViewById(R.id.add_gift_layout).performClick();
        // getNextStartedActivity takes the intent out of the queue, so the later null check only
        // sees what the second click starts.
        Intent form = shadowOf(search).getNextStartedActivity();
        assertEquals("301", form.getStringExtra("id"));
        assertEquals("矿泉水 550ml", form.getStringExtra("goods_name"));

        // 薯片 (303) already has its buy-gift promotion.
        field.setText("薯片");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The list is reused, so the wait is on the first row's name changing to the new product;
        // that shows the second search has finished.
        waitFor(() -> "薯片 原味 70g".equals(((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.goods_info)).getText().toString()));
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.add_gift_layout).performClick();
        assertEquals("该商品已经设置了买赠活动", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void theCategoryPickerReturnsTheChosenCategory() throws Exception {
        signIn(",店主");
        ChooseCategoryActiviity picker = start(ChooseCategoryActiviity.class, null);
        ListView list = (ListView) picker.findViewById(R.id.category_list);
        waitFor(() -> list.getAdapter() != null && list.getCount() > 0);
        // Clicks position 0 with the row view built for it, so the picker's item handler gets a
        // real view.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(1, shadowOf(picker).getResultCode());
        ChooseCategoryEntity.DataBean chosen = (ChooseCategoryEntity.DataBean) shadowOf(picker).getResultIntent().getSerializableExtra("data");
        // The first category row is expected to carry id 31.
        assertEquals(31, chosen.getId());
        // No toast is expected for a plain choice.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
