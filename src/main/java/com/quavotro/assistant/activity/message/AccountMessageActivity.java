/*
 * Message list for type "account", titled 账户信息, via MessageListActivity.
 */
package com.quavotro.assistant.activity.message;

/**
 * 账户信息
 */
public class AccountMessageActivity extends MessageListActivity {

    public AccountMessageActivity() {
        super("account", "账户信息");
    }
}
