/*
 * Immutable event that carries four strings from a WeChat authorization to one subscriber in a
 * single post. The constructor sets every field once, the getters only read them, and nothing here
 * checks a value for null.
 */
package com.quavotro.assistant.events;

/**
 * 微信登录授权的结果（WXEntryActivity 发出，MyPagerFragment 用它绑定微信）
 */
public class WxEvent {

    private final String openId;
    private final String key;
    private final String unionId;
    private final String nickname;

    public WxEvent(String openId, String key, String unionId, String nickname) {
        this.openId = openId;
        this.key = key;
        this.unionId = unionId;
        this.nickname = nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public String getKey() {
        return key;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getNickname() {
        return nickname;
    }
}
