// Stand-in for the chat SDK: an image body with its local thumbnail.
package com.hyphenate.chat;

public class EMImageMessageBody extends EMMessageBody {

    private final String thumbnailLocalPath;

    public EMImageMessageBody(String thumbnailLocalPath) {
        this.thumbnailLocalPath = thumbnailLocalPath;
    }

    public String thumbnailLocalPath() {
        return thumbnailLocalPath;
    }
}
