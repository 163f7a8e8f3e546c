/*
 * Tests paged store lists built on BaseListActivity and PullListView against the stub server, with
 * extra stores added through Stores.add. MyStoreActivity keeps loading while pages come back full,
 * drops its footer at a short or empty page, and returns the tapped store. StoreList is a pullable
 * list that records each page number it asks for. It checks that pulling down reloads page 1 and
 * that scrolling to the end loads page 2. rows unwraps the HeaderViewListAdapter to reach the
 * loaded items.
 */
package com.quavotro.assistant.activity.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.LoginActivity;
import com.quavotro.assistant.model.StoresManagerEntity;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListActivity;
import com.quavotro.assistant.view.xlistview.BaseListAdapter;
import com.quavotro.assistant.view.xlistview.PullListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.Stores;

public class MyStoreActivityTest extends AppTest {

    @Test
    public void pagesThroughTheTenantsStoresAndReturnsTheOneTapped() throws Exception {
        signIn();
        // 23 added stores plus the two seeded ones make 25: a full page of 20 and then a short
        // page of 5.
        Stores.add(server, 23);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyStoreActivity.class);
        // The id extra given here is the one returned with the tapped store.
        intent.putExtra("id", 12);
        MyStoreActivity activity = start(MyStoreActivity.class, intent);

        // The list shows all its rows, so the full first page asks at once for the next one.
        PullListView list = (PullListView) activity.findViewById(R.id.listView);
        waitFor(() -> rows(list).getItems() != null && rows(list).getItems().size() == 25);
        assertEquals("西湖店", rows(list).getItem(0).getName());
        assertEquals("门店23", rows(list).getItem(24).getName());
        // The short second page ends loading, so the footer is removed.
        assertEquals(0, list.getFooterViewsCount()); // a short page is the last

        list.performItemClick(null, 2, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries 12, the id the screen was started with, together with the tapped
        // row's name.
        assertEquals(12, shadowOf(activity).getResultIntent().getIntExtra("id", 0));
        assertEquals("滨江店", shadowOf(activity).getResultIntent().getStringExtra("name"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyPageAfterAFullOneKeepsTheRowsShown() throws Exception {
        signIn();
        // 18 added plus the two seeded fill exactly one page of 20, so the second page comes back
        // empty.
        Stores.add(server, 18);
        MyStoreActivity activity = start(MyStoreActivity.class, null);
        PullListView list = (PullListView) activity.findViewById(R.id.listView);
        // The footer disappearing marks the end of loading, after which the shown rows are
        // checked.
        waitFor(() -> rows(list).getItems() != null && list.getFooterViewsCount() == 0);

        assertEquals(20, rows(list).getItems().size());
        assertEquals(View.VISIBLE, list.getVisibility());
        // The empty second page does not switch the screen to its empty-state image.
        assertEquals(View.GONE, activity.findViewById(R.id.im_notview).getVisibility());
    }

    @Test
    public void pullingDownReloadsTheFirstPageAndScrollingToTheEndLoadsTheNext() throws Exception {
        signIn();
        Stores.add(server, 23);
        StoreList activity = Robolectric.buildActivity(StoreList.class).setup().get();
        PullListView list = (PullListView) activity.findViewById(R.id.listView);
        // A footer means the first full page has loaded and more may follow.
        waitFor(() -> list.getFooterViewsCount() == 1);

        long t = SystemClock.uptimeMillis();
        // A down at y 10, then moves to 10, 20 and 2000, then an up at 2000 drag the list far
        // downward; all events share time t.
        float[] ys = {10, 20, 2000};
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, ys[0], 0));
        for (float y : ys) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, ys[2], 0));
        // pages holds 1 from the first load and then the page asked by the refresh, which must
        // again be 1.
        waitFor(() -> activity.pages.size() == 2);
        assertEquals(1, (int) activity.pages.get(1));

        waitFor(() -> list.getFooterViewsCount() == 1);
        // Selecting the last position, the footer, reaches the end and asks for page 2, the short
        // page of 5 that removes the footer.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> rows(list).getItems().size() == 25);
        assertEquals(2, (int) activity.pages.get(2));
        assertEquals(0, list.getFooterViewsCount());
    }

    private void signIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);
    }

    @SuppressWarnings("unchecked")
    private static BaseListAdapter<StoresManagerEntity> rows(PullListView list) {
        return (BaseListAdapter<StoresManagerEntity>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The same stores in a list that can be pulled (MyStoreActivity forbids it); it notes the pages asked. */
    public static class StoreList extends BaseListActivity<StoresManagerEntity> {
        /**
         * Page numbers in the order they were requested, read by the pulling test.
         */
        final List<Integer> pages = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setbodyView(R.layout.activity);
            loadListView(R.id.container, new BaseListAdapter<StoresManagerEntity>(this) {
                @Override
                public void bindView(int position, View rowView, StoresManagerEntity entity) {
                    // Reuses MyStoreActivity's row layout and Holder so rows match the real
                    // screen; only the name is bound.
                    MyStoreActivity.Holder holder = findViewHolder(rowView, R.layout.row_mystore, MyStoreActivity.Holder.class);
                    holder.name.setText(entity.getName());
                }
            });
        }

        @Override
        protected XRequest prepareRequest(int page) {
            // Each request's page is noted before the request is built, so a reload shows up as
            // another 1.
            pages.add(page);
            Map<String, Object> params = new HashMap<>();
            params.put("pageNumber", page);
            params.put("pageSize", 20);
            // Asks for pages of 20, the size the short-page and empty-page cases above depend on.
            return new XRequest(this, "member/delivery_center/list.jhtml", "GET", params);
        }

        @Override
        protected List<StoresManagerEntity> requestFinish(String result) {
            // The response is turned into store entities by Utils.getListFromMixedData.
            return Utils.getListFromMixedData(this, result, StoresManagerEntity.class);
        }
    }
}
