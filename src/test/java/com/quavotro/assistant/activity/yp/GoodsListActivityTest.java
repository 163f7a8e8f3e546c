/*
 * Loads the signed-in goods library and expects six products. Typing in the search field narrows
 * the list to one product. Tapping it must open the WeChat share screen with product id 303.
 */
package com.quavotro.assistant.activity.yp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.SharedToWXActivity;
import com.quavotro.assistant.activity.good.GoodsAppTest;

import org.junit.Test;

public class GoodsListActivityTest extends GoodsAppTest {

    @Test
    public void aProductFoundOnTheShelfOpensItsShare() throws Exception {
        signIn();
        GoodsListActivity library = start(GoodsListActivity.class, null);
        ListView list = (ListView) library.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 6);

        type(library, R.id.good_search, "薯片");
        // The list narrows as the text is typed, with no search button pressed.
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent share = nextStarted(library);
        assertEquals(SharedToWXActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(303L, share.getLongExtra("productId", 0));
    }
}
