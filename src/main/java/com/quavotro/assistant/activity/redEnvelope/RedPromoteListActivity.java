/*
 * Pages through member/coupon/bound/list.jhtml twenty entries at a time, appending each entry as
 * one text row to a plain ArrayAdapter. The scroll listener asks for the next page when the last
 * row is visible. The loading flag and totalPages, both set from responses, keep it from firing
 * twice or from running past the last page.
 */
package com.quavotro.assistant.activity.redEnvelope;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已领用：我扫码登记的券（顾客、券名、登记时间），滑到底部时加载下一页
 */
public class RedPromoteListActivity extends BaseActivity {

    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private int pageNumber = 1;
    /**
     * Starts at 1, so no extra page is requested until the first response supplies the real count.
     */
    private int totalPages = 1;
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_red_promote_list);
        setTitleStr("已领用");
        ListView listView = (ListView) findViewById(R.id.lv_promote);
        listView.setEmptyView(findViewById(R.id.tv_promote_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // total > 0 skips the empty list. Example: with first=10, visible=10 and total=20,
                // and with page 1 of 3 loaded, page 2 is requested.
                if (!loading && total > 0 && first + visible >= total && pageNumber < totalPages) {
                    getData(pageNumber + 1);
                }
            }
        });
        getData(1);
    }

    private void getData(final int page) {
        // Set before execute, so scroll events that arrive while the request runs do not start a
        // duplicate.
        loading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", page);
        params.put("pageSize", "20");
        new XRequest(this, "member/coupon/bound/list.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                loading = false;
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray data = json.getJSONArray("data");
                    totalPages = json.getJSONObject("pageModel").getInt("totalPages");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        // Row text is memberName and name separated by two spaces, then the
                        // boundDate milliseconds formatted on a second line.
                        rows.add(item.optString("memberName") + "  " + item.optString("name") + "\n"
                                + TimeUtil.getDateTimeFromMillisecond(item.getLong("boundDate")));
                    }
                    // Advanced only after the whole page has parsed. On a parse error or a failed
                    // request it stays where it is, so the next scroll to the bottom asks for the
                    // same page again.
                    pageNumber = page;
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    showToast("数据解析异常");
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                loading = false;
                showToast("数据请求失败");
            }
        }).execute();
    }
}
