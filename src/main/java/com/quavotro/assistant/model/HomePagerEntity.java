/*
 * Holds the single nickname string returned by the WeChat bind reply.
 */
package com.quavotro.assistant.model;

/**
 * 绑定微信（dahua/weixin_bind.jhtml）返回的 data：绑定的微信昵称
 */
public class HomePagerEntity {

    private String nickName;

    public String getNickName() {
        return nickName;
    }
}
