/*
 * Shows the shop's "seckill" promotions in a ListView and reloads them from
 * member/promotion/list.jhtml on every onResume. The 添加 button opens DiscountNewAddActivity only
 * when the stored user_role names 店主 or 店长; any other role gets a no-permission toast. The
 * activity registers itself with ActivityUtil. The datas list is both what the adapter draws and
 * what each load refills.
 */
package com.quavotro.assistant.activity.marketing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.DiscountMainAdapter;
import com.quavotro.assistant.model.DiscuntMainEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.ActivityUtil;
import com.quavotro.assistant.util.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 限时折扣: the shop's timed discounts; "添加" picks a product to discount
 * (DiscountNewAddActivity). Opened again with "good" and "position" after a discount is saved, it
 * closes the picking screens left behind.
 */
public class DiscountActivity extends BaseActivity {

    /**
     * Owned here and handed to DiscountMainAdapter by reference, so load() refills it in place
     * instead of replacing it.
     */
    private final List<DiscuntMainEntity.DataBean> datas = new ArrayList<>();
    private DiscountMainAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before addActivity, so this new instance is not yet registered when
        // ActivityUtil.finishAll runs.
        if (getIntent().hasExtra("good")) {
            ActivityUtil.finishAll();
        }
        ActivityUtil.addActivity(this);
        setbodyView(R.layout.activity_discount);
        setTitleStr("限时折扣");
        setMTvState("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String role = SharedUtil.getString("user_role");
                // contains, not equals, so any role string that holds 店主 or 店长 passes.
                if (role.contains("店主") || role.contains("店长")) {
                    startActivityForResult(new Intent(DiscountActivity.this, DiscountNewAddActivity.class), 1);
                } else {
                    showToast(getResources().getString(R.string.no_permissions_operation));
                }
            }
        });
        adapter = new DiscountMainAdapter(datas, this);
        adapter.setfreshDataListener(new DiscountMainAdapter.freshDataListener() {
            @Override
            public void fresh() {
                adapter.notifyDataSetChanged();
            }
        });
        ListView list = (ListView) findViewById(R.id.discount_list);
        list.setEmptyView(findViewById(R.id.empty_purchase_ll));
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate refreshes the list after returning from
        // DiscountNewAddActivity.
        load();
    }

    private void load() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "seckill");
        params.put("pageNumber", 1);
        // Only the first page of up to 100 promotions is ever requested; there is no paging.
        params.put("pageSize", 100);
        new XRequest(this, "member/promotion/list.jhtml", "GET", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        DiscuntMainEntity entity = new Gson().fromJson(result, DiscuntMainEntity.class);
                        // Cleared first so each onResume reload replaces the rows instead of
                        // appending to them; a null data field leaves the list empty and the empty
                        // view showing.
                        datas.clear();
                        if (entity.getData() != null) {
                            datas.addAll(entity.getData());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        showToast(getResources().getString(R.string.network_error));
                    }
                }).execute();
    }
}
