/*
 * Fetches orders page by page from the server with XRequest, parses each response with Gson into
 * OrderListMainEntity and shows the rows in an XRecyclerView through OrderFragmentRecycleAdapter.
 * A tab index from startup, a click, an EventOrderQrDelivery event or an activity result reaches
 * setTab, which highlights the tab, resets page to 1 and calls initData. initData picks the
 * endpoint and query parameters; its success callback replaces datas and the adapter when page is
 * 1 and appends when page is above 1. Pull-to-refresh and load-more reuse page and main_type, and
 * the fragment stays registered with EventBus from onActivityCreated until onDestroyView.
 */
package com.quavotro.assistant.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.OrderFragmentRecycleAdapter;
import com.quavotro.assistant.fragment.BaseFragment;
import com.quavotro.assistant.model.EventOrderQrDelivery;
import com.quavotro.assistant.model.OrderListMainEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Order list with four status tabs. When memberId is nonzero, the tab bar is hidden and one list is
 * fetched for that id instead of per status.
 */
public class OrderFragment extends BaseFragment implements View.OnClickListener {
    /**
     * ARG_PARAM1 carries memberId as a long and ARG_PARAM2 a string; newInstance and onCreate must
     * agree on both.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * 0 selects the per-status tab list; any other value selects the single member list.
     */
    private long memberId;
    private String mParam2;
    @BindView(R.id.order_waite_pay_tv)
    TextView orderWaitePayTv;
    @BindView(R.id.order_waite_pay_line)
    View orderWaitePayLine;
    @BindView(R.id.order_waite_pay_ll)
    LinearLayout orderWaitePayLl;
    @BindView(R.id.order_waite_send_tv)
    TextView orderWaiteSendTv;
    @BindView(R.id.order_waite_send_line)
    View orderWaiteSendLine;
    @BindView(R.id.order_waite_send_ll)
    LinearLayout orderWaiteSendLl;
    @BindView(R.id.order_util_send_tv)
    TextView orderUtilSendTv;
    @BindView(R.id.order_util_send_line)
    View orderUtilSendLine;
    @BindView(R.id.order_util_send_ll)
    LinearLayout orderUtilSendLl;
    @BindView(R.id.order_complete_tv)
    TextView orderCompleteTv;
    @BindView(R.id.order_complete_line)
    View orderCompleteLine;
    @BindView(R.id.order_complete_ll)
    LinearLayout orderCompleteLl;
    @BindView(R.id.order_recycle)
    XRecyclerView orderRecycle;
    @BindView(R.id.activity_order_main)
    LinearLayout activityOrderMain;

    /**
     * One-based page number sent as pageNumber: raised by load-more, reset to 1 by setTab and
     * refresh, and lowered again when a later-page request fails.
     */
    private int page = 1;
    /**
     * Type of the last request that reached onSuccess; refresh, load-more and the empty-image tap
     * reload this type.
     */
    private int main_type;
    /**
     * Rows shown so far; replaced on a page-1 response and appended to on later pages.
     */
    private List<OrderListMainEntity.DataBean> datas;
    /**
     * Created only when a page-1 response has rows; stays null until then.
     */
    private OrderFragmentRecycleAdapter adapter;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    /**
     * Looked up with findViewById in onCreateView rather than bound by ButterKnife, so the
     * ViewBinder does not clear it.
     */
    private LinearLayout empty_purchase_ll;

    public OrderFragment() {
        // Required empty public constructor
    }

    /**
     * Pass 0 as param1 for the tabbed list or a member id for the member list.
     */
    public static OrderFragment newInstance(long param1, String param2) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getLong returns 0 for a missing key, which falls back to tab mode.
            memberId = getArguments().getLong(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order, null);
        ButterKnife.bind(OrderFragment.this, view);
        if (memberId!=0){
            llTab.setVisibility(View.GONE);
        }
        empty_purchase_ll = (LinearLayout)view.findViewById(R.id.empty_purchase_ll);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setTab(0);
        initEvent();
        // Subscribers run on the posting thread under EventBus's default mode, and OnEvent changes
        // views through setTab, so EventOrderQrDelivery must be posted from the main thread.
        EventBus.getDefault().register(OrderFragment.this);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call; registering again while still registered makes EventBus
        // throw, so every onActivityCreated needs a matching onDestroyView.
        EventBus.getDefault().unregister(OrderFragment.this);
        super.onDestroyView();
    }

    @Subscribe
    public void OnEvent(EventOrderQrDelivery entity) {
        // Only types 2 and 3 switch tabs, to the tab with the same index; for example type 3
        // selects the completed tab and reloads page 1. Other types are ignored.
        if (2 == entity.getType()) {
            setTab(entity.getType());
        } else if (3 == entity.getType()) {
            setTab(entity.getType());
        }
    }

    private void initView() {

        orderRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderRecycle.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 of main_type; in member mode it sends no request.
                page = 1;
                orderRecycle.setRefreshProgressStyle(1);
                if (memberId == 0) {
                    //刷新列表
                    initData(main_type);
                }
                orderRecycle.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and onFail steps it back if the request
                // fails.
                page++;
                orderRecycle.setLoadingMoreProgressStyle(25);
                orderRecycle.setLoadingMoreEnabled(true);
                if (memberId == 0) {
                    initData(main_type);
                }
                orderRecycle.loadMoreComplete();
            }
        });
    }

    /**
     * type is final because the anonymous listener below reads it when the response arrives.
     */
    private void initData(final int type) {

        Map<String, Object> params = new HashMap<>();
        String url = "";
        // Member mode sends id, an empty keyword and pageSize 100 to the member endpoint; the type
        // argument has no effect here.
        if (memberId != 0) {
            url = "member/associator/tradeList.jhtml";
            params.put("id", memberId);
            params.put("keyword", "");
            params.put("pageNumber", page);
            params.put("pageSize", 100);
        } else {
            // Tab mode sends pageSize 10 and a status string chosen from the index. Example:
            // initData(1) with page 3 sends pageNumber 3, pageSize 10 and type unshipped; indexes
            // other than 0, 1 and 2 all map to completed.
            url = "member/trade/list.jhtml";
            params.put("pageNumber", page);
            params.put("pageSize", 10);
            if (type == 0) {
                params.put("type", "unpaid");
            } else {
                if (type == 1) {
                    params.put("type", "unshipped");
                } else if (type == 2) {
                    params.put("type", "shipped");
                } else {
                    params.put("type", "completed");
                }
            }
        }

        new XRequest(activity, url, "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    // Recorded before parsing, so main_type changes even if the body then fails to
                    // parse.
                    main_type = type;
                    OrderListMainEntity entity = new Gson().fromJson(result, OrderListMainEntity.class);

                    if (page > 1) {//加载更多
                        List<OrderListMainEntity.DataBean> newData = entity.getData();
                        //如果没有更多数据，给出toast提示
                        if (newData.size() == 0) {
                            activity.showToast("没有更多数据");
                            // With nothing new appended, the list stays on its last row.
                            orderRecycle.scrollToPosition(datas.size() - 1);
                        } else {
                            datas.addAll(newData);
                            adapter.notifyDataSetChanged();
                            // Scrolls to the last row of the previous data. Example: 10 rows plus
                            // 10 new gives size 20, so the position is 20 - 10 - 1 = 9.
                            orderRecycle.scrollToPosition(datas.size() - newData.size() - 1);
                        }
                    } else {
                        // A page-1 response replaces the list outright; the adapter below is given
                        // this list.
                        datas = entity.getData();
                        if (datas.size() == 0) {
                            // An empty first page shows the placeholder; tapping its image reloads
                            // main_type, in tab mode only.
                            empty_purchase_ll.setVisibility(View.VISIBLE);
                            ImageView empty_image = (ImageView) empty_purchase_ll.findViewById(R.id.empty_image);
                            empty_image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (memberId == 0) {
                                        //刷新列表
                                        initData(main_type);
                                    }
                                }

                            });
                        } else {
                            empty_purchase_ll.setVisibility(View.GONE);
                            // Each page-1 load with rows builds a new adapter from the list, the
                            // type index and this fragment.
                            adapter = new OrderFragmentRecycleAdapter(getActivity(), datas, type,OrderFragment.this);
                            orderRecycle.setAdapter(adapter);
                        }
                    }
                } catch (Exception e) {
                    // Parsing and view errors are caught and printed, so they do not propagate out
                    // of the callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                // Undoes the load-more increment so the next load-more asks for the same page
                // again; a failed page 1 leaves page at 1. Example: loading page 2 fails, page
                // returns to 1, and the next load-more requests page 2.
                if (page > 1) {
                    page--;
                }
            }
        }).execute();
    }

    private void initEvent() {
        // All four containers share this fragment as listener; they are attached after the first
        // setTab.
        orderWaitePayLl.setOnClickListener(this);
        orderWaiteSendLl.setOnClickListener(this);
        orderUtilSendLl.setOnClickListener(this);
        orderCompleteLl.setOnClickListener(this);
    }


    private void setTab(int position) {
        // clear resets all tabs; the index then highlights one and, in tab mode, picks the status
        // string in initData. Positions outside 0 to 3 only clear.
        clear();
        switch (position) {
            case 0:
                orderWaitePayLine.setVisibility(View.VISIBLE);
                orderWaitePayTv.setTextColor(getResources().getColor(R.color.colorBefore));
                page = 1;
                initData(position);
                break;
            case 1:
                orderWaiteSendLine.setVisibility(View.VISIBLE);
                orderWaiteSendTv.setTextColor(getResources().getColor(R.color.colorBefore));
                page = 1;
                initData(position);
                break;
            case 2:
                orderUtilSendLine.setVisibility(View.VISIBLE);
                orderUtilSendTv.setTextColor(getResources().getColor(R.color.colorBefore));
                page = 1;
                initData(position);
                break;
            case 3:
                orderCompleteLine.setVisibility(View.VISIBLE);
                orderCompleteTv.setTextColor(getResources().getColor(R.color.colorBefore));
                page = 1;
                initData(position);
                break;
        }
    }

    private void clear() {
        // INVISIBLE keeps each underline's space, so the tab row keeps its layout.
        orderWaitePayLine.setVisibility(View.INVISIBLE);
        orderWaiteSendLine.setVisibility(View.INVISIBLE);
        orderUtilSendLine.setVisibility(View.INVISIBLE);
        orderCompleteLine.setVisibility(View.INVISIBLE);

        orderWaitePayTv.setTextColor(getResources().getColor(R.color.text_dark));
        orderWaiteSendTv.setTextColor(getResources().getColor(R.color.text_dark));
        orderUtilSendTv.setTextColor(getResources().getColor(R.color.text_dark));
        orderCompleteTv.setTextColor(getResources().getColor(R.color.text_dark));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 with result code 1 switches to the tab in the type extra, and that
        // result must come with an Intent. A missing extra gives -1, which only clears the
        // highlight.
        switch (requestCode) {
            case 10:
                if (resultCode == 1) {
                    int type = data.getIntExtra("type", -1);
                    setTab(type);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab container maps to its index; other ids do nothing.
        switch (v.getId()) {
            case R.id.order_waite_pay_ll:
                setTab(0);
                break;
            case R.id.order_waite_send_ll:
                setTab(1);
                break;
            case R.id.order_util_send_ll:
                setTab(2);
                break;
            case R.id.order_complete_ll:
                setTab(3);
                break;
        }
    }
}
