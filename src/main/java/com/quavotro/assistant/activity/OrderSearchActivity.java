/*
 * Searches orders by keyword and shows the results in a paged list that supports pull to refresh.
 * Pressing Enter in the search box stores the text in keywords, resets page to 1 and calls
 * getData. Refresh and load-more reuse that stored keyword and change only page. getData sends a
 * GET request with the page, a fixed page size of 10 and the keyword. Its callback either replaces
 * the list and adapter for page 1 or appends to the shared datas list for later pages. Returning
 * from request code 10 with result code 1 reloads page 1.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;
import com.quavotro.assistant.adapter.OrderFragmentRecycleAdapter;
import com.quavotro.assistant.model.OrderListMainEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单搜索
 */
public class OrderSearchActivity extends BaseActivity {
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.search_ed)
    EditText searchEd;
    @BindView(R.id.search_delete)
    ImageView searchDelete;
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;
    @BindView(R.id.relative_search_layout)
    LinearLayout relativeSearchLayout;
    @BindView(R.id.search_list)
    XRecyclerView searchList;
    private OrderFragmentRecycleAdapter adapter;

    /**
     * Rows on screen: replaced by the response list on page 1, and later pages are appended to it
     * before notifyDataSetChanged.
     */
    private List<OrderListMainEntity.DataBean> datas;
    /**
     * One-based page number sent as pageNumber; the response callback reads it to choose between
     * replacing and appending.
     */
    private int page = 1;
    /**
     * Last submitted keyword; it stays null until Enter is first pressed, and refresh, load-more
     * and the result reload all send it rather than the box's current text.
     */
    private String keywords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_order_search);
        // initView and initEvent both touch bound views, so they run only after the layout is set.
        initView();
        initEvent();
    }

    private void initEvent() {
        searchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the box holds text; clearing through it
                // re-enters this callback with empty text and hides the button again.
                if (s.toString().length() > 0) {
                    searchDelete.setVisibility(View.VISIBLE);
                } else {
                    searchDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEd.setText("");
            }
        });
        searchEd.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Enter is consumed on both key-down and key-up so the box never receives it, but
                // the search runs only on key-down, giving one request per press.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        searchEd.clearFocus();
                        keywords = searchEd.getText().toString();
                        // A new keyword restarts at page 1 so the response replaces the list
                        // instead of extending it.
                        page = 1;
                        getData(keywords);
                    }
                    flag = true;
                }
                return flag;
            }
        });


    }

    private void initView() {
        setTitleStr("搜索订单");
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;//刷新让页面为1
                searchList.setRefreshProgressStyle(1); //设置刷新样式
                getData(keywords);
                searchList.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                page += 1;//加载让页面+1
                searchList.setLoadingMoreProgressStyle(25);
                searchList.setLoadingMoreEnabled(true);//显示加载更多
                // Example: after the first load and two load-mores, page is 3 and the request
                // sends pageNumber 3 with pageSize 10.
                getData(keywords);
                searchList.loadMoreComplete();//加载更多设置完成状态
            }
        });
    }

    private void getData(String keywords) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageNumber", page);
        params.put("pageSize", 10);
        params.put("keyword", keywords);
        // page is read inside onSuccess, not captured here, so the branch taken follows page's
        // value when the response arrives.
        new XRequest(this, "member/trade/list.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    OrderListMainEntity entity = new Gson().fromJson(result, OrderListMainEntity.class);
                    // Page 1 swaps in the new list with a fresh adapter; later pages append to
                    // datas and keep the existing adapter.
                    if (page > 1) {
                        List<OrderListMainEntity.DataBean> newData = entity.getData();
                        // An empty later page only shows a toast and scrolls to the last existing
                        // row, and page keeps its raised value.
                        if (newData.size() == 0) {
                            activity.showToast("没有更多数据");
                            searchList.scrollToPosition(datas.size() - 1);
                        } else {
                            datas.addAll(newData);
                            adapter.notifyDataSetChanged();
                            // Scrolls to the last row present before the append: with 10 old rows
                            // and 10 new, position 20 - 10 - 1 = 9.
                            searchList.scrollToPosition(datas.size() - newData.size() - 1);
                        }
                    } else {
                        datas = entity.getData();
                        adapter = new OrderFragmentRecycleAdapter(OrderSearchActivity.this, datas, -1, null);
                        searchList.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with result code 1 reloads, again from page 1 with the stored
        // keyword.
        switch (requestCode) {
            case 10:
                if (resultCode == 1) {
                    page = 1;
                    getData(keywords);
                }
                break;
        }
    }
}
