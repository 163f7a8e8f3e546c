/*
 * Shows the server's list of marketable goods in pages of 20, filtered by the search box, and
 * opens the share screen for a tapped item. Every load goes through setHttp, which reads the
 * current search text and pageNumber. Page 1 replaces the contents of mlist and later pages append
 * to it. The initial load, search edits and pull-to-refresh all reset to page 1, load-more
 * advances one page, and a failed later page steps the counter back. mlist is the list the adapter
 * displays, so it is changed in place and followed by notifyDataSetChanged.
 */
package com.quavotro.assistant.activity.yp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.SharedToWXActivity;
import com.quavotro.assistant.adapter.ypadapter.GoodsListAdapter;
import com.quavotro.assistant.model.GoodEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品库列表
 */
public class GoodsListActivity extends BaseActivity {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.mrl_refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @BindView(R.id.im_notview)
    ImageView imNotview;
    @BindView(R.id.good_search)
    EditText goodSearch;
    private GoodsListAdapter adapter;
    /**
     * Page to request next: 1 means replace the list, and anything higher means append.
     */
    private int pageNumber = 1;
    private String keyword = "";
    /**
     * Handed to the adapter in onCreate, so it is only cleared or appended to and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<GoodEntity> mlist = new ArrayList<>();
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_goods_newlist);
        setTitleStr("商品库");
        adapter = new GoodsListAdapter(this, mlist);
        listview.setAdapter(adapter);
        materialRefreshLayout.setLoadMore(true);
        setMaterialRefreshLayout();
        setHttp();
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchListener();
        setClick();
    }

    private void setClick() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //分享到微信
                Intent intent = new Intent(GoodsListActivity.this, SharedToWXActivity.class);
                // position indexes mlist directly, the same list the adapter draws from.
                intent.putExtra("productId", mlist.get(position).getId());
                startActivity(intent);
            }
        });

    }

    private void searchListener() {
        goodSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text shows the progress dialog that onSuccess removes and queues
                // eChanged. Cleared text reloads page 1 at once with no dialog, and because
                // setHttp then omits keyword, the unfiltered list comes back.
                if (s.length() > 0) {
                    showProgressDialog();
                    handler.post(eChanged);
                } else {
                    pageNumber = 1;
                    setHttp();
                }
            }
        });
    }

    Runnable eChanged = new Runnable() {
        @Override
        public void run() {
            pageNumber = 1;
            setHttp();
        }
    };

    private void setHttp() {
        // The keyword is read again on every call, so refresh and load-more keep whatever filter
        // is in the search box.
        keyword = goodSearch.getText().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        params.put("isMarketable", String.valueOf(true));
        // Empty text sends no keyword parameter at all rather than an empty one.
        if (!TextUtils.isEmpty(keyword))
            params.put("keyword", keyword);
        new XRequest(this, "member/product/list.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                Log.d("GoodsListActivity", result);
                removeProgressDialog();
                List<GoodEntity> list = Utils.getListFromMixedData(activity, result, GoodEntity.class);
                // Example: with 20 items shown, a refresh that returns 5 leaves 5, while page 2
                // returning 5 leaves 25.
                if (pageNumber == 1) {
                    mlist.clear();
                }
                // The empty-state image replaces the list only when the first page is empty; an
                // empty later page adds nothing and the list stays visible.
                if (pageNumber == 1 && list.size() == 0) {
                    imNotview.setVisibility(View.VISIBLE);
                    materialRefreshLayout.setVisibility(View.GONE);
                } else {
                    imNotview.setVisibility(View.GONE);
                    materialRefreshLayout.setVisibility(View.VISIBLE);
                    mlist.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                // Undo the load-more increment: if page 3 fails the counter returns to 2, so the
                // next load-more asks for page 3 again; page 1 never drops below 1.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                showToast("获取信息失败");
            }
        }).execute();
    }

    public void setMaterialRefreshLayout() {
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {

                // After a 500 ms delay the list is emptied and page 1 is requested; finishRefresh
                // runs right after the request starts, not when its response arrives.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mlist.clear();
                        adapter.notifyDataSetChanged();
                        pageNumber = 1;
                        setHttp();
                        materialRefreshLayout.finishRefresh();
                    }
                }, 500);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // pageNumber advances before the request so that setHttp sends the next page; the
                // spinner stops after a fixed 1000 ms whether or not the response has come back.
                pageNumber++;
                setHttp();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 结束加载更多
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                }, 1000);

            }
        });
    }
}
