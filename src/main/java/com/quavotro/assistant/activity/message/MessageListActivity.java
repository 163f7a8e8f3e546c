/*
 * Loads the first page of one message type from member/message/list.jhtml and shows each message's
 * content over a formatted creation time. Subclasses fix the type and the title through the
 * constructor. onCreate sends the type as the request's type parameter and builds a fresh
 * ArrayAdapter from whatever the listener's success delivers.
 */
package com.quavotro.assistant.activity.message;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.SystemMessgeEntity;
import com.quavotro.assistant.net.BaseListRequestListener;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.DateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心里一类消息的列表（最新的在前）；打开后这类消息即为已读
 */
public abstract class MessageListActivity extends BaseActivity {

    private final String type;
    private final String title;

    /**
     * Protected, not public: Android creates activities through a public no-argument constructor,
     * so each concrete subclass supplies one that calls this.
     */
    protected MessageListActivity(String type, String title) {
        this.type = type;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_message_list);
        setTitleStr(title);
        final ListView list = (ListView) findViewById(R.id.lv_message);
        list.setEmptyView(findViewById(R.id.tv_empty));
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("pageNumber", 1);
        // Only page 1, with 20 messages, is fetched; older messages cannot be reached from this
        // screen.
        params.put("pageSize", 20);
        new XRequest(this, "member/message/list.jhtml", "GET", params).setOnRequestListener(
                new BaseListRequestListener<SystemMessgeEntity.MessageBean>() {
                    @Override
                    public void success(List<SystemMessgeEntity.MessageBean> data) {
                        list.setAdapter(new ArrayAdapter<SystemMessgeEntity.MessageBean>(mContext,
                                android.R.layout.simple_list_item_2, android.R.id.text1, data) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                // super.getView inflates or reuses simple_list_item_2 and writes
                                // toString into text1; both lines are then overwritten.
                                View row = super.getView(position, convertView, parent);
                                // create_date is passed to new Date(long), so it is read as
                                // milliseconds since the epoch.
                                SystemMessgeEntity.MessageBean item = getItem(position);
                                ((TextView) row.findViewById(android.R.id.text1)).setText(item.getContent());
                                ((TextView) row.findViewById(android.R.id.text2))
                                        .setText(DateUtils.getTimestampString(new Date(item.getCreate_date())));
                                return row;
                            }
                        });
                    }

                    @Override
                    public void fail(int code) {
                        // With no adapter set, the list counts as empty and shows tv_empty; hiding
                        // it on failure leaves just the toast, instead of an empty-list view that
                        // would suggest there are no messages.
                        list.getEmptyView().setVisibility(View.GONE);
                        showToast("消息加载失败");
                    }
                }).execute();
    }
}
