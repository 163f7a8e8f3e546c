// Stand-in for the chat SDK: the groups (none here).
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
