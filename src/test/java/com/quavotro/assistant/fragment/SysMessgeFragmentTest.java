/*
 * Checks the messages tab of the main screen against the stub server's messages for a signed-in
 * member. It covers the per-kind unread badges, the newest line per kind, opening a kind's list,
 * and the 9+ cap. messagesTab signs in, opens the tab and waits for the order badge, and the After
 * step unregisters every fragment of that screen from the default EventBus.
 */
package com.quavotro.assistant.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotro.assistant.MemberTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.MainActivity;
import com.quavotro.assistant.activity.QualityGoodsActivity;
import com.quavotro.assistant.activity.message.OrderMessageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;

import stub.server.Messages;

public class SysMessgeFragmentTest extends MemberTest {

    private MainActivity main;

    /** The tab stays registered on the JVM-wide bus unless its screen is destroyed. */
    @After
    public void leaveTheBus() {
        // This runs after each test, so a tab left over from one test cannot receive the next
        // test's events.
        for (Object tab : main.getSupportFragmentManager().getFragments()) {
            EventBus.getDefault().unregister(tab);
        }
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private MainActivity messagesTab() throws Exception {
        signIn("13800000000");
        main = start(MainActivity.class, null);
        main.findViewById(R.id.rb_message).performClick();
        // Runs the main-looper work pending from the tab click before waiting on the badge.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> main.findViewById(R.id.un_order).getVisibility() == View.VISIBLE);
        return main;
    }

    /** Unread counts and the newest message per kind; a kind's list, once opened, leaves none unread. */
    @Test
    public void showsUnreadCountsAndAKindsListReadsThem() throws Exception {
        MainActivity main = messagesTab();
        assertEquals("2", text(main, R.id.tv_un_order));
        assertEquals("您有一笔新订单待发货", text(main, R.id.order_content));
        assertEquals("1", text(main, R.id.tv_un_account));
        assertEquals(View.GONE, main.findViewById(R.id.un_message).getVisibility());
        assertEquals("系统将于今晚升级维护", text(main, R.id.messgae_content));
        assertEquals("暂无消息", text(main, R.id.activity_content));

        click(main, R.id.order);
        OrderMessageActivity orders = start(OrderMessageActivity.class, nextStarted(main));
        ListView list = (ListView) orders.findViewById(R.id.lv_message);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Posting this string tells the tab to reload, and since the list was opened the server
        // reports no unread orders, so the order badge hides.
        EventBus.getDefault().post("SysMsgFragment");
        waitFor(() -> main.findViewById(R.id.un_order).getVisibility() == View.GONE);

        click(main, R.id.activity);
        assertEquals(QualityGoodsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** More than nine unread show as 9+. */
    @Test
    public void moreThanNineUnreadShowNinePlus() throws Exception {
        // Nine more unread account messages on top of the one the first test sees make ten, one
        // past the nine the badge can show.
        Messages.addUnread(server, 101, "account", 9);
        MainActivity main = messagesTab();
        assertEquals("9+", text(main, R.id.tv_un_account));
        assertEquals("2", text(main, R.id.tv_un_order));
    }
}
