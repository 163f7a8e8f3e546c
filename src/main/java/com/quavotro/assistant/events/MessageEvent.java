/*
 * Immutable event that carries one text message from a poster to its subscribers, fixed when
 * constructed.
 */
package com.quavotro.assistant.events;

/**
 * 通过 EventBus 传递的一条文字消息，如 "paysuccess"、"changeShopSuccess"
 */
public class MessageEvent {

    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
