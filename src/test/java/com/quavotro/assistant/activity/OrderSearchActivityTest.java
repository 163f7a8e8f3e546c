/*
 * Checks order search: a keyword set on search_ed and submitted with the Enter key fills
 * search_list with matching orders, and a keyword with no match empties it.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.quavotro.assistant.R;

import org.junit.Test;

public class OrderSearchActivityTest extends OrderAppTest {

    private static void search(OrderSearchActivity activity, String keyword) {
        EditText field = (EditText) activity.findViewById(R.id.search_ed);
        field.setText(keyword);
        // Only a key-down Enter is dispatched, and the search fires on it.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchesOrdersByKeyword() throws Exception {
        signIn();
        OrderMainActivity main = start(OrderMainActivity.class, null);
        // iv_qrod on the order list opens the search screen; the recorded intent is then started
        // here.
        click(main, R.id.iv_qrod);
        Intent intent = nextStarted(main);
        OrderSearchActivity activity = start(OrderSearchActivity.class, intent);
        search(activity, "赵女士");
        waitForRows((RecyclerView) activity.findViewById(R.id.search_list), 3);
    }

    @Test
    public void aSearchThatFindsNothingShowsNoRows() throws Exception {
        signIn();
        OrderSearchActivity activity = start(OrderSearchActivity.class, null);
        search(activity, "T2024");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.search_list);
        // A broad prefix first fills ten rows, so the later zero shows the list was cleared by the
        // empty result, not merely never filled.
        waitForRows(list, 10);
        search(activity, "没有这个订单");
        waitForRows(list, 0);
    }
}
