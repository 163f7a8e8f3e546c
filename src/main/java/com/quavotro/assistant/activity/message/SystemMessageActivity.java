/*
 * Message list for type "message", titled 系统消息, via MessageListActivity.
 */
package com.quavotro.assistant.activity.message;

/**
 * 系统消息
 */
public class SystemMessageActivity extends MessageListActivity {

    public SystemMessageActivity() {
        super("message", "系统消息");
    }
}
