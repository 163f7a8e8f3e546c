/*
 * Handles push callbacks. A notification with extras plays a sound chosen by its type, while plain
 * messages and removals are only logged. When a notification is opened, its extras JSON is parsed
 * into a PushMessage. If there is no cached user name, the user is sent to LoginActivity.
 * Otherwise the message type picks OrderMainActivity, BillActivity or MainActivity, and article
 * messages also carry their link, image and summary into MainActivity. Every activity start adds
 * FLAG_ACTIVITY_NEW_TASK because a receiver has no activity task of its own.
 */
package com.quavotro.assistant.receiver;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.orhanobut.logger.Logger;
import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BillActivity;
import com.quavotro.assistant.activity.LoginActivity;
import com.quavotro.assistant.activity.MainActivity;
import com.quavotro.assistant.activity.OrderMainActivity;
import com.quavotro.assistant.json.ResponseParser;
import com.quavotro.assistant.model.PushMessage;
import com.quavotro.assistant.util.CacheManage;

import java.util.Map;

/**
 * 消息接收服务
 */
public class MyMessageReceiver extends MessageReceiver {
    /**
     * The log tag used by every Logger call in this receiver.
     */
    public static final String REC_TAG = "cjl";

    /**
     * 推送通知被删除时的回调
     *
     * @param context  上下文
     * @param messageId 推送的消息id
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Logger.i(REC_TAG, "onNotificationRemoved ： " + messageId);
    }

    /**
     * 推送通知的回调方法
     *
     * @param title    标题
     * @param summary  内容
     * @param extraMap 额外参数
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // With no extras, no sound plays; only the two log lines run.
        if (null != extraMap) {
            Uri notification;
            // A type of "order" selects the bundled notify_order sound; a missing or different
            // type falls back to the system default notification sound. Calling equals on the
            // literal keeps a null type on the default path.
            if ("order".equals(extraMap.get("type"))) {
                notification = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notify_order);
            } else {
                notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
            // A new Ringtone is looked up and played for each notification that arrives with
            // extras.
            RingtoneManager.getRingtone(context, notification).play();
        } else {
            Logger.i(REC_TAG, "@收到通知 && 自定义消息为空");
        }
        Logger.i(REC_TAG, "收到一条推送通知 ： " + title);
    }

    /**
     * 推送消息的回调方法
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // A failure while reading the title, such as a null message, is caught and its text
        // logged, so it does not escape the callback.
        try {
            Logger.i(REC_TAG, "收到一条推送消息 ： " + cPushMessage.getTitle());
        } catch (Exception e) {
            Logger.i(REC_TAG, e.toString());
        }
    }

    /**
     * 从通知栏打开通知的扩展处理
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extras) {
        PushServiceFactory.getCloudPushService();
        // The extras arrive as one JSON string and are parsed into a PushMessage; its type, url
        // and image fields drive the routing below.
        PushMessage pushMessage = (PushMessage) ResponseParser.getObjectByJson(extras, PushMessage.class);
        // TextUtils.isEmpty treats both null and "" as no user, so either case opens login
        // whatever the message type is.
        if (TextUtils.isEmpty(CacheManage.getUserName())) {
            Intent intent2 = new Intent(context, LoginActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
        } else {
            Intent intent2;
            // 判断接收到消息的类型
            if (Constant.Type.order.name().equals(pushMessage.type)) { // 有新订单
                intent2 = new Intent(context, OrderMainActivity.class);
            } else if (Constant.Type.account.name().equals(pushMessage.type)) { // 进账了
                intent2 = new Intent(context, BillActivity.class);
            } else if (Constant.Type.article.name().equals(pushMessage.type)) { // 接收到的是带链接的文章
                // Article messages pass pushMessage.url, pushMessage.image and the notification
                // summary as the article, image and title extras.
                intent2 = new Intent(context, MainActivity.class);
                intent2.putExtra("article", pushMessage.url);
                intent2.putExtra("image", pushMessage.image);
                intent2.putExtra("title", summary);
            } else { // 不识别的消息
                // An unknown or null type opens MainActivity with no extras.
                intent2 = new Intent(context, MainActivity.class);
            }
            // Required because startActivity is called from a receiver context rather than from an
            // Activity.
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
        }
    }
}
