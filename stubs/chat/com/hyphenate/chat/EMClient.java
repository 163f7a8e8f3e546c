// Stand-in for the chat SDK (its native library and server can't run here): sign-in always succeeds
// for a non-empty user, and the signed-in user and nick are kept on the device.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private String currentUser;
    private String nick;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(String user, String password, EMCallBack callback) {
        if (user == null || user.isEmpty()) {
            callback.onError(1, "no user");
            return;
        }
        currentUser = user;
        callback.onSuccess();
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
        nick = null;
        chatManager.clear();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean updateCurrentUserNick(String nickname) {
        nick = nickname;
        return currentUser != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
