/*
 * Gson target for the outer envelope of a server reply. The subclasses in this document add a
 * typed data field next to message.
 */
package com.quavotro.assistant.json;

import java.io.Serializable;

/**
 * 服务器返回的外层：{"message":{"type":"success"|"error","content":"…"},"data":…}
 */
public class BaseResponse implements Serializable {

    private Message message;

    public Message getMessage() {
        return message;
    }

    /**
     * Both fields stay null when the reply omits them, so callers compare type with a constant
     * rather than calling a method on it.
     */
    public static class Message implements Serializable {
        private String type;
        private String content;

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }
}
