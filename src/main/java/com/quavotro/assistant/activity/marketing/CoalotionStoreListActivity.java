/*
 * Pages through the stores of one alliance, ten per page, using BaseListActivity. prepareRequest
 * builds each page's request from the "ID" extra, and requestFinish parses the reply into
 * ShareStore rows for CoalitionStoreAdapter. The title comes from the "Name" extra.
 */
package com.quavotro.assistant.activity.marketing;

import android.os.Bundle;

import com.quavotro.assistant.R;
import com.quavotro.assistant.adapter.CoalitionStoreAdapter;
import com.quavotro.assistant.model.ShareStore;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The other stores of an alliance my store is in (extras "Name" and "ID" from CoalitionAdapter);
 * a row's "look" shows the two-way figures with that store.
 */
public class CoalotionStoreListActivity extends BaseListActivity<ShareStore> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity);
        setTitleStr(getIntent().getStringExtra("Name"));
        loadListView(R.id.container, new CoalitionStoreAdapter(this));
    }

    @Override
    protected XRequest prepareRequest(int page) {
        Map<String, Object> params = new HashMap<>();
        // The alliance id is read from the intent for every page; a missing extra sends 0.
        params.put("unionId", getIntent().getIntExtra("ID", 0));
        params.put("pageNumber", page);
        // The page size is fixed here; the page number comes from BaseListActivity.
        params.put("pageSize", 10);
        return new XRequest(this, "member/unionmerchant/tenantList.jhtml", "GET", params);
    }

    @Override
    protected List<ShareStore> requestFinish(String result) {
        return Utils.getListFromMixedData(this, result, ShareStore.class);
    }
}
