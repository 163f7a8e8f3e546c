package com.quavotro.assistant.model;

/**
 * A pickup time slot ("09:00 - 11:00") and whether it is the chosen one.
 */
public class OrderPopTwoEntity {
    private String time;
    private boolean isClick;

    public OrderPopTwoEntity(String time, boolean isClick) {
        this.time = time;
        this.isClick = isClick;
    }

    public String getTime() {
        return time;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
