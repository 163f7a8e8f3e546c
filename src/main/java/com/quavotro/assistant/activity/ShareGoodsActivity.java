/*
 * Two-tab pager of share lists: tab 0 holds ShareGoodsFragment and tab 1 holds ShareStoreFragment,
 * and each is told whether the screen was opened from chat. The title depends on the "type" extra.
 * When the "chat" extra is 1, the product passed in is forwarded to ChatActivity and this screen
 * finishes, but only after the pager has been set up.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.fragment.ShareGoodsFragment;
import com.quavotro.assistant.fragment.ShareStoreFragment;
import com.quavotro.assistant.model.ShareProductEntity;
import com.quavotro.assistant.view.xlistview.BaseListFragment;

/**分享商品
 *
 */
public class ShareGoodsActivity extends BaseActivity implements View.OnClickListener {

    TabLayout tabLayout;
    ViewPager viewPager;
    private boolean fromChat = false;
    private int fromChatType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_goods);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        // A "type" of 2 picks the first title; any other value, including the default 0, picks the
        // second.
        title.setText(getIntent().getIntExtra("type", 0) == 2 ? "联盟商品" : "分享商品");
        fromChatType = getIntent().getIntExtra("fromChat", 0);
        // Only a "fromChat" value of 1 sets the flag; every other value leaves it false.
        if (fromChatType == 1) {
            fromChat = true;
        }
        LinearLayout ib_finish = (LinearLayout) findViewById(R.id.ib_finish);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ib_finish.setOnClickListener(this);
        ib_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareGoodsActivity.this.finish();
                ShareGoodsActivity.this.setResult(0);
            }
        });
        initUI();
        if (getIntent().getIntExtra("chat", 0) == 1) {
            forwardToChat();
        }

    }

    private void forwardToChat() {

        // The product travels under the same "shareproductentity" key, with "ischat" set to "100".
        // When the extra is absent, dataBean is null, no chat starts, and the activity stays on
        // the lists.
        ShareProductEntity.DataBean dataBean = getIntent().getParcelableExtra("shareproductentity");
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("shareproductentity", dataBean);
        intent.putExtra("ischat", "100");
        if (dataBean != null) {
            startActivity(intent);
            finish();
        }
    }


    private void initUI() {
        viewPager.setAdapter(new Adapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The adapter has a fixed count of 2. FragmentPagerAdapter calls getItem only when a page's
     * fragment is first needed.
     */
    class Adapter extends FragmentPagerAdapter {

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            BaseListFragment fragment;
            // Any position other than 0 gives the store fragment; getCount limits positions to 0
            // and 1.
            if (position == 0) {
                //商品
                fragment = ShareGoodsFragment.newInstance(0,fromChat);
            } else {
                fragment = ShareStoreFragment.newInstance(1,fromChat);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is titled as the own store's tab; every other position gets the alliance
            // merchants title.
            return position == 0 ? "本店" : "联盟商家";
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }
}
