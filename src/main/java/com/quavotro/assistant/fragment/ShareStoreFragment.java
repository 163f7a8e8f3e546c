/*
 * Lists the stores offered for sharing. It uses the base list fragment's request and parse hooks
 * with a ShareStoreAdapter that is told whether the screen was opened from chat. That flag is
 * carried in the arguments under "fromchat".
 */
package com.quavotro.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.ShareStoreAdapter;
import com.quavotro.assistant.model.ShareStore;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:分享店铺
 */
public class ShareStoreFragment extends BaseListFragment<ShareStore> {
    private boolean fromChat1 = false;
    private             int                 index;

    private             ShareStoreAdapter   adapter;

    public static ShareStoreFragment newInstance(int index, boolean fromChat) {
        ShareStoreFragment shareStoreFragment = new ShareStoreFragment();
        Bundle             bundle             = new Bundle();
        bundle.putInt("type", index);
        bundle.putBoolean("fromchat", fromChat);
        shareStoreFragment.setArguments(bundle);
        return shareStoreFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Zero divider height removes the separator lines between rows.
        getListView().setDividerHeight(0);
        index = getArguments().getInt("index", 0);
        // A missing "fromchat" key reads as false.
        adapter = new ShareStoreAdapter(getActivity(),getArguments().getBoolean("fromchat"));
        setAdapter(adapter);
    }


    @Override
    protected XRequest prepareRequest(int page) {
        Map<String, Object> map =new HashMap<>();
        // The request carries no parameters, so the page number passed in is not sent.
        return new XRequest((BaseActivity) getActivity(), "member/unionmerchant/tenantList.jhtml", "GET", map).setBackstage(true);
    }

    @Override
    protected List<ShareStore> requestFinish(String json) {
        // Rows are parsed by Utils into ShareStore objects.
        return Utils.getListFromMixedData((BaseActivity) getActivity(), json, ShareStore.class);
    }

}
