// Stand-in for the chat UI kit (EaseUI): a provider of custom message rows (the app gives none).
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
