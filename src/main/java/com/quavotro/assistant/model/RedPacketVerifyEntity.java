package com.quavotro.assistant.model;

/**
 * data of member/associator/qrcode/json.jhtml: the red-packet verify link to share
 */
public class RedPacketVerifyEntity {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
