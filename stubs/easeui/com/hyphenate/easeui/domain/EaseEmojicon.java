// Stand-in for the chat UI kit (EaseUI): a big expression (none are offered here).
package com.hyphenate.easeui.domain;

public class EaseEmojicon {
}
