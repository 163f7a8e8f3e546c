/*
 * Holder for a week label and a click flag that a list row can toggle. The only constructor takes
 * both values, so every instance starts with them explicitly set.
 */
package com.quavotro.assistant.model;

public class OrderPopOneEntity {
    private String week;
    private boolean isClick;

    /**
     * There is no no-argument constructor, so each creation must pass both the label and the flag.
     */
    public OrderPopOneEntity(String week, boolean isClick) {
        this.week = week;
        this.isClick = isClick;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
