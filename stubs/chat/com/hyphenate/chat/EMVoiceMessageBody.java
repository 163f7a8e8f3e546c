// Stand-in for the chat SDK: a voice body, its local file and its length in seconds.
package com.hyphenate.chat;

public class EMVoiceMessageBody extends EMMessageBody {

    private final String localUrl;
    private final int length;

    public EMVoiceMessageBody(String localUrl, int length) {
        this.localUrl = localUrl;
        this.length = length;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public int getLength() {
        return length;
    }
}
