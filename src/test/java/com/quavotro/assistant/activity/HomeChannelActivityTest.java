/*
 * Checks the app-channel grid: seven rows, made of the opened apps, the other apps and two
 * headers. Tapping one unopened app is refused until the store is opened, while opening the member
 * app moves it into the opened section. The second test opens the grid on two screens. It opens
 * the member app from one, then taps it on the stale other, expecting the 应用已开通 refusal and no
 * change to that grid.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.adapter.ypadapter.ChannelAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeChannelActivityTest extends OrderAppTest {

    @Test
    public void anotherAppIsOpenedButTheStoreComesFirst() throws Exception {
        signIn();
        HomeChannelActivity channels = start(HomeChannelActivity.class, null);
        final RecyclerView grid = (RecyclerView) channels.findViewById(R.id.recy);
        // Opened: 收银, 订单; others: 开通店铺, 会员, 众卖; and the two headers.
        waitForRows(grid, 7);
        // Asserted without waiting, so this refusal is shown before any server round trip.
        tapOther(grid, 4);
        assertEquals("请先开通店铺", ShadowToast.getTextOfLatestToast());
        // Position 5 is the member app (see the second test). Opening it goes through the server,
        // hence the wait for the toast.
        tapOther(grid, 5);
        waitFor(() -> "开通成功".equals(ShadowToast.getTextOfLatestToast()));

        HomeChannelActivity again = start(HomeChannelActivity.class, null);
        final RecyclerView reopened = (RecyclerView) again.findViewById(R.id.recy);
        waitForRows(reopened, 7);
        // Opened now: 收银, 会员, 订单.
        assertEquals(ChannelAdapter.TYPE_MY, reopened.getAdapter().getItemViewType(3));
        assertEquals(ChannelAdapter.TYPE_OTHER_CHANNEL_HEADER, reopened.getAdapter().getItemViewType(4));
    }

    @Test
    public void anAppTheServerRefusesStaysAmongTheOthers() throws Exception {
        signIn();
        HomeChannelActivity first = start(HomeChannelActivity.class, null);
        // Both screens load before either is tapped, so the second still lists the member app
        // among the others.
        HomeChannelActivity second = start(HomeChannelActivity.class, null);
        final RecyclerView grid = (RecyclerView) second.findViewById(R.id.recy);
        waitForRows((RecyclerView) first.findViewById(R.id.recy), 7);
        waitForRows(grid, 7);
        tapOther((RecyclerView) first.findViewById(R.id.recy), 5);
        waitFor(() -> "开通成功".equals(ShadowToast.getTextOfLatestToast()));
        tapOther(grid, 5); // 会员, already opened from the other screen
        waitFor(() -> "应用已开通".equals(ShadowToast.getTextOfLatestToast()));
        // The header still at position 3 shows the refused app was not moved into the opened
        // section.
        assertEquals(ChannelAdapter.TYPE_OTHER_CHANNEL_HEADER, grid.getAdapter().getItemViewType(3));
    }

    private static void tapOther(RecyclerView grid, int position) throws Exception {
        // The row may not be laid out yet. The tap goes to im_otherimage inside the row, not to
        // the row itself.
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.im_otherimage).performClick();
    }
}
