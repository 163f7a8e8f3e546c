/*
 * Lets the user search stored members by name and open a chat with a chosen hit. The search field
 * shows the vip_search button only while it holds text. Tapping the button runs onViewClicked,
 * which clears the shared memberList, queries the member store and refills the list the adapter
 * was built on. Tapping a row reads the member at that position from memberList, so rows and list
 * entries must stay in step.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavotro.assistant.R;
import com.quavotro.assistant.adapter.ypadapter.VipMeberAdapter;
import com.quavotro.assistant.db.Member;
import com.quavotro.assistant.db.manager.MemberDaoOpe;

import java.util.ArrayList;
import java.util.List;

public class VipSearchActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ll_non)
    RelativeLayout llNon;
    /**
     * Backing list handed to the adapter in onCreate; each change to it is followed by
     * notifyDataSetChanged.
     */
    private List<Member> memberList = new ArrayList<>();
    private VipMeberAdapter adapter;
    @BindView(R.id.search) EditText search;
    @BindView(R.id.vip_search) TextView tv_search;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the bound fields are used below.
        setbodyView(R.layout.activity_vip_search);
        setTitleStr("搜索");
        adapter = new VipMeberAdapter(this,memberList);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        setListener();
    }

    private void setListener() {
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility follows the text after each edit: clearing the field to "" hides the
                // button, and typing "a" shows it.
                String str = search.getText().toString();
                if(TextUtils.isEmpty(str)){
                    tv_search.setVisibility(View.GONE);
                }else if(str.length()>0){
                    tv_search.setVisibility(View.VISIBLE);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VipSearchActivity.this,ChatActivity.class);
                // The member id is turned into a String by appending "".
                intent.putExtra("userName",memberList.get(position).getMemberId()+"");
                intent.putExtra("nickName",memberList.get(position).getNickName());
                intent.putExtra("headImg",memberList.get(position).getHeadImg());
                startActivity(intent);
                // The search screen is closed once the chat has been started.
                finish();
            }
        });
    }

    @OnClick(R.id.vip_search)
    public void onViewClicked() {
        // Clearing first means old hits vanish even when the input is empty and no query runs.
        memberList.clear();
        adapter.notifyDataSetChanged();
        String vip = search.getText().toString() ;
        if(TextUtils.isEmpty(vip)){
            // Empty input leaves the visibility of llNon as it was.
            showToast("请输入会员名称");
        }else {
            List<Member> mList = MemberDaoOpe.queryForName(VipSearchActivity.this,vip);
            // A null or empty result shows the ll_non view. Hits are added and the adapter is
            // notified again only when there are any.
            if(mList!=null && mList.size()>0) {
                memberList.addAll(mList);
                adapter.notifyDataSetChanged();
                llNon.setVisibility(View.GONE);
            }else{

                llNon.setVisibility(View.VISIBLE);
            }
        }
    }
}
