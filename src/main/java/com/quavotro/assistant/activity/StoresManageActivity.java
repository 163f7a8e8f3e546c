/*
 * Lists the user's store locations through BaseListActivity, which calls prepareRequest with a
 * page number and turns each reply into rows with requestFinish. The EventBus registration in
 * onCreate and its removal in onDestroy bracket the screen's life. Any SuccessEvent posted while
 * the screen exists triggers a reload through request.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavotro.assistant.R;
import com.quavotro.assistant.adapter.StoreManagerListAdapter;
import com.quavotro.assistant.model.StoresManagerEntity;
import com.quavotro.assistant.model.SuccessEvent;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.UserManager;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 实体店（门店）列表，20 个一页；点一行看、改、删这家门店，"添加"新建门店。
 * 门店保存或删除后（AddStoreActivity 发出 SuccessEvent）重新加载。
 */
public class StoresManageActivity extends BaseListActivity<StoresManagerEntity> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity);
        setTitleStr("实体店管理");
        setMTvState("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StoresManageActivity.this, AddStoreActivity.class));
            }
        });
        loadListView(R.id.container, new StoreManagerListAdapter(this));
        // Must stay matched by the unregister in onDestroy, or EventBus keeps holding this
        // activity after it finishes.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(SuccessEvent event) {
        // Every SuccessEvent triggers a reload, whatever posted it.
        request();
    }

    @Override
    protected XRequest prepareRequest(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", page);
        params.put("pageSize", 20);
        // Limits the list to the logged-in user's tenant, whose id is sent as a string.
        params.put("tenantId", UserManager.getUser().getTenant().getId() + "");
        return new XRequest(this, "member/delivery_center/list.jhtml", "GET", params);
    }

    @Override
    protected List<StoresManagerEntity> requestFinish(String result) {
        // The shared helper parses the reply into this page's rows.
        return Utils.getListFromMixedData(this, result, StoresManagerEntity.class);
    }
}
