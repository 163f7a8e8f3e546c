/*
 * Shows a paged list of pushed products. Pulling down reloads from page one, and pulling up
 * appends the next page of ten. The refresh listener and load share pageNumber and total: the
 * listener moves pageNumber before calling load, load replaces the list on page one and appends
 * otherwise, and the total from the last reply decides whether another page exists. A failed
 * request rolls pageNumber back, so the next pull asks for the same page again.
 */
package com.quavotro.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.yp.QuiltyGoodsSeachActivity;
import com.quavotro.assistant.adapter.ypadapter.QualityGoodsAdapter;
import com.quavotro.assistant.model.info.QualityGoodsInfo;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精品推荐：推荐的商品，下拉刷新、上拉加载；可搜索，可分享
 */
public class QualityGoodsActivity extends BaseActivity {

    private MaterialRefreshLayout materialRefreshLayout;
    private QualityGoodsAdapter adapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, never replaced,
     * so the adapter keeps reading the same list.
     */
    private List<QualityGoodsInfo.mData> mlist = new ArrayList<>();
    /**
     * 1-based page of the pending or last request; a pull-down resets it to 1.
     */
    private int pageNumber = 1;
    /**
     * Item count reported by the last successful reply. It starts at 0, so a load-more before any
     * success shows the no-more toast and sends nothing.
     */
    private int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_quality_goods);
        setTitleStr("精品推荐");
        setMTvState("搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeActivity(QuiltyGoodsSeachActivity.class);
            }
        });
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_refresh);
        adapter = new QualityGoodsAdapter(this, mlist);
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
        // Turns on pull-up loading, which onRefreshLoadMore below handles.
        materialRefreshLayout.setLoadMore(true);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNumber = 1;
                load();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // With total 25 and 20 items loaded, page 3 is requested; with 30 loaded nothing
                // is sent.
                if (mlist.size() < total) {
                    pageNumber++;
                    load();
                } else {
                    showToast("没有更多数据");
                    // No request is made on this path, so the pull-up indicator has to be stopped
                    // here by hand.
                    materialRefreshLayout.finishRefreshLoadMore();
                }
            }
        });
        // Loads the first page on open, with no pull gesture involved.
        load();
    }

    private void load() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 10);
        new XRequest(this, "member/productpush/list.jhtml", "GET", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        // Both indicators are stopped because load serves both the pull-down and
                        // the pull-up gesture.
                        materialRefreshLayout.finishRefresh();
                        materialRefreshLayout.finishRefreshLoadMore();
                        QualityGoodsInfo info = new Gson().fromJson(result, QualityGoodsInfo.class);
                        if ("success".equals(info.getMessage().getType())) {
                            // Page one replaces the list, so a refresh drops stale items; later
                            // pages append.
                            if (pageNumber == 1) {
                                mlist.clear();
                            }
                            mlist.addAll(info.getData());
                            // Kept for the next load-more check against mlist.size().
                            total = info.getPageModel().getTotal();
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(info.getMessage().getContent());
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        // Undoes the increment made before a load-more, so the same page is
                        // retried. Page one is never lowered.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        materialRefreshLayout.finishRefresh();
                        materialRefreshLayout.finishRefreshLoadMore();
                        showToast("检查网络");
                    }
                }).execute();
    }
}
