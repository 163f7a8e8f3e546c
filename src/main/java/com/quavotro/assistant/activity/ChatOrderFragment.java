package com.quavotro.assistant.activity;

import com.quavotro.assistant.fragment.order.OrderFragment;

/**
 * One member's orders in ChatOrderActivity: the order list in its member mode (id = the chat
 * user's member id, member/associator/tradeList.jhtml, no status tabs).
 */
public class ChatOrderFragment extends OrderFragment {

    public static ChatOrderFragment newInstance(long param1, String param2) {
        ChatOrderFragment fragment = new ChatOrderFragment();
        fragment.setArguments(OrderFragment.newInstance(param1, param2).getArguments());
        return fragment;
    }
}
