// Stand-in for the chat UI kit (EaseUI): the messages of one conversation in a ListView under a
// SwipeRefreshLayout, one row a message (text; [图片], [语音] and the seconds, or the address of a
// location), newest last; a tap on a failed message asks to resend it.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends FrameLayout {

    public interface MessageListItemClickListener {
        void onResendClick(EMMessage message);

        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final ListView listView;
    private final List<EMMessage> messages = new ArrayList<>();
    private EMConversation conversation;
    private MessageListItemClickListener itemClickListener;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is a plain TextView of the body's text, with no avatar or bubble, so
            // onUserAvatarClick and onUserAvatarLongClick are never called here, unlike the chat
            // rows of EaseUI.
            TextView row = convertView == null ? new TextView(getContext()) : (TextView) convertView;
            row.setPadding(24, 16, 24, 16);
            row.setText(text(messages.get(position).getBody()));
            return row;
        }
    };

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        listView = new ListView(context);
        swipeRefreshLayout.addView(listView);
        addView(swipeRefreshLayout);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMMessage message = messages.get(position);
                if (itemClickListener == null || itemClickListener.onBubbleClick(message)) {
                    return;
                }
                if (message.status() == EMMessage.Status.FAIL) {
                    itemClickListener.onResendClick(message);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleLongClick(messages.get(position));
                }
                return true;
            }
        });
    }

    private static String text(EMMessageBody body) {
        if (body instanceof EMTextMessageBody) {
            return ((EMTextMessageBody) body).getMessage();
        } else if (body instanceof EMImageMessageBody) {
            return "[图片]";
        } else if (body instanceof EMVoiceMessageBody) {
            return "[语音] " + ((EMVoiceMessageBody) body).getLength() + "\"";
        } else if (body instanceof EMLocationMessageBody) {
            return ((EMLocationMessageBody) body).getAddress();
        }
        return "";
    }

    /**
     * The row provider is ignored here, while EaseUI uses it to build rows for custom message
     * types.
     */
    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider customChatRowProvider) {
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        refresh();
    }

    /** Shows the conversation's messages again, the newest in view. */
    public void refresh() {
        refreshSeekTo(-1);
    }

    /** Shows the conversation's messages again with position in view (-1: the newest). */
    public void refreshSeekTo(int position) {
        messages.clear();
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(position < 0 ? messages.size() - 1 : position);
    }

    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        itemClickListener = listener;
    }
}
