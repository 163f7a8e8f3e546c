/*
 * Sends a red packet from ShareRPToVipActivity to members stored on the device and checks both the
 * stub server's record and the local EMClient conversations. Tests that need members must call
 * membersOnDevice first; it opens MainActivity until four members land in MemberDaoOpe.
 * redPacketToMembers then opens the share screen and waits for its private listEntity through
 * reflection. A tapped row asks for confirmation and sends to one member, and select-all sends one
 * server message naming every receiver. An empty choice is refused, and with no stored members the
 * screen shows its empty view.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.quavotro.assistant.MemberTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.db.manager.MemberDaoOpe;
import com.quavotro.assistant.weight.SideBar;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Customers;

/** Sending a red packet to chosen members (the same screen serves products, articles and coupons). */
public class ShareToVipTest extends MemberTest {

    /** Signs in as the owner and lets the members tab keep the tenant's four members on the device. */
    private void membersOnDevice() throws Exception {
        signIn("13800000000");
        EMClient.getInstance().logout(true);
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        tab.putExtra("userloginflag", 1);
        MainActivity main = start(MainActivity.class, tab);
        // The wait is on the database, not the UI: four stored members is the signal that the tab
        // has finished saving them.
        waitFor(() -> MemberDaoOpe.queryAll(main).size() == 4);
    }

    /** As HongBaoShareDialog opens it for a red packet. */
    private ShareRPToVipActivity redPacketToMembers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareRPToVipActivity.class);
        intent.putExtra("url", "http://m.example/red/701");
        intent.putExtra("description", "店铺红包");
        intent.putExtra("title", "5元红包");
        ShareRPToVipActivity share = start(ShareRPToVipActivity.class, intent);
        // listEntity is private, so reflection reads it, and the screen counts as loaded once it
        // is non-null.
        java.lang.reflect.Field profile = ShareRPToVipActivity.class.getDeclaredField("listEntity");
        profile.setAccessible(true);
        waitFor(() -> profile.get(share) != null);
        return share;
    }

    private static List<EMMessage> conversation(String member) {
        return EMClient.getInstance().chatManager()
                .getConversation(member, EMConversation.EMConversationType.Chat, true).getAllMessages();
    }

    @Test
    public void aRedPacketGoesToTheTappedMember() throws Exception {
        membersOnDevice();
        ShareRPToVipActivity share = redPacketToMembers();
        ListView list = (ListView) share.findViewById(R.id.listView);
        // Below the header, in pinyin order: 钱, 孙, 赵, 周.
        View row = list.getChildAt(1);
        assertEquals("钱先生", ((TextView) row.findViewById(R.id.nickname)).getText().toString());
        // Tapping the row's layout opens a confirmation dialog titled with the member's name.
        // Idling lets it show before ShadowDialog reads it.
        row.findViewById(R.id.layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("钱先生", ((TextView) dialog.findViewById(R.id.tv_title_two)).getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
        waitFor(share::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The first listed member is id 202, so that conversation holds the message.
        String sent = ((EMTextMessageBody) conversation("202").get(0).getBody()).getMessage();
        // Only the prefix is checked, with the text as the failure message, so anything appended
        // after the link does not fail the test.
        assertTrue(sent, sent.startsWith("QUAVOTRO::REDPACKETLISTCHAT#5元红包#店铺红包#http://m.example/red/701"));
        JsonObject kept = Customers.chatMessages(server).get(0).getAsJsonObject();
        // The server keeps receivers as a JSON array of ids, and one tapped row yields exactly
        // [202].
        assertEquals("[202]", kept.get("receivers").toString());
    }

    @Test
    public void aSideBarLetterBringsItsFirstMemberToTheTop() throws Exception {
        membersOnDevice();
        ShareRPToVipActivity share = redPacketToMembers();
        ListView list = (ListView) share.findViewById(R.id.listView);
        SideBar bar = (SideBar) share.findViewById(R.id.sideBar);
        // Aims at the middle of the S slot, since the bar's height is split evenly over SideBar.b.
        // For a letter at index i of n on a bar h pixels tall, y = (i + 0.5) * h / n; for example,
        // i = 2, n = 10 and h = 500 gives 2.5 * 50 = 125.
        float y = (Arrays.asList(SideBar.b).indexOf("S") + 0.5f) * bar.getHeight() / SideBar.b.length;
        // One row's height, taken before the list is squeezed, sizes the one-row list below.
        int row = list.getChildAt(1).getHeight();
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is dispatched, so the jump to the letter has to happen on the down
        // event alone.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        // A list one row high, so that it has to move for the letter.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(row, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), row);
        // After the relayout the only visible row must be the member the S letter points to.
        assertEquals("孙阿姨", ((TextView) list.getChildAt(0).findViewById(R.id.nickname)).getText().toString());
    }

    @Test
    public void choosingNobodySendsNothingAndSelectAllSendsOneMessageToEveryone() throws Exception {
        membersOnDevice();
        ShareRPToVipActivity share = redPacketToMembers();
        click(share, R.id.tv_choose);
        // Confirming with nothing picked only toasts, and the server must have recorded no
        // message.
        click(share, R.id.tv_confirm);
        assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Customers.chatMessages(server).size());

        // tv_all selects every stored member before the same confirm button is pressed.
        click(share, R.id.tv_all);
        click(share, R.id.tv_confirm);
        waitFor(share::isFinishing);
        assertEquals(1, Customers.chatMessages(server).size());
        // Receivers follow list order, not id order: 202, 203, 201, 204 match the sorted names.
        assertEquals("[202,203,201,204]",
                Customers.chatMessages(server).get(0).getAsJsonObject().get("receivers").toString());
        // Besides the single server message, the last receiver's local conversation holds exactly
        // one message.
        assertEquals(1, conversation("204").size());
    }

    @Test
    public void withNoMembersOnTheDeviceThereIsNobodyToChoose() throws Exception {
        // membersOnDevice is skipped, so the member table is empty and the screen shows im_notview
        // with no one to choose.
        signIn("13800000000");
        ShareRPToVipActivity share = redPacketToMembers();
        assertEquals(View.VISIBLE, share.findViewById(R.id.im_notview).getVisibility());
        click(share, R.id.tv_choose);
        assertEquals("你还没有会员", ShadowToast.getTextOfLatestToast());
    }
}
