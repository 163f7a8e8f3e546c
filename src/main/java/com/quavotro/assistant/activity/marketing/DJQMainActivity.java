/*
 * Shows the shop's coupons under four status tabs and pages them from member/coupon/list.jhtml,
 * ten at a time, into one list behind DJQMainAdapter. Tab taps, pull-to-refresh, load-more, the
 * adapter's refresh callback, the empty-state image and onResume all go through initData, which
 * builds the status filter from a type code and the current page. page, generation and main_type
 * are shared by these paths. Each page-1 request starts a new generation, and replies from older
 * ones are dropped, so only the latest reload fills the list. Adding a coupon is allowed only for
 * certain stored user roles.
 */
package com.quavotro.assistant.activity.marketing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.DJQMainAdapter;
import com.quavotro.assistant.model.DJQMainListEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DJQMainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.djq_kly_tv)
    TextView djqKlyTv;
    @BindView(R.id.djq_kly_line)
    View djqKlyLine;
    @BindView(R.id.djq_kly_ll)
    LinearLayout djqKlyLl;
    @BindView(R.id.djq_wks_tv)
    TextView djqWksTv;
    @BindView(R.id.djq_wks_line)
    View djqWksLine;
    @BindView(R.id.djq_wks_ll)
    LinearLayout djqWksLl;
    @BindView(R.id.djq_ylw_tv)
    TextView djqYlwTv;
    @BindView(R.id.djq_ylw_line)
    View djqYlwLine;
    @BindView(R.id.djq_ylw_ll)
    LinearLayout djqYlwLl;
    @BindView(R.id.djq_ygq_tv)
    TextView djqYgqTv;
    @BindView(R.id.djq_ygq_line)
    View djqYgqLine;
    @BindView(R.id.djq_ygq_ll)
    LinearLayout djqYgqLl;
    @BindView(R.id.activity_djqmain)
    LinearLayout activityDjqmain;
    @BindView(R.id.djq_list)
    XRecyclerView djqList;
    /**
     * 1-based page to request; load-more increments it before the request, and a failed load-more
     * can roll it back.
     */
    private int page = 1;
    // Bumped by every page-1 request; replies from an older generation are ignored.
    private int generation = 0;
    /**
     * Cleared and refilled by page-1 replies and appended to by later pages; the adapter is
     * notified after each change.
     */
    private List<DJQMainListEntity.DataBean> datas = new ArrayList<DJQMainListEntity.DataBean>();
    private DJQMainAdapter adapter;
    private LinearLayout empty_purchase_ll;
    /**
     * Type code from 1 to 4 of the last accepted reply, not of the last tapped tab; refresh,
     * load-more, the empty image and onResume reuse it.
     */
    private int main_type = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_djqmain);
        initView();
        // setTab(0) starts the first load, and onResume, which Android runs after onCreate, starts
        // another page-1 load; with generations 1 and then 2, only the second reply is used.
        setTab(0);
        adapter = new DJQMainAdapter(datas, DJQMainActivity.this);
        adapter.setType(1);
        djqList.setAdapter(adapter);
        initEvent();
    }

    private void initEvent() {
        djqKlyLl.setOnClickListener(this);
        djqWksLl.setOnClickListener(this);
        djqYlwLl.setOnClickListener(this);
        djqYgqLl.setOnClickListener(this);
        djqList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                djqList.setRefreshProgressStyle(1);
                page = 1;
                initData(main_type);
                // refreshComplete runs right after the request starts, so the spinner stops before
                // the reply arrives.
                djqList.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                djqList.setLoadingMoreProgressStyle(25);
                djqList.setLoadingMoreEnabled(true);
                // Example: with page 1 shown, page becomes 2 and pageNumber 2 is requested; if
                // that fails while page is still 2, onFail sets it back to 1.
                page++;
                initData(main_type);
                djqList.loadMoreComplete();
            }
        });
    }

    private void initView() {
        setTitleStr("优惠券");
        setMTvState("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add form opens only when the stored role contains either of the two listed
                // role names; anyone else gets the no-permission toast.
                String role = SharedUtil.getString("user_role");
                if (role.contains("店主") || role.contains("店长")) {

                    Intent intent = new Intent(DJQMainActivity.this, DJQAddActivity.class);
                    startActivityForResult(intent, 1);

                }else {
                    showToast(getResources().getString(R.string.no_permissions_operation));
                }
            }
        });

        empty_purchase_ll = (LinearLayout) findViewById(R.id.empty_purchase_ll);
    }

    //清除状态
    private void clear () {

        // Resets all four tabs to the unselected colour and hides their underlines, so that setTab
        // can then highlight one.
        djqKlyTv.setTextColor(getResources().getColor(R.color.text_dark));
        djqWksTv.setTextColor(getResources().getColor(R.color.text_dark));
        djqYlwTv.setTextColor(getResources().getColor(R.color.text_dark));
        djqYgqTv.setTextColor(getResources().getColor(R.color.text_dark));
        djqKlyLine.setVisibility(View.INVISIBLE);
        djqWksLine.setVisibility(View.INVISIBLE);
        djqYlwLine.setVisibility(View.INVISIBLE);
        djqYgqLine.setVisibility(View.INVISIBLE);

    }

    //初始化数据
    private void initData(final int type) {

        Map<String,Object> params = new HashMap<>();
        // Codes 1, 2 and 3 each pick their own status; any other value, including 4 from the last
        // tab, asks for expired coupons.
        if (type == 1) {
            params.put("status", "canUse");
        }else if (type == 2) {
            params.put("status", "unBegin");
        }else if (type == 3) {
            params.put("status", "unUsed");
        }else {
            params.put("status", "Expired");
        }
        // Capturing page here ties the reply to the page it asked for, even if page changes before
        // the reply arrives.
        final int reqPage = page;
        if (reqPage == 1) {
            // Only page-1 requests bump the generation, so a reload drops any load-more reply
            // still on its way, but a load-more never drops a reload's reply.
            generation++;
        }
        final int gen = generation;
        params.put("pageNumber", reqPage);
        params.put("pageSize", 10);
        params.put("type", "tenantCoupon");
        Log.e("DJQMainActivity", page + "");
        new XRequest(this,"member/coupon/list.jhtml","GET",params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        // Example: tab A sends generation 3, then tab B sends generation 4; A's
                        // late reply sees 3 != 4 and is ignored.
                        if (gen != generation) {
                            return;
                        }
                        // main_type and the adapter type change only here, once a reply is
                        // accepted.
                        main_type = type;
                        adapter.setType(main_type);
                        final DJQMainListEntity info = new Gson().fromJson(result, DJQMainListEntity.class);
                        djqList.setLayoutManager(new LinearLayoutManager(DJQMainActivity.this));
                        //如果不是第一页,就是加载更多
                        if (reqPage > 1) {
                            List<DJQMainListEntity.DataBean> newData = info.getData();

                            //如果还是0条,说明没有更多了
                            if (newData.size() == 0) {
                                showToast("没有更多数据了");
                                // An empty later page means there is no more data; the list
                                // scrolls to the last loaded item and returns early, and page
                                // keeps its incremented value.
                                djqList.scrollToPosition(datas.size() - 1);
                                return;
                            } else {
                                datas.addAll(datas.size(), newData);
                                adapter.notifyDataSetChanged();
                                // Scrolls to the last item that was there before the append: 10
                                // old plus 10 new makes size 20 and position 9.
                                djqList.scrollToPosition(datas.size() - newData.size() - 1);
                            }


                        } else {
                            //如果是第一页,就是刷新,先将datas清除
                            datas.clear();
                            // When the first page is empty, the empty layout is shown, and tapping
                            // its image reloads main_type at the current page.
                            datas.addAll(info.getData());

                            if (datas.size() == 0) {
                                adapter.notifyDataSetChanged();
                                empty_purchase_ll.setVisibility(View.VISIBLE);
                                ImageView empty_image = (ImageView) empty_purchase_ll.findViewById(R.id.empty_image);
                                empty_image.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        initData(main_type);
                                    }
                                });

                            } else {
                                adapter.notifyDataSetChanged();
                                empty_purchase_ll.setVisibility(View.GONE);
                            }
                        }
                        // Set again after each accepted reply; the adapter calls freshDJQ to
                        // reload page 1 for the type it passes.
                        adapter.setfreshListListener(new DJQMainAdapter.freshListListener() {
                            @Override
                            public void freshDJQ(int type) {
                                page = 1;
                                initData(type);
                            }
                        });


                    }

                    @Override
                    public void onFail(BaseActivity activity, int errno) {
                        // page goes back only for a current-generation load-more whose page has
                        // not moved since: page 3 failing while page is still 3 leaves page 2, so
                        // the next load-more retries 3.
                        if (gen == generation && reqPage > 1 && page == reqPage) {
                            page--;
                        }
                        showToast("加载失败");
                    }
                }).execute();



    }


    /**
     * Positions 0 to 3 map to type codes 1 to 4, and each resets page to 1 before loading; any
     * other position just leaves every tab unselected.
     */
    private void setTab (int pos) {
        clear();
        switch (pos) {
            case 0:
                djqKlyTv.setTextColor(getResources().getColor(R.color.colorBefore));
                djqKlyLine.setVisibility(View.VISIBLE);
                page = 1;
                initData(1);

                break;
            case 1:
                djqWksTv.setTextColor(getResources().getColor(R.color.colorBefore));
                djqWksLine.setVisibility(View.VISIBLE);
                page = 1;
                initData(2);

                break;
            case 2:
                djqYlwTv.setTextColor(getResources().getColor(R.color.colorBefore));
                djqYlwLine.setVisibility(View.VISIBLE);
                page = 1;
                initData(3);
                break;
            case 3:
                djqYgqTv.setTextColor(getResources().getColor(R.color.colorBefore));
                djqYgqLine.setVisibility(View.VISIBLE);
                page = 1;
                initData(4);
                break;
            default:
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.djq_kly_ll:
                setTab(0);
                break;
            case R.id.djq_wks_ll:
                setTab(1);
                break;
            case R.id.djq_ylw_ll:
                setTab(2);
                break;
            case R.id.djq_ygq_ll:
                setTab(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the current tab from page 1 each time the screen comes
        // to the foreground.
        page = 1;
        initData(main_type);
    }
}
