// Stand-in for the chat UI kit (EaseUI): the helpers its callers use.
package com.hyphenate.easeui.utils;

import android.os.Environment;

import com.hyphenate.chat.EMConversation;

public class EaseCommonUtils {

    /** 1 is a one-to-one chat, 2 a group, anything else a chat room. */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == 1) {
            return EMConversation.EMConversationType.Chat;
        } else if (chatType == 2) {
            return EMConversation.EMConversationType.GroupChat;
        }
        return EMConversation.EMConversationType.ChatRoom;
    }

    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
