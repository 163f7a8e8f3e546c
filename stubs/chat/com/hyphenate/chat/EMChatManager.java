// Stand-in for the chat SDK: the conversations on the device, and the listeners told of arriving
// messages (with no chat server here, none arrive).
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.List;

public class EMChatManager {

    private final List<EMMessageListener> listeners = new ArrayList<>();

    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }
}
