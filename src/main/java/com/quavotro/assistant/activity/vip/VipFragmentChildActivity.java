/*
 * Shows the members developed under one guide, whose id comes from the guideId extra, and lets the
 * user filter them by keyword and open a chat with one. onCreate sets the title, then init
 * attaches the adapter over memberList and runs the first request. After that, each non-empty edit
 * of the search box posts eChanged, which empties memberList and requests again with the current
 * keyword. The adapter and the response handler share memberList, and requestSeq lets only the
 * newest request fill it.
 */
package com.quavotro.assistant.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.ChatActivity;
import com.quavotro.assistant.adapter.ypadapter.VipMeberAdapter;
import com.quavotro.assistant.db.Member;
import com.quavotro.assistant.model.info.ViplistInfo;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipFragmentChildActivity extends BaseActivity{
    @BindView(R.id.sv_goodsaeach)
    EditText saeach;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.im_notview)
    ImageView imNotview;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    private BaseActivity activity;
    private VipMeberAdapter adapter;
    private List<Member> memberList = new ArrayList<>();
    /**
     * Counts the requests sent by sethttp; each response compares the number it captured against
     * this one to tell whether it is still the latest.
     */
    private int requestSeq;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setbodyView(R.layout.fragment_vip_child);
        if(getIntent().getStringExtra("guideName") !=null){
            setTitleStr(getIntent().getStringExtra("guideName"));
        }
        init();
        onClick();
        searchListener();
    }
    private void searchListener() {//搜索监听
        saeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text triggers a reload, so clearing the box leaves the last
                // results in the list.
                if(s.length()>0){
                    // Posting queues the reload on the inherited handler instead of running the
                    // request inside the text callback.
                    handler.post(eChanged);
                }
            }
        });
    }
    private Runnable eChanged = new Runnable() {
        @Override
        public void run() {
            memberList.clear();
            sethttp();
            // Notifying right after the clear empties the visible list at once, before the new
            // response arrives.
            adapter.notifyDataSetChanged();
        }
    };

    private void onClick() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//点击单个item事件
                Intent intent = new Intent(mContext, ChatActivity.class);
                // The numeric member id becomes a string by concatenation with an empty string.
                intent.putExtra("userName",""+memberList.get(position).getMemberId());
                intent.putExtra("nickName", memberList.get(position).getNickName());
                intent.putExtra("headImg", memberList.get(position).getHeadImg());
                mContext.startActivity(intent);
                // The activity closes after launching the chat, so going back skips this list.
                finish();
            }
        });
    }

    private void init() {
        adapter = new VipMeberAdapter(activity, memberList);
        listview.setAdapter(adapter);
        sethttp();
    }

    private void sethttp() {
        showProgressDialog();
        // Without a guideId extra the request sends -1.
        long guideId = getIntent().getLongExtra("guideId", -1);
        // Example: typing a, then ab, sends seq 1 and then seq 2; if the first response arrives
        // after that, 1 differs from requestSeq 2, so it is dropped.
        final int seq = ++requestSeq;
        Map<String, Object> p = new HashMap<>();
        p.put("pageNumber", 1);
        // One page of at most 500 members is fetched, and no further pages are requested.
        p.put("pageSize", 500);
        p.put("guideId", guideId);
        p.put("keyword",saeach.getText().toString());
        new XRequest(activity, "member/associator/guideDevelopList.jhtml", "GET", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String json) {
                // The dialog is removed before the staleness check, so a dropped response still
                // hides it.
                removeProgressDialog();
                if(seq!=requestSeq){
                    return;
                }
                if(json!=null){
                    ViplistInfo memberinfo = new Gson().fromJson(json, ViplistInfo.class);
                    if(memberinfo.getMessage().getType().equals("success")){//成功
                        List<Member> members = memberinfo.getData().getMembers();
                        // An empty or missing member list shows the empty-state image, hides the
                        // list container, and returns before the adapter is notified.
                        if(members==null||members.size()==0){//没有下级
                            imNotview.setVisibility(View.VISIBLE);
                            llAll.setVisibility(View.GONE);
                            return;
                        }else{
                            imNotview.setVisibility(View.GONE);
                            llAll.setVisibility(View.VISIBLE);
                            memberList.addAll(members);
                        }
                    }else{
                        showToast(memberinfo.getMessage().getContent());
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int errCode) {
                showToast("请检查网络");
                removeProgressDialog();
            }
        }).execute();
    }
}
