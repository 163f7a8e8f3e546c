// Stand-in for the chat SDK: the messages with one user, kept on the device (in memory here). All
// of them are "loaded", so loading more from the database finds none.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {Chat, GroupChat, ChatRoom}

    private final String conversationId;
    private final List<EMMessage> messages = new ArrayList<>();
    private int unread;

    EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }

    public void appendMessage(EMMessage message) {
        messages.add(message);
    }

    void receive(EMMessage message) {
        messages.add(message);
        unread++;
    }

    public List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public int getAllMsgCount() {
        return messages.size();
    }

    public int getUnreadMsgCount() {
        return unread;
    }

    public void markAllMessagesAsRead() {
        unread = 0;
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        return Collections.emptyList();
    }
}
