/*
 * Searches stores by keyword and shows the results page by page in an `XRecyclerView`. The Enter
 * key in the search field saves the text, resets `pageCount` to 1 and calls `getSearchContent`,
 * and `onResume` repeats the last search from page 1. `getSearchContent` sends a GET request with
 * the keyword, the page number and a page size of 10, then parses the JSON with Gson. A page 1
 * response replaces the list, builds a new adapter and installs the pull-to-refresh and load-more
 * handlers; later pages are appended to the same list. An empty first page, a non-success message,
 * a parse error or a failed request switches to the empty-state layout through `default_content`.
 * `pageCount` is shared by the key handler, `onResume` and the loading handlers.
 */
package com.quavotro.assistant.activity.shopscreen;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.ShengqingToufangStoreBean;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchShangjiaActivity extends BaseActivity {


    /**
     * These fields are package-private so the generated `$$ViewBinder` in this package can assign
     * them.
     */
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.relative_search)
    LinearLayout relativeSearch;
    @BindView(R.id.ll_tab_search_content)
    LinearLayout llTabSearchContent;
    @BindView(R.id.rv_search_list)
    XRecyclerView rvSearchList;
    @BindView(R.id.activity_search_shangjia)
    LinearLayout activitySearchShangjia;
    @BindView(R.id.empty_image)
    ImageView emptyImage;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_purchase_ll)
    LinearLayout emptyPurchaseLl;
    /**
     * Holds the last text submitted with Enter. It is null until the first search, so `onResume`
     * skips the request until then.
     */
    private String searchContent;
    /**
     * One-based page index of the latest request. A response for page 1 replaces the list and any
     * later page is appended to it.
     */
    private int pageCount = 1;
    private ShengqingToufangStoreBean shengqingToufangStoreBean;
    /**
     * This list is shared with the adapter. A page 1 response replaces the reference, later pages
     * `addAll` into it, and the adapter shows them after `notifyDataSetChanged`.
     */
    private List<ShengqingToufangStoreBean.DataBean> data;
    private ShenqingToufangStoreActivity.ShenqingToufangAdapter shenqingToufangAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_search_shangjia);
        setTitleStr("搜索商家");
        edtSearch.setHint("搜索商家");
        edtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes Enter; any other key returns false and is handled
                // normally.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    edtSearch.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    searchContent = edtSearch.getText().toString();
                    // The page is reset even when the text is empty, in which case only a toast is
                    // shown and no request is sent.
                    pageCount = 1;
                    if (!TextUtils.isEmpty(searchContent)) {
                        getSearchContent(searchContent, pageCount);
                    } else {
                        Toast.makeText(mContext, "请先输入店铺名称", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // `onResume` also runs right after `onCreate`, when `searchContent` is still null, so the
        // first resume sends nothing.
        pageCount = 1;
        if (!TextUtils.isEmpty(searchContent))
            getSearchContent(searchContent, pageCount);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each touch down, the keyboard is hidden if a focused view is attached to a window.
        // The event is still passed to super, so the touch itself is not consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {  //把操作放在用户点击的时候
            if (SearchShangjiaActivity.this.getCurrentFocus() != null
                    && SearchShangjiaActivity.this.getCurrentFocus().getWindowToken() != null) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow
                        (SearchShangjiaActivity.this.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void getSearchContent(final String searchContent, final int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", searchContent);
        // The page number is sent as a string; for example, after page 1 and two load-mores it is
        // "3".
        params.put("pageNumber", pageIndex + "");
        params.put("pageSize", "10");
        XRequest request = new XRequest(this, "member/unionscreen/screenList.jhtml",
                "GET", params);

        request.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity acitivity, String result) {
                try {
                    shengqingToufangStoreBean = new Gson().fromJson(result, ShengqingToufangStoreBean.class);
                    // Only a message type of "success" is used. Any other type shows the server's
                    // message content and the empty state.
                    if (shengqingToufangStoreBean.getMessage().getType().equals("success")) {
                        // This checks the requested pageIndex, so the page this response belongs
                        // to decides between replace and append.
                        if (pageIndex == 1) {
                            // A page 1 response drops every page appended earlier.
                            data = shengqingToufangStoreBean.getData();
                            if (data.size() == 0) {
                                //查询结果为空
                                default_content();
                            } else {
                                rvSearchList.setVisibility(View.VISIBLE);
                                emptyPurchaseLl.setVisibility(View.GONE);
                                // A new adapter is built over the same `data` list each time page
                                // 1 returns results.
                                shenqingToufangAdapter = new ShenqingToufangStoreActivity.ShenqingToufangAdapter(data, SearchShangjiaActivity.this);
                                rvSearchList.setAdapter(shenqingToufangAdapter);
                                rvSearchList.setLayoutManager(new LinearLayoutManager(SearchShangjiaActivity.this, LinearLayoutManager.VERTICAL, false));
                                rvSearchList.setItemAnimator(new DefaultItemAnimator());
                                rvSearchList.setLoadingListener(new XRecyclerView.LoadingListener() {
                                    @Override
                                    public void onRefresh() {
                                        rvSearchList.setRefreshProgressStyle(1);
                                        // Resetting the shared counter makes the response take the
                                        // replace branch.
                                        SearchShangjiaActivity.this.pageCount = 1;
                                        getSearchContent(searchContent, SearchShangjiaActivity.this.pageCount);
                                        // The refresh indicator stops as soon as the request is
                                        // sent; the list changes only when the response arrives.
                                        rvSearchList.refreshComplete();

                                    }

                                    @Override
                                    public void onLoadMore() {
                                        rvSearchList.setLoadingMoreProgressStyle(25);

                                        rvSearchList.setLoadingMoreEnabled(true);
                                        // Each load-more asks for the next page: after page 1 it
                                        // requests 2, then 3.
                                        SearchShangjiaActivity.this.pageCount += 1;
                                        getSearchContent(searchContent, SearchShangjiaActivity.this.pageCount);
                                    }
                                });
                                rvSearchList.loadMoreComplete();
                            }

                        } else {
                            //更多数据
                            List<ShengqingToufangStoreBean.DataBean> addData = shengqingToufangStoreBean.getData();
                            // Appending needs the `data` list and adapter from an earlier page 1
                            // response.
                            data.addAll(data.size(), addData);
                            shenqingToufangAdapter.notifyDataSetChanged();
                            // Both branches end the load-more indicator; an empty page also shows
                            // a no-more-data toast.
                            if (addData.size() == 0) {
                                showToast("没有更多数据啦", true);
                                rvSearchList.loadMoreComplete();
                            } else {
                                rvSearchList.loadMoreComplete();
                            }

                        }

                    } else {
                        showToast(shengqingToufangStoreBean.getMessage().getContent(), false);
                        //无数据显示
                        default_content();
                    }
                } catch (Exception e) {
                    // Any exception while parsing or updating views gives a toast and the empty
                    // state.
                    showToast("数据解析异常");
                    default_content();
                    e.printStackTrace();

                }
            }

            @Override
            public void onFail(BaseActivity acitivity, int code) {
                // A failure shows the empty state on any page, so a failed load-more hides results
                // already shown.
                showToast("请求数据失败", false);
                //无数据显示
                default_content();
            }
        });
        request.execute();
    }


    /**
     * Hides the list and shows the empty layout. The image's click listener has an empty body, so
     * taps on it do nothing.
     */
    private void default_content() {
        rvSearchList.setVisibility(View.GONE);
        //无数据显示
        emptyPurchaseLl.setVisibility(View.VISIBLE);
        emptyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
    }

}
