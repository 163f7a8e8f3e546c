/*
 * Message list for type "order", titled 订单消息, via MessageListActivity.
 */
package com.quavotro.assistant.activity.message;

/**
 * 订单消息
 */
public class OrderMessageActivity extends MessageListActivity {

    public OrderMessageActivity() {
        super("order", "订单消息");
    }
}
