// Stand-in for the push SDK (not to be had here): the receiver of pushes. With no push server, a
// push arrives only as a broadcast that a test (or adb) sends; it is dispatched to the app's
// subclass by its action.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Actions and their extras: NOTIFICATION (title, summary, and "extras", a Bundle of Strings, as
 * the extra map; null when absent), NOTIFICATION_OPENED (title, summary, "extras" as JSON text),
 * NOTIFICATION_REMOVED (messageId), MESSAGE (title, content).
 */
public abstract class MessageReceiver extends BroadcastReceiver {

    public static final String ACTION_NOTIFICATION = "com.alibaba.sdk.android.push.NOTIFICATION";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.sdk.android.push.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.sdk.android.push.NOTIFICATION_REMOVED";
    public static final String ACTION_MESSAGE = "com.alibaba.sdk.android.push.MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = String.valueOf(intent.getAction());
        String title = intent.getStringExtra("title");
        if (ACTION_NOTIFICATION.equals(action)) {
            Bundle extras = intent.getBundleExtra("extras");
            Map<String, String> map = null;
            if (extras != null) {
                map = new HashMap<>();
                for (String key : extras.keySet()) {
                    map.put(key, extras.getString(key));
                }
            }
            onNotification(context, title, intent.getStringExtra("summary"), map);
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotificationOpened(context, title, intent.getStringExtra("summary"), intent.getStringExtra("extras"));
        } else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra("messageId"));
        } else if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, new CPushMessage(title, intent.getStringExtra("content")));
        }
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extras) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }
}
