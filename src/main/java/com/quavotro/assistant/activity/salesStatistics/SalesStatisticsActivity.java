/*
 * Builds the sales-statistics hub: three tiles handled by onClick, and an XRecyclerView of this
 * month's sales loaded once by initData. onClick opens SalesManageIndexActivity for the index
 * tile. The two ranking tiles share one Intent path that differs only in the target class and
 * store_name.
 */
package com.quavotro.assistant.activity.salesStatistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.SaleAmountXreAdapter;
import com.quavotro.assistant.model.SaleAmountNewEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 销售统计：销售经营指标、门店销售排行与增减排行的入口，下面是本月各导购的销售（member/dataStatistics/sales/list.jhtml）。
 * Opened by DataTongJiMainActivity's 销售 tile and by the web bridge ("sales_statistics"), no extras.
 */
public class SalesStatisticsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Handed to SaleAmountXreAdapter by reference; initData clears and refills it in place.
     */
    private final List<SaleAmountNewEntity.DataBean> datas = new ArrayList<>();
    private SaleAmountXreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_sales_statistics);
        setTitleStr("销售统计");
        findViewById(R.id.ll_sales_index).setOnClickListener(this);
        findViewById(R.id.ll_amount_rank).setOnClickListener(this);
        findViewById(R.id.ll_amount_arrow).setOnClickListener(this);
        XRecyclerView list = (XRecyclerView) findViewById(R.id.sale_amount_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SaleAmountXreAdapter(this, datas);
        list.setAdapter(adapter);
        // Pull-to-refresh is off, so the only load is the initData call in onCreate.
        list.setPullRefreshEnabled(false);
        initData();
    }

    private void initData() {
        Map<String, Object> p = new HashMap<>();
        // month is the current month formatted as yyyyMM and parsed to a long: a six-digit number
        // with the year first, then the month.
        p.put("month", Long.parseLong(new SimpleDateFormat("yyyyMM").format(System.currentTimeMillis())));
        new XRequest(this, "member/dataStatistics/sales/list.jhtml", "GET", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                datas.clear();
                // The list is replaced, not appended to, and keeps the server's order.
                datas.addAll(new Gson().fromJson(result, SaleAmountNewEntity.class).getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("销售数据加载失败");
            }
        }).execute();
    }

    @Override
    public void onClick(View v) {
        // The index tile returns early; every other click is handled as a ranking tile.
        if (v.getId() == R.id.ll_sales_index) {
            ChangeActivity(SalesManageIndexActivity.class);
            return;
        }
        // Both rankings cover all the tenant's stores (request_type 1: no shopid).
        Intent intent = new Intent(this, v.getId() == R.id.ll_amount_rank ? AmountRankActivity.class : AmountArrowActivity.class);
        intent.putExtra("store_name", v.getId() == R.id.ll_amount_rank ? "门店销售额排行" : "门店销售增减排行");
        intent.putExtra("request_type", 1);
        startActivity(intent);
    }
}
