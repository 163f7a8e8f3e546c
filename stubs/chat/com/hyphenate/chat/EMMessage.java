// Stand-in for the chat SDK: one chat message and its body.
package com.hyphenate.chat;

public class EMMessage {

    private final EMMessageBody body;

    public EMMessage(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
