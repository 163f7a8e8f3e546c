/*
 * Carries one message string, set in the constructor and read back through getMsg.
 */
package com.quavotro.assistant.model;

public class SuccessEvent {
    private String mMsg;

    public SuccessEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

}
