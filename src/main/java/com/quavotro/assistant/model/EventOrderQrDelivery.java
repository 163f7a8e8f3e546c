package com.quavotro.assistant.model;

/**
 * EventBus event after an order changed: type 2 = shipped by courier, 3 = pickup code verified.
 */
public class EventOrderQrDelivery {

    private int type;

    public EventOrderQrDelivery(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
