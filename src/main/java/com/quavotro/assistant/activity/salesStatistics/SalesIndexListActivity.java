/*
 * Fetches one figure per store from the report server and lists it; each subclass supplies only
 * the report field (item) and its label. onCreate reads the extras, turns chosen_date into a
 * timestamp and then into yyyyMMdd for the request. setHttp then posts a signed body once. A
 * tapped row opens StoreTurnOverActivity with the same date, mobile and tenant, plus that row's
 * store.
 */
package com.quavotro.assistant.activity.salesStatistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.lkadapter.SalesIndexCommonAdapter;
import com.quavotro.assistant.model.TurnOverEntity;
import com.quavotro.assistant.util.DateUtils;
import com.quavotro.assistant.util.MD5;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 销售经营指标的一项（营业额、客单价……）按门店分列：报表服务器 THSaleSumReport grptype=2，
 * item 为该项指标；点一个门店看它的明细（StoreTurnOverActivity）。
 * Extras from SalesManageIndexActivity: chosen_date ("yyyy年MM月dd日"), mobile, tenantid.
 */
abstract class SalesIndexListActivity extends BaseActivity {
    private final List<TurnOverEntity.DataBean.ShoplistBean> mlist = new ArrayList<>();
    private SalesIndexCommonAdapter adapter;
    /**
     * Milliseconds for the chosen day. It builds salesdate and is also passed on as begin_date
     * when a row is tapped.
     */
    private long begin_date;
    private String mobile;
    private long tenantid;

    /** The figure's field in the report (sale_mny, avg_pri, …). */
    abstract String item();

    /** The figure's name, the title and each row's label. */
    abstract String label();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_sales_index_list);
        setTitleStr(label());
        String chosenDate = getIntent().getStringExtra("chosen_date");
        mobile = getIntent().getStringExtra("mobile");
        // Defaults to -1 when the extra is missing, and that value is then sent as tenantid.
        tenantid = getIntent().getLongExtra("tenantid", -1);
        // DateUtils.getTime yields a numeric string that is parsed here; a non-numeric result
        // throws NumberFormatException out of onCreate.
        begin_date = Long.parseLong(DateUtils.getTime(chosenDate));
        ((TextView) findViewById(R.id.tv_selected_date)).setText(chosenDate);
        ListView list = (ListView) findViewById(R.id.lv_sales);
        adapter = new SalesIndexCommonAdapter(mlist, this, label());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SalesIndexListActivity.this, StoreTurnOverActivity.class);
                intent.putExtra("shopname", mlist.get(position).getShopname());
                intent.putExtra("shopid", mlist.get(position).getShopid());
                intent.putExtra("begin_date", begin_date);
                intent.putExtra("mobile", mobile);
                intent.putExtra("tenantid", tenantid);
                startActivity(intent);
            }
        });
        // DateFormat.format accepts a Number as epoch milliseconds, so the long becomes the
        // eight-digit yyyyMMdd string.
        setHttp(new SimpleDateFormat("yyyyMMdd").format(begin_date));
    }

    private void setHttp(String time) {
        // The fields appear in alphabetical order. Example: for avg_pri the body is
        // grptype=2&item=avg_pri&loginid=<mobile>&salesdate=<yyyyMMdd>&tenantid=<id>.
        String body = "grptype=2&item=" + item() + "&loginid=" + mobile + "&salesdate=" + time + "&tenantid=" + tenantid;
        // The key is the upper-cased MD5.Md5 of the endpoint name, the exact body and a fixed
        // suffix, and it travels in the query string.
        String key = MD5.Md5("THSaleSumReport" + body + "SIGN_SALT_PLACEHOLDER").toUpperCase();
        RequestParams params = new RequestParams(Constant.REPORT_ROOT + "THSaleSumReport.jhtml?key=" + key);
        params.setAsJsonContent(true);
        params.setBodyContent(body);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                TurnOverEntity entity = new Gson().fromJson(result, TurnOverEntity.class);
                // Only a message.type of "success" fills the list; any other type shows
                // message.content as a toast.
                if (entity.getMessage().getType().equals("success")) {
                    // Appended without clearing; setHttp runs once per onCreate, so the list
                    // starts empty.
                    mlist.addAll(entity.getData().getShoplist());
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(entity.getMessage().getContent());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("网络异常，请稍后重试");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
