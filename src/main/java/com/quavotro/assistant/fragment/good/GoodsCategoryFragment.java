/*
 * Tab showing the tenant's goods categories on top of BaseListFragment. It supplies the request
 * and the parsing, and can flip every row between normal and edit display. The adapter is created
 * once the activity exists. The list reloads after returning from request code 120.
 */
package com.quavotro.assistant.fragment.good;

import android.content.Intent;
import android.os.Bundle;

import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.GoodsCategoryAdapter;
import com.quavotro.assistant.model.GoodsCategoryEntity;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.UserManager;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品分类页签：店铺的分类及其商品数；编辑时每行显示修改、删除
 */
public class GoodsCategoryFragment extends BaseListFragment<GoodsCategoryEntity> {
    public static final String TAG = GoodsCategoryFragment.class.getSimpleName();

    private GoodsCategoryAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created after super.onActivityCreated, and its items are the ones edit()
        // walks.
        adapter = new GoodsCategoryAdapter(getActivity(), this);
        setAdapter(adapter);
    }

    @Override
    protected XRequest prepareRequest(int page) {
        Map<String, Object> params = new HashMap<>();
        // A logged-in user with a tenant is required. The id is sent as a string.
        params.put("tenantId", "" + UserManager.getUser().getTenant().getId());
        return new XRequest((BaseActivity) getActivity(), "member/product_category_tenant/roots.jhtml", "GET", params);
    }

    @Override
    protected List<GoodsCategoryEntity> requestFinish(String json) {
        return Utils.getListFromMixedData(getActivity(), json, GoodsCategoryEntity.class);
    }

    /**
     * 切换编辑状态
     */
    public void edit() {
        // Each item's own flag is inverted, not set to one shared value, so rows that differ stay
        // different. An empty adapter changes nothing.
        for (GoodsCategoryEntity category : adapter.getItems()) {
            category.setShow(!category.isShow());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 从分类的商品列表（请求码 120）回来后重新加载，商品数可能已变
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode is checked, so the reload happens whatever resultCode the other screen
        // returned.
        if (requestCode == 120) {
            request();
        }
    }
}
