// Stand-in for the chat SDK: one chat message, its body, its attributes and its send status.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    private final EMMessageBody body;
    private final String msgId = UUID.randomUUID().toString();
    private final Map<String, String> attributes = new HashMap<>();
    private String to;
    private Status status = Status.CREATE;

    public EMMessage(EMMessageBody body) {
        this.body = body;
    }

    private static EMMessage create(EMMessageBody body, String to) {
        EMMessage message = new EMMessage(body);
        message.to = to;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return create(new EMTextMessageBody(content), to);
    }

    /**
     * sendOriginalImage is ignored here; in the SDK it decides whether the full-size image is
     * sent.
     */
    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String to) {
        return create(new EMImageMessageBody(imagePath), to);
    }

    public static EMMessage createVoiceSendMessage(String voicePath, int timeLength, String to) {
        return create(new EMVoiceMessageBody(voicePath, timeLength), to);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String to) {
        return create(new EMLocationMessageBody(address, latitude, longitude), to);
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getTo() {
        return to;
    }

    /**
     * Only String values are kept here; the SDK also has setAttribute overloads for other types.
     */
    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name, String defaultValue) {
        String value = attributes.get(name);
        return value == null ? defaultValue : value;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
