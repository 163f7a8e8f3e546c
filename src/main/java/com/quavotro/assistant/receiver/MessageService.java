/*
 * Turns incoming chat messages into a system notification, a short vibration and an app-wide
 * broadcast. onCreate gets the vibrator, onStartCommand registers msgListener with the chat
 * client's chat manager, and onDestroy removes it. Messages are therefore handled only while the
 * service is started. For each received batch, the listener reduces the last message's body to a
 * short preview. Unless Constant.NOTIFICATION_CHAT is true, it posts a notification that opens
 * MainActivity. The vibration and broadcast run in every case.
 */
package com.quavotro.assistant.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.MainActivity;

import java.util.List;
import java.util.Timer;

public class MessageService extends Service {

    /**
     * The vibrator service handle, set in onCreate and used by the listener for each batch.
     */
    private Vibrator vib;
    private String text;
    private long INTERVAL = 60000;
    private Timer timer;
    private NotificationManager manager;
    private Uri notification;
    private Ringtone ringtone;
    private String thumbPath;

    /**
     * Registered in onStartCommand and removed in onDestroy. Only onMessageReceived does any work;
     * the other four callbacks ignore their events.
     */
    EMMessageListener msgListener = new EMMessageListener() {

        // 接收到消息
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // A notification is built only when this flag is false; the vibration and broadcast
            // after this block run either way.
            if (!Constant.NOTIFICATION_CHAT) {
                // Only the last message of the batch is previewed, so a batch of three messages
                // gives one notification showing the third. The list must not be empty.
                EMMessage message = messages.get(messages.size() - 1);
                EMMessageBody body = message.getBody();
                // Reset for each batch so that a body that is neither text nor image leaves the
                // preview null instead of reusing the previous message's text.
                text = null;
                if (body instanceof EMTextMessageBody) {
                    EMTextMessageBody MessageBody = (EMTextMessageBody) body;
                    text = MessageBody.getMessage();
                    // Text containing one of these markers is replaced by a short bracketed label.
                    // The checks run top to bottom and the first match wins. Both coupon markers
                    // give the same label, and text without a marker is shown as sent.
                    if (text.contains("QUAVOTRO::REDPACKETCHAT")) {
                        text = "[红包]";
                    } else if (text.contains("QUAVOTRO::COUPONCHAT")) {
                        text = "[分享现金券]";
                    } else if (text.contains("QUAVOTRO::COMMODITYCHAT")) {
                        text = "[分享商品]";
                    } else if (text.contains("QUAVOTRO::REDPACKETLISTCHAT")) {
                        text = "[分享红包]";
                    } else if (text.contains("QUAVOTRO::COUPONLISTCHAT")) {
                        text = "[分享现金券]";
                    } else if (text.contains("QUAVOTRO::VOUCHERCHAT")) {
                        text = "[分享优惠券]";
                    }
                } else if (body instanceof EMImageMessageBody) {
                    // Image messages show a fixed label. The thumbnail's local path goes into the
                    // thumbPath field, and each image message overwrites it.
                    EMImageMessageBody imgBody = (EMImageMessageBody) body;
                    thumbPath = imgBody.thumbnailLocalPath();
                    text = "图片";
                }
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                Intent intent = new Intent(MessageService.this, MainActivity.class);
                intent.putExtra("userloginflag", 4);
                // Tapping the notification starts MainActivity with the extra userloginflag set to
                // 4. With request code 0 and flags 0, every message maps to the same
                // PendingIntent.
                PendingIntent pendingIntent = PendingIntent.getActivity(MessageService.this, 0, intent, 0);
                // The second setDefaults call replaces the first, so both default vibration and
                // default sound apply. setAutoCancel removes the notification once it is tapped.
                Notification notification = new NotificationCompat.Builder(MessageService.this)
                        .setTicker("有新通知了")
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_launcher))
                        .setSmallIcon(R.mipmap.icon_launcher)
                        .setContentTitle("有消息了")
                        .setContentText(text)
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setWhen(0).setDefaults(Notification.DEFAULT_VIBRATE)
                        .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .build();
                // The fixed id 0 makes each new message replace the previous notification instead
                // of stacking a new one.
                manager.notify(0, notification);
            }
            // Vibrates for 100 ms for every batch. vib is already set because onCreate runs before
            // onStartCommand registers this listener.
            vib.vibrate(100);
            // Sent even when no notification was posted, so any receiver registered for the
            // refresh_message action hears about each batch.
            sendBroadcast(new Intent("refresh_message"));
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };

    public MessageService() {
    }

    /**
     * Binding is not offered; the service runs only through start requests handled by
     * onStartCommand.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The resource URI is built from the package name and the sound's resource id.
        notification = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notify_message);
        ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
        vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start request rather than once in onCreate, so each startService call
        // registers msgListener again with the chat manager.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        // START_STICKY asks the system to recreate the service after it is killed. onStartCommand
        // then runs again with a null intent and registers the listener again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Removing the listener before super.onDestroy stops the chat client from calling into a
        // destroyed service.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        super.onDestroy();
    }
}
