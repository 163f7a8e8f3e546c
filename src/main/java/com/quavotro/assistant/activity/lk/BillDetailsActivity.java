/*
 * Shows each store's cashier takings in a list and opens BillListActivity for a tapped store with
 * today's date. A single request in onCreate fills the stores list that the adapter renders. The
 * click handler reads that same list by position, so rows and list entries must stay
 * index-aligned.
 */
package com.quavotro.assistant.activity.lk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.lkadapter.BillDetailsAdapter;
import com.quavotro.assistant.model.BillDetailsEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 收银明细：各门店今日与昨日的收款；点一个门店看它当天的收款（BillListActivity）
 */
public class BillDetailsActivity extends BaseActivity {

    /**
     * The same list instance is handed to the adapter, so adding to it and calling
     * notifyDataSetChanged is how rows appear.
     */
    private final List<BillDetailsEntity.DataBean.ListBean> stores = new ArrayList<>();
    private BillDetailsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_bill_details);
        setTitleStr("收银明细");
        ListView list = (ListView) findViewById(R.id.lv_bill_details);
        adapter = new BillDetailsAdapter(stores, this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BillDetailsActivity.this, BillListActivity.class);
                intent.putExtra("store_name", stores.get(position).getName());
                intent.putExtra("deliveryCenterId", stores.get(position).getId());
                // The date is sent as an already formatted yyyy年MM月dd日 string, not as a timestamp.
                // It is taken at tap time, so it is always the device's current day.
                intent.putExtra("chosen_date", new SimpleDateFormat("yyyy年MM月dd日").format(new Date()));
                startActivity(intent);
            }
        });
        new XRequest(this, "member/cashier/list.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                BillDetailsEntity entity = new Gson().fromJson(result, BillDetailsEntity.class);
                // A reply without data carries a message instead; its content is shown and the
                // list is left unchanged.
                if (entity.getData() == null) {
                    showToast(entity.getMessage().getContent());
                    return;
                }
                // addAll without a clear is fine here, because the request runs only from onCreate
                // and so adds the rows once.
                stores.addAll(entity.getData().getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
            }
        }).execute();
    }
}
