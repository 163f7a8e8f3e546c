/*
 * Drives the chat screen for member 201 and checks that text, voice, location and gallery-image
 * messages land in the chat client's local conversation. For text, voice and image it also checks
 * the stub server's record of chat messages, read through Customers.chatMessages. chat() signs in
 * as the owner and opens the screen with the extras VipSearchActivity sends. It reads the private
 * listEntity field by reflection and returns only once that field is non-null. Controls of the
 * input menu are found by view tag. After each test, closeChat unregisters the last opened screen
 * from the default EventBus and resets Constant.NOTIFICATION_CHAT, since both outlive a single
 * test.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.quavotro.assistant.Constant;
import com.quavotro.assistant.MemberTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.yp.GpsAddressActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.server.Customers;

public class ChatActivityTest extends MemberTest {

    /**
     * Set only at the end of chat(), so it stays null when a test fails before the screen is
     * ready, and closeChat then skips unregistering.
     */
    private ChatActivity open;

    /** The chat screens stay open across tests; the bus and the chat flag are JVM-wide. */
    @After
    public void closeChat() {
        if (open != null) {
            EventBus.getDefault().unregister(open);
        }
        Constant.NOTIFICATION_CHAT = false;
    }

    /** A chat with member 201 as VipSearchActivity opens it, once the profile it sends with is in. */
    private ChatActivity chat() throws Exception {
        signIn("13800000000");
        EMClient.getInstance().logout(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("userName", "201");
        intent.putExtra("nickName", "赵女士");
        intent.putExtra("headImg", "");
        ChatActivity chat = start(ChatActivity.class, intent);
        // listEntity is private, so reflection reads it. Input waits until it is set; the sent
        // messages carry the nickname attributes checked below.
        java.lang.reflect.Field profile = ChatActivity.class.getDeclaredField("listEntity");
        profile.setAccessible(true);
        waitFor(() -> profile.get(chat) != null);
        open = chat;
        return chat;
    }

    private static List<EMMessage> messages() {
        // The true flag creates the conversation if it is absent, so size checks work before
        // anything has been sent.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("201", EMConversation.EMConversationType.Chat, true);
        return conversation.getAllMessages();
    }

    private static View menu(Activity chat, String tag) {
        // Menu controls are found by tags: "input", "send", "speak", "more", "extend_2" and
        // "extend_3".
        return chat.findViewById(R.id.input_menu).findViewWithTag(tag);
    }

    @Test
    public void textGoesThroughTheServerIntoTheConversation() throws Exception {
        ChatActivity chat = chat();
        assertEquals("赵女士", ((android.widget.TextView) chat.findViewById(R.id.title)).getText().toString());
        ((EditText) menu(chat, "input")).setText("您好，新品到了");
        menu(chat, "send").performClick();

        waitFor(() -> messages().size() == 1);
        EMMessage sent = messages().get(0);
        assertEquals("您好，新品到了", ((EMTextMessageBody) sent.getBody()).getMessage());
        // The sender nickname is the signed-in owner's, the same name LoginActivityTest reads from
        // UserManager.
        assertEquals("店主小王", sent.getStringAttribute("nickName", null));
        assertEquals("赵女士", sent.getStringAttribute("nickNameReceive", null));
        // Index 0 is the first message the stub server recorded for the chat.
        assertEquals("您好，新品到了", Customers.chatMessages(server).get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        ChatActivity chat = chat();
        menu(chat, "send").performClick();
        // The sleep and the trivially true wait give a wrongly started send time to reach the
        // conversation or the server before both counts are checked.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(0, messages().size());
        assertEquals(0, Customers.chatMessages(server).size());
    }

    @Test
    public void voiceIsUploadedThenShownAndALocationIsPicked() throws Exception {
        ChatActivity chat = chat();
        View speak = menu(chat, "speak");
        long now = SystemClock.uptimeMillis();
        // Down and up share one down time and are 1500 ms apart, simulating a held press on the
        // speak control.
        speak.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        speak.dispatchTouchEvent(MotionEvent.obtain(now, now + 1500, MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor(() -> messages().size() == 1);
        assertTrue(messages().get(0).getBody() instanceof EMVoiceMessageBody);
        assertEquals("audio", Customers.chatMessages(server).get(0).getAsJsonObject().get("type").getAsString());

        // Location permission is granted before the picker is opened from the extended menu.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        menu(chat, "more").performClick();
        menu(chat, "extend_3").performClick();
        Intent pick = nextStarted(chat);
        assertEquals(GpsAddressActivity.class.getName(), pick.getComponent().getClassName());
        GpsAddressActivity gps = start(GpsAddressActivity.class, pick);
        type(gps, R.id.et_address, "文三路100号");
        click(gps, R.id.tv_state);
        // Hands the picker's result code and intent back to the chat as its activity result, the
        // way the framework would.
        shadowOf(chat).receiveResult(pick, shadowOf(gps).getResultCode(), shadowOf(gps).getResultIntent());
        // Checked without waiting: the location message is already in the conversation once
        // receiveResult returns, after the voice message at index 0.
        assertEquals(2, messages().size());
        assertEquals("文三路100号", ((EMLocationMessageBody) messages().get(1).getBody()).getAddress());
        assertEquals("店主小王", messages().get(1).getStringAttribute("nickName", null));
        assertEquals("赵女士", messages().get(1).getStringAttribute("nickNameReceive", null));
    }

    @Test
    public void aPictureFromTheGalleryIsUploadedThenShown() throws Exception {
        ChatActivity chat = chat();
        menu(chat, "more").performClick();
        menu(chat, "extend_2").performClick();
        Intent pick = nextStarted(chat);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 40x30 PNG is written to the cache directory so the chat has a decodable picture
        // to upload.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery result carries the file URI as its data, as an ACTION_PICK answer does.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> messages().size() == 1);
        assertTrue(messages().get(0).getBody() instanceof EMImageMessageBody);
        assertEquals("img", Customers.chatMessages(server).get(0).getAsJsonObject().get("type").getAsString());
    }
}
