/*
 * Keyword search over recommended goods with paging. Each non-empty edit of the search box resets
 * to page 1 and requests member/productpush/list.jhtml with the keyword. The results fill mlist,
 * which the adapter displays. Pull-to-refresh reloads page 1 after 500 ms. Load-more advances
 * pageNumber while mlist's size differs from the server's total. pageNumber and total are shared
 * between the request callbacks and the refresh listener, and replies to an outdated keyword are
 * ignored.
 */
package com.quavotro.assistant.activity.yp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.ypadapter.QualityGoodsAdapter;
import com.quavotro.assistant.model.info.QualityGoodsInfo;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuiltyGoodsSeachActivity  extends BaseActivity{
    @BindView(R.id.sv_goodsaeach)
    EditText saeach;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.mrl_refresh)
    MaterialRefreshLayout materialRefreshLayout;
    private QualityGoodsAdapter adapter;
    /**
     * Pages are 1-based with 10 items each, and total holds the server's item count from the last
     * non-empty page.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private int total;
    private List<QualityGoodsInfo.mData> mlist = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_qualitygoodsseach);
        setTitleStr("精品推荐");
        adapter = new QualityGoodsAdapter(this,mlist);
        listview.setAdapter(adapter);
        materialRefreshLayout.setLoadMore(true);
        setMaterialRefreshLayout();
        searchListener();
    }
    private static final int REFERSH = 1;
    private static final int LOADERMORE = 2;
    /**
     * Both messages end the load-more spinner. REFERSH is sent right after a load-more request is
     * issued, not when its reply arrives. LOADERMORE comes 500 ms later and also shows "没有更多数据".
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFERSH) {
                materialRefreshLayout.finishRefreshLoadMore();
            }
            if (msg.what == LOADERMORE) {
                showToast("没有更多数据");
                materialRefreshLayout.finishRefreshLoadMore();
            }

        }
    };

    private void searchListener() {
        saeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box starts no request, so the list keeps the results from the
                // previous keyword.
                if(editable.length()>0) {
                    showProgressDialog();
                    handler.post(eChanged);
                }
            }
        });
    }

    Runnable eChanged = new Runnable() {
        @Override
        public void run() {
            pageNumber=1;
            sethttpgetDetail();
            // This runs before the reply arrives, so it only redraws the current list.
            adapter.notifyDataSetChanged();
        }
    };
    private void sethttpgetDetail() {
        // The keyword and page are captured when the request is sent. For example, if the user
        // types "ab" and then "abc", a late "ab" reply is dropped because the box no longer reads
        // "ab".
        final String key = saeach.getText().toString();
        final int page = pageNumber;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber",pageNumber);
        params.put("pageSize",pageSize);
        params.put("keyword",key);
        new XRequest(this, "member/productpush/list.jhtml","GET",params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                            // The progress dialog is removed before the keyword check, so it
                            // closes even for a dropped reply.
                            removeProgressDialog();
                        if (!key.equals(saeach.getText().toString())) {
                            return;
                        }
                        if (result != null) {

                            QualityGoodsInfo info = new Gson().fromJson(result, QualityGoodsInfo.class);
                            if (info.getMessage().getType().equals("success")) {
                                List<QualityGoodsInfo.mData> datalist = info.getData();
                                // An empty page shows a toast. On page 1 it also empties mlist
                                // and total.
                                if(datalist.size()==0){
                                    showToast("没有搜索到商品");
                                    // An empty first page empties the list and resets total to 0.
                                    // An empty later page only shows the toast and keeps the rows
                                    // already loaded.
                                    if(page==1){
                                        mlist.clear();
                                        total = 0;
                                        adapter.notifyDataSetChanged();
                                    }
                                }else{
                                        if(pageNumber==1){
                                            mlist.clear();
                                        }
                                    mlist.addAll(datalist);
                                    adapter.notifyDataSetChanged();
                                    // total changes only on non-empty pages, and load-more
                                    // compares mlist's size against it.
                                    total = info.getPageModel().getTotal();
                                }

                            } else {
                                showToast(info.getMessage().getContent());
                            }
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int i) {
                        // Only a failed load-more rolls the page back, and only if no newer
                        // request has changed pageNumber since. For example, if page 3 fails while
                        // pageNumber is still 3, it drops to 2 and the next load-more asks for
                        // page 3 again.
                        if(page>1 && pageNumber==page){
                            pageNumber--;
                        }
                        showToast("检查网络");
                    }
                }).execute();
    }
    public void setMaterialRefreshLayout() {

        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // After a 500 ms delay page 1 is requested, and the refresh spinner stops as soon
                // as the request is issued.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //refresh data here
                        pageNumber = 1;
                        sethttpgetDetail();
                        materialRefreshLayout.finishRefresh();
                    }
                }, 500);

            }


            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);

                // With total 25 and 20 items loaded, page 3 is requested. Once 25 items are
                // loaded, LOADERMORE is sent. With total 0 and an empty list, LOADERMORE is sent
                // straight away.
                if(mlist.size() !=total){
                    pageNumber ++;
                    sethttpgetDetail();
                    handler.sendEmptyMessage(REFERSH);
                }else{
                    handler.sendEmptyMessageDelayed(LOADERMORE,500);

                }
            }
        });
    }
}
