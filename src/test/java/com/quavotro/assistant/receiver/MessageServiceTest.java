/*
 * Checks MessageService's reaction to incoming chat messages. MainActivity starts the service, and
 * the test builds the service from that start intent and hands messages to the chat manager as if
 * they came from user 201. The first message yields notification 0, with a content intent to
 * MainActivity and extra userloginflag 4, plus one refresh_message broadcast. With
 * Constant.NOTIFICATION_CHAT set, no notification is posted, but the broadcast count still rises.
 */
package com.quavotro.assistant.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.Constant;
import com.quavotro.assistant.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MessageServiceTest extends AppTest {

    private MessageService service;

    /** The chat manager and the chat flag are JVM-wide. */
    @After
    public void stopListening() {
        // Without this removal the listener would stay registered on the shared chat manager and
        // would also receive messages sent by later tests.
        EMClient.getInstance().chatManager().removeMessageListener(service.msgListener);
        Constant.NOTIFICATION_CHAT = false;
    }

    private static int refreshes() {
        int count = 0;
        // Counts every refresh broadcast sent so far in the test, so the second check expects 2,
        // not 1.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            count += "refresh_message".equals(sent.getAction()) ? 1 : 0;
        }
        return count;
    }

    /** MainActivity starts the service; a chat message is notified (opening the messages tab) and the badge told. */
    @Test
    public void aChatMessageIsNotifiedUnlessAChatIsOpenAndAlwaysRefreshes() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) passes no flags and start id 1, running the service's start path
        // after create().
        service = Robolectric.buildService(MessageService.class, started).create().startCommand(0, 1).get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        EMClient.getInstance().chatManager().receive("201", EMMessage.createTxtSendMessage("QUAVOTRO::REDPACKETCHAT{\"id\":701}", "101"));
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("[红包]", shadowOf(shown).getContentText().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(4, open.getIntExtra("userloginflag", 0));
        assertEquals(1, refreshes());

        // Clearing notifications first means notification 0 can only reappear if the second
        // message posts a new one.
        manager.cancelAll();
        Constant.NOTIFICATION_CHAT = true;
        EMClient.getInstance().chatManager().receive("201", EMMessage.createTxtSendMessage("在吗", "101"));
        assertNull(shadowOf(manager).getNotification(0));
        assertEquals(2, refreshes());
    }
}
