/*
 * Lists the goods of one store category 20 per page, lets the user tick goods, and moves the
 * ticked ones to another category. BaseListActivity drives the paging: it calls prepareRequest for
 * each page and requestFinish to turn the reply into GoodEntity rows for the adapter. The
 * top-right action collects the ticked ids and opens GoodsCategoryDialog to pick the target. move
 * then posts the ids together with the chosen category id, and on success the screen returns
 * RESULT_OK and closes so the opener can reload.
 */
package com.quavotro.assistant.activity.good;

import android.os.Bundle;
import android.view.View;

import com.quavotro.assistant.R;
import com.quavotro.assistant.adapter.GoodsCategoryManagerAdapter;
import com.quavotro.assistant.dialog.GoodsCategoryDialog;
import com.quavotro.assistant.model.GoodEntity;
import com.quavotro.assistant.model.RequestBean;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.userInteface.GoodsCategoryInterface;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理一个分类的商品：勾选商品，移到另一个分类（GoodsCategoryDialog 中选择或新建）
 */
public class GoodsCategoryManagerActivity extends BaseListActivity<GoodEntity> {

    private GoodsCategoryManagerAdapter adapter;
    /**
     * Category id from the "id" extra. It filters every page request, but move never sends it.
     */
    private String productCategoryTenantId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity);
        findViewById(R.id.search).setVisibility(View.GONE);
        productCategoryTenantId = getIntent().getStringExtra("id");
        setTitleStr(getIntent().getStringExtra("title"));
        setMTvState("移动到", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One "ids" entry per ticked good, so the request repeats the key; ticking goods 7
                // and 9 gives ids=7 and ids=9.
                final List<RequestBean> params = new ArrayList<>();
                for (GoodEntity good : adapter.getItems()) {
                    if (good.isSelected()) {
                        params.add(new RequestBean("ids", good.getId()));
                    }
                }
                // With nothing ticked the method stops before opening the dialog, so no request
                // can go out carrying only a category.
                if (params.isEmpty()) {
                    showToast("请选择商品");
                    return;
                }
                new GoodsCategoryDialog(new GoodsCategoryInterface() {
                    @Override
                    public void onClick(String cate) {
                        // The chosen category goes in as the last entry, after all the ids.
                        params.add(new RequestBean("productCategoryTenantId", cate));
                        move(params);
                    }
                }).show(getSupportFragmentManager(), GoodsCategoryDialog.TAG);
            }
        });
        // The adapter is assigned here, after the action listener is set; this works because the
        // listener reads adapter.getItems() only when it is clicked.
        adapter = new GoodsCategoryManagerAdapter(this);
        loadListView(R.id.container, adapter);
    }

    private void move(List<RequestBean> params) {
        new XRequest(this, "member/product/move_category.jhtml", "POST", params)
                .setOnRequestListener(new BaseRequestListener<String>() {
                    @Override
                    public void success(String data) {
                        showToast("移动成功");
                        // RESULT_OK tells the opener that goods have changed category.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void fail(int code) {
                    }
                }).execute();
    }

    @Override
    protected XRequest prepareRequest(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("productCategoryTenantId", productCategoryTenantId);
        map.put("pageNumber", page);
        map.put("pageSize", 20);
        return new XRequest(this, "member/product/list.jhtml", "GET", map);
    }

    @Override
    protected List<GoodEntity> requestFinish(String result) {
        return Utils.getListFromMixedData(this, result, GoodEntity.class);
    }
}
