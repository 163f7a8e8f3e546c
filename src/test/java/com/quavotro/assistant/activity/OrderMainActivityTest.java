/*
 * Drives the order list screen through its status tabs, its single-member mode, the pickup-code
 * scan path and the unopened after-sale tab. Each test signs in, starts OrderMainActivity and acts
 * on views by resource id. It then checks the rows of order_recycle, the intents the screen
 * records as started, or the latest toast. Row counts and order numbers asserted here follow from
 * the data the server answers with, so changing that data changes the expected values.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavotro.assistant.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrderMainActivityTest extends OrderAppTest {

    @Test
    public void browsesOrdersByStatus() throws Exception {
        signIn();
        OrderMainActivity main = start(OrderMainActivity.class, null);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.order_recycle);
        // Waits for the default tab's first load, so the tab click below lands after it.
        waitForRows(list, 1);
        click(main, R.id.order_waite_send_ll);
        // The unshipped tab reloads the list. The check covers the count of four and also that the
        // first row is T20240006, so ordering is covered as well as size.
        waitForRows(list, 4);
        waitFor(() -> "T20240006".equals(snOfRow(list, 0)));
        click(main, R.id.order_complete_ll);
        waitForRows(list, 2);
    }

    /** As ChatActivity's order button opens it, and ChatOrderActivity, for member 202. */
    @Test
    public void showsOneMembersOrders() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderMainActivity.class);
        // A long member id under toChatUsername puts the screen in single-member mode, which the
        // title and the hidden tab bar below confirm.
        intent.putExtra("toChatUsername", 202L);
        OrderMainActivity main = start(OrderMainActivity.class, intent);
        assertEquals("订单记录", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.ll_tab).getVisibility());
        waitForRows((RecyclerView) main.findViewById(R.id.order_recycle), 3);

        // ChatOrderActivity takes the same extra; member 203 gets two rows against member 202's
        // three.
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), ChatOrderActivity.class);
        chat.putExtra("toChatUsername", 203L);
        ChatOrderActivity orders = start(ChatOrderActivity.class, chat);
        waitForRows((RecyclerView) orders.findViewById(R.id.order_recycle), 2);
    }

    @Test
    public void scansAPickupCodeToOpenItsOrder() throws Exception {
        signIn();
        OrderMainActivity main = start(OrderMainActivity.class, null);
        // iv_state opens the scanner, and the screen's result handler is then fed by hand.
        click(main, R.id.iv_state);
        Intent scan = nextStarted(main);
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned text carries no=628341. The screen turns it into an order and records a
        // start of that order's detail.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("code", "http://shop.example/pickup?no=628341"));

        Intent detail = nextStarted(main);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail must get type 3, id "402" as a string and saomiao_type 1. The -1 defaults
        // make a missing extra fail rather than match by chance.
        assertEquals(3, detail.getIntExtra("type", -1));
        assertEquals("402", detail.getStringExtra("id"));
        assertEquals(1, detail.getIntExtra("saomiao_type", -1));
    }

    @Test
    public void aWrongPickupCodeShowsTheServersMessage() throws Exception {
        signIn();
        OrderMainActivity main = start(OrderMainActivity.class, null);
        click(main, R.id.iv_state);
        Intent scan = nextStarted(main);
        // This code finds no order, so the server's message arrives as a toast and the null next
        // activity shows no detail was opened.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("code", "no=000000"));
        waitFor(() -> "提货码无效，未找到订单".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The after-sale tab has no page yet: the code keeps the order tab and says so. */
    @Test
    public void theAfterSaleTabIsNotOpenYet() throws Exception {
        signIn();
        OrderMainActivity main = start(OrderMainActivity.class, null);
        // Clicking the right radio button only toasts; the left button staying checked shows the
        // tab did not switch.
        click(main, R.id.rbtn_right);
        assertEquals("该功能敬请期待", ShadowToast.getTextOfLatestToast());
        assertTrue(((RadioButton) main.findViewById(R.id.rbtn_left)).isChecked());
    }
}
