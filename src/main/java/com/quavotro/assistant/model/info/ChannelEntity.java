/*
 * Immutable value for one home-screen channel: all three fields are set once in the constructor
 * and only read back through getters, so an instance never changes after it is built.
 */
package com.quavotro.assistant.model.info;

/**
 * 首页的一个应用（频道）：名称、开通时提交的 code 和图标
 */
public class ChannelEntity {

    private final String name;
    private final String code;
    private final int drawable;

    public ChannelEntity(String name, String code, int drawable) {
        this.name = name;
        this.code = code;
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getDrawable() {
        return drawable;
    }
}
