/*
 * Shows the root product categories of the logged-in user's store and returns the tapped one as
 * the "category" extra with RESULT_OK. BaseListActivity builds the list through loadListView and
 * calls prepareRequest for the data and requestFinish to parse it into CategoryEntity items. It
 * also hands its PullListView to onListViewCreated, where the tap handler is attached.
 */
package com.quavotro.assistant.activity.good;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.adapter.ProductCategoryAdapter;
import com.quavotro.assistant.model.CategoryEntity;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.UserManager;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListActivity;
import com.quavotro.assistant.view.xlistview.PullListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择店铺的商品分类，选中的分类以 category（CategoryEntity）返回
 */
public class TenantProductCategoryActivity extends BaseListActivity<CategoryEntity> {

    private ProductCategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity);
        findViewById(R.id.search).setVisibility(View.GONE);
        setTitleStr("选择分类");
        adapter = new ProductCategoryAdapter(this);
        loadListView(R.id.container, adapter, true, false);
    }

    @Override
    protected void onListViewCreated(PullListView listView) {
        // The listener is set in this callback because the PullListView exists only once
        // BaseListActivity has created it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表有一个头部，第 1 行是第 0 项
                Intent intent = new Intent();
                intent.putExtra("category", adapter.getItem(position - 1));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected XRequest prepareRequest(int page) {
        Map<String, Object> params = new HashMap<>();
        // The page argument is unused: one unpaged request fetches all root categories, with the
        // store id sent as a string.
        params.put("tenantId", "" + UserManager.getUser().getTenant().getId());
        return new XRequest(this, "member/product_category_tenant/roots.jhtml", "GET", params);
    }

    @Override
    protected List<CategoryEntity> requestFinish(String result) {
        return Utils.getListFromMixedData(this, result, CategoryEntity.class);
    }
}
