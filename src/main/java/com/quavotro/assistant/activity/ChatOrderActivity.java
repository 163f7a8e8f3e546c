/*
 * Hosts one ChatOrderFragment with the order records for the id passed in the intent's
 * "toChatUsername" extra, or 0 when it is absent. initView reuses a fragment already in the
 * container, as after recreation, and otherwise adds a new one.
 */
package com.quavotro.assistant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quavotro.assistant.R;

public class ChatOrderActivity extends BaseActivity {
    private FragmentManager fm;
    private FragmentTransaction ft;
    private ChatOrderFragment of;
    private long id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_order_main);
        setTitleStr("订单记录");
        id = getIntent().getLongExtra("toChatUsername", 0);
        initView();

    }

    private void initView() {
        fm = getSupportFragmentManager();
        // Reusing the restored fragment avoids stacking a second one on top of it.
        if (fm.findFragmentById(R.id.order_fragment_content) != null) {
            of = (ChatOrderFragment) fm.findFragmentById(R.id.order_fragment_content);
            return;
        }
        ft = fm.beginTransaction();
        of = ChatOrderFragment.newInstance(id, "");
        ft.add(R.id.order_fragment_content, of);
        // commitAllowingStateLoss commits even after state was saved; the transaction may then be
        // lost on restore.
        ft.commitAllowingStateLoss();
    }


}
