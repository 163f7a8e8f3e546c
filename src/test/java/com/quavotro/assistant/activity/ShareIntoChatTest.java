/*
 * Sends goods and coupons from the chat with member 201 and checks both copies of each message:
 * the stub server's record from Customers.chatMessages and the newest text message in the local
 * EMClient conversation. chat signs in, logs the chat client out, opens ChatActivity for 201 and
 * waits until its private listEntity is set. menuItem taps the input menu's more button and an
 * extend_ item and returns what was started. Picker results are fed back with receiveResult, and
 * the sent text joins a type marker, the item's fields and a link under the server root. closeChat
 * undoes the shared state a test leaves behind.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.quavotro.assistant.Constant;
import com.quavotro.assistant.MemberTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.Share.ShareYouhuiQuanActicity;
import com.quavotro.assistant.view.xlistview.PullListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.server.Customers;

/** Sending a product or a coupon into the chat with member 201, from the chat's extend menu. */
public class ShareIntoChatTest extends MemberTest {

    /**
     * The chat opened by the current test, kept so closeChat can unregister it. It stays null in a
     * test that never calls chat.
     */
    private ChatActivity open;

    @After
    public void closeChat() {
        if (open != null) {
            // The default EventBus is a process-wide singleton, so without this it would keep the
            // finished activity registered into later tests.
            EventBus.getDefault().unregister(open);
        }
        // A static flag, reset here so the next test does not start with it set.
        Constant.NOTIFICATION_CHAT = false;
    }

    private ChatActivity chat() throws Exception {
        signIn("13800000000");
        EMClient.getInstance().logout(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("userName", "201");
        intent.putExtra("nickName", "赵女士");
        intent.putExtra("headImg", "");
        ChatActivity chat = start(ChatActivity.class, intent);
        // listEntity is private, so reflection reads it, and the chat counts as ready only once it
        // is non-null.
        java.lang.reflect.Field profile = ChatActivity.class.getDeclaredField("listEntity");
        profile.setAccessible(true);
        waitFor(() -> profile.get(chat) != null);
        open = chat;
        return chat;
    }

    /** Opens the extend menu's item (5 goods, 6 red packet, 7 coupon) and returns what it starts. */
    private static Intent menuItem(Activity chat, int item) throws Exception {
        View menu = chat.findViewById(R.id.input_menu);
        // The taps follow the user's path: the more button first, then the item tagged extend_
        // plus the item number.
        menu.findViewWithTag("more").performClick();
        menu.findViewWithTag("extend_" + item).performClick();
        return nextStarted(chat);
    }

    private static String lastMessage() throws Exception {
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation("201", EMConversation.EMConversationType.Chat, true);
        // Waits for at least one message and then casts the newest body to a text body, so a
        // non-text last message would throw ClassCastException.
        waitFor(() -> !conversation.getAllMessages().isEmpty());
        List<EMMessage> all = conversation.getAllMessages();
        return ((EMTextMessageBody) all.get(all.size() - 1).getBody()).getMessage();
    }

    @Test
    public void aProductOfMyStoreIsSentIntoTheChat() throws Exception {
        ChatActivity chat = chat();
        // Item 5 starts the goods picker, and its intent is reused as the request when the result
        // is delivered.
        Intent pick = menuItem(chat, 5);
        assertEquals(ShareGoodsActivity.class.getName(), pick.getComponent().getClassName());
        ShareGoodsActivity share = start(ShareGoodsActivity.class, pick);
        ListView goods = (ListView) share.findViewById(R.id.listView);
        waitFor(() -> goods.getChildCount() > 1);
        // Skips the list's header views so the first product row is read, not a header.
        View first = goods.getChildAt(goods.getHeaderViewsCount());
        assertEquals("矿泉水 550ml", ((TextView) first.findViewById(R.id.share_title)).getText().toString());
        first.findViewById(R.id.share).performClick();
        waitFor(share::isFinishing);
        // The picker returns the product id under goodid. -1 is only the default for a missing
        // extra.
        assertEquals(301L, shadowOf(share).getResultIntent().getLongExtra("goodid", -1));

        // The picker's own result code and intent are handed back to the chat as its activity
        // result, and the test then waits for that to produce a send.
        shadowOf(chat).receiveResult(pick, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        // The server copy is awaited first. The idle then lets the main thread finish before the
        // local conversation is read.
        waitFor(() -> Customers.chatMessages(server).size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Expected layout: the COMMODITYCHAT marker, then name, price with the yuan sign and one
        // decimal, and product page link, each followed by #. For product 301 this gives
        // name#¥2.0#root + product/content/301.jhtml#.
        String text = "QUAVOTRO::COMMODITYCHAT#矿泉水 550ml#¥2.0#" + server.root() + "product/content/301.jhtml#";
        assertEquals(text, Customers.chatMessages(server).get(0).getAsJsonObject().get("content").getAsString());
        assertEquals(text, lastMessage());
    }

    @Test
    public void aProductOfAnAlliedStoreIsSentIntoTheChat() throws Exception {
        ChatActivity chat = chat();
        // As the goods item's alliance tab opens a store of the alliance.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnionGoodsActivity.class);
        // id 2 selects the allied store, and fromChat is the flag under which its share button
        // finishes the store and sends into the chat opened above.
        intent.putExtra("id", 2);
        intent.putExtra("fromChat", true);
        UnionGoodsActivity store = start(UnionGoodsActivity.class, intent);
        PullListView goods = (PullListView) store.findViewById(R.id.listView);
        // Waits until the adapter holds more than its header and footer rows, that is, at least
        // one product.
        waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > goods.getHeaderViewsCount() + goods.getFooterViewsCount());
        // The row is built from the adapter at the first position past the headers rather than
        // read from the laid-out list.
        View apples = goods.getAdapter().getView(goods.getHeaderViewsCount(), null, goods);
        assertEquals("红富士苹果 1kg", ((TextView) apples.findViewById(R.id.share_title)).getText().toString());
        apples.findViewById(R.id.share).performClick();
        waitFor(store::isFinishing);
        waitFor(() -> Customers.chatMessages(server).size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        String text = "QUAVOTRO::COMMODITYCHAT#红富士苹果 1kg#¥12.8#" + server.root() + "product/content/210.jhtml#";
        assertEquals(text, lastMessage());
    }

    @Test
    public void aRandomCouponOfTheStoreIsSentDirectly() throws Exception {
        ChatActivity chat = chat();
        View menu = chat.findViewById(R.id.input_menu);
        menu.findViewWithTag("more").performClick();
        // Item 4 starts no picker. The coupon goes out at once, so the test waits on the server
        // copy instead of an intent.
        menu.findViewWithTag("extend_4").performClick();
        waitFor(() -> Customers.chatMessages(server).size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // 602 has not started and 603 has ended, all received: 601 is the one a customer can take now.
        assertEquals("QUAVOTRO::COUPONCHAT#5元优惠券#满30元可用#" + server.root() + "coupon/receive/601.jhtml", lastMessage());
    }

    @Test
    public void aChosenCouponIsSentWithItsShareText() throws Exception {
        ChatActivity chat = chat();
        Intent pick = menuItem(chat, 7);
        assertEquals(ShareYouhuiQuanActicity.class.getName(), pick.getComponent().getClassName());
        assertEquals("tenantCoupon", pick.getStringExtra("type"));
        // What the coupon list returns when opened with "chat": the coupon's id.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("youhuiquanshare", 601L));
        waitFor(() -> Customers.chatMessages(server).size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen coupon uses the VOUCHERCHAT marker, while the random coupon of item 4 uses
        // COUPONCHAT, with the same name, condition and receive link for 601 and no trailing #.
        String text = "QUAVOTRO::VOUCHERCHAT#5元优惠券#满30元可用#" + server.root() + "coupon/receive/601.jhtml";
        assertEquals(text, lastMessage());
    }
}
