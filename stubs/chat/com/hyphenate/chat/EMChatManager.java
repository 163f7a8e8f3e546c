// Stand-in for the chat SDK: the conversations on the device, and the listeners told of arriving
// messages. With no chat server, a sent message is kept in its conversation and counts as sent,
// and messages arrive only when handed to receive() (as the server would).
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private final List<EMMessageListener> listeners = new ArrayList<>();
    private final Map<String, EMConversation> conversations = new HashMap<>();

    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public EMConversation getConversation(String username, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public void sendMessage(EMMessage message) {
        getConversation(message.getTo(), EMConversation.EMConversationType.Chat, true).appendMessage(message);
        message.setStatus(EMMessage.Status.SUCCESS);
    }

    /** A message from user arrives: it joins that conversation and the listeners are told. */
    public void receive(String from, EMMessage message) {
        getConversation(from, EMConversation.EMConversationType.Chat, true).receive(message);
        for (EMMessageListener listener : new ArrayList<>(listeners)) {
            listener.onMessageReceived(Collections.singletonList(message));
        }
    }

    void clear() {
        conversations.clear();
    }
}
