/*
 * Shows a coupon's summary and the list of people who claimed it, reloading whenever a filter is
 * picked. onCreate reads the coupon, wires up the filter popup and loads type 0. load fetches up
 * to 100 records in one page; on a success message it refills the items list the adapter renders
 * and sets the filter label. The label therefore changes only after a load succeeds.
 */
package com.quavotro.assistant.activity.marketing;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.DJQTongJiNewAdapter;
import com.quavotro.assistant.dialog.DJQTongJiPopupWindow;
import com.quavotro.assistant.model.DJQMainListEntity;
import com.quavotro.assistant.model.DJQNewTongJiEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A cash coupon's statistics: who claimed it ("data", a DJQMainListEntity.DataBean), filtered by
 * the popup's choice (0 all, 1 not used, 2 used).
 */
public class DJQNewTongJiActivity extends BaseActivity {

    /**
     * Labels indexed by the load type, so the type must stay 0, 1 or 2 or FILTERS[type] throws.
     */
    private static final String[] FILTERS = {"全部", "未使用", "已使用"};
    /**
     * Owned here and shared with the adapter; load clears and refills it in place rather than
     * replacing it.
     */
    private final List<DJQNewTongJiEntity.DataBean> items = new ArrayList<>();
    private DJQTongJiNewAdapter adapter;
    private DJQMainListEntity.DataBean coupon;
    private TextView filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_djq_tongji);
        setTitleStr("优惠券统计");
        // The summary set below rounds the amount to whole yuan, so 9.5 shows as 10.
        coupon = (DJQMainListEntity.DataBean) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.djq_summary)).setText(Math.round(coupon.getAmount()) + "元优惠券，剩余" + coupon.getCount() + "张");
        filter = (TextView) findViewById(R.id.djq_filter);
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DJQTongJiPopupWindow popup = new DJQTongJiPopupWindow(DJQNewTongJiActivity.this);
                popup.setDetailListener(new DJQTongJiPopupWindow.DetailListener() {
                    @Override
                    public void onPopDetail(int result) {
                        // The popup reports the picked type, which goes straight into the request
                        // and is also used to index FILTERS.
                        load(result);
                    }
                });
                popup.showAsDropDown(filter);
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.djq_tongji_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DJQTongJiNewAdapter(this, items);
        list.setAdapter(adapter);
        load(0);
    }

    private void load(final int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", coupon.getId());
        params.put("type", type);
        // Always page 1 with up to 100 rows. There is no paging, so claims beyond the first 100
        // are not fetched.
        params.put("pageNumber", 1);
        params.put("pageSize", 100);
        new XRequest(this, "member/coupon/receive/list.jhtml", "GET", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        DJQNewTongJiEntity entity = new Gson().fromJson(result, DJQNewTongJiEntity.class);
                        // Any message type other than "success" shows its text and leaves both the
                        // list and the label unchanged.
                        if (!"success".equals(entity.getMessage().getType())) {
                            showToast(entity.getMessage().getContent());
                            return;
                        }
                        filter.setText(FILTERS[type]);
                        items.clear();
                        items.addAll(entity.getData());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        showToast(getResources().getString(R.string.network_error));
                    }
                }).execute();
    }
}
