/*
 * Message list for type "review", titled 审核消息, via MessageListActivity.
 */
package com.quavotro.assistant.activity.message;

/**
 * 审核消息
 */
public class ReviewMessageActivity extends MessageListActivity {

    public ReviewMessageActivity() {
        super("review", "审核消息");
    }
}
