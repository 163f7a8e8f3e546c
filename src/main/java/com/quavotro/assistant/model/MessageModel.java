package com.quavotro.assistant.model;

import java.io.Serializable;

/**
 * 服务器返回的 message：type 为 success 或 error，content 是给用户看的文字
 */
public class MessageModel implements Serializable {

    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
