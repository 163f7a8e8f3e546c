/*
 * Shows a four-tab header above an XRecyclerView, with the selected tab marked by a visible
 * underline and the colorBefore text color. newInstance stores two strings in the arguments
 * bundle, which onCreate reads back. onCreateView inflates the layout and binds the views, and
 * onActivityCreated then selects tab 0 and attaches click listeners to the four tab containers.
 * Every selection, whether from startup or from onClick, goes through setTab, which resets all
 * tabs with clear, highlights one, sets page back to 1 and hands the index to initData.
 */
package com.quavotro.assistant.fragment.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;
import com.quavotro.assistant.fragment.BaseFragment;

/**
 * The fragment is its own click listener, so one onClick serves all four tab containers and tells
 * them apart by view id.
 */
public class OrderAfterSaleFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle keys shared by newInstance and onCreate; both sides must use the same key or the
     * field reads back null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Stay null when the fragment has no arguments bundle.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Filled by ButterKnife.bind in onCreateView; setTab and clear read these fields, so neither
     * may run before that.
     */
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
     * Page counter, set back to 1 on each tab selection.
     */
    private int page;


    /**
     * Android recreates fragments with this no-argument constructor, so inputs travel in the
     * arguments bundle rather than as constructor parameters.
     */
    public OrderAfterSaleFragment() {
        // Required empty public constructor
    }

    /**
     * Factory used instead of a constructor so the two strings survive recreation inside the
     * arguments bundle.
     */
    public static OrderAfterSaleFragment newInstance(String param1, String param2) {
        OrderAfterSaleFragment fragment = new OrderAfterSaleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is created with the plain constructor; the fields
        // then keep their null defaults.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_shou_hou, null);
        // Binding right after inflation makes the annotated fields usable from here on.
        ButterKnife.bind(OrderAfterSaleFragment.this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run, so the bound fields are set; tab 0 is highlighted before
        // any tab listener exists.
        initView();
        setTab(0);
        initEvent();
    }

    private void initEvent() {
        orderWaitePayLl.setOnClickListener(this);
        orderWaiteSendLl.setOnClickListener(this);
        orderUtilSendLl.setOnClickListener(this);
        orderCompleteLl.setOnClickListener(this);
    }


    private void initView() {
    }



    @Override
    public void onClick(View v) {
        // Maps each container id to its tab index; clicks from any other view fall through
        // unchanged.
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


    private void setTab(int position) {
        // clear resets all four tabs first, so for positions 0 to 3 exactly one underline ends up
        // visible. Example: setTab(2) hides all lines and darkens all labels, then shows
        // orderUtilSendLine, colors orderUtilSendTv, sets page to 1 and calls initData(2). Any
        // other position leaves every tab unselected and skips initData.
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

    private void initData(int position) {
    }

    private void clear() {
        // INVISIBLE rather than GONE keeps each underline's space, so the tab row does not shift
        // when the selection moves.
        orderWaitePayLine.setVisibility(View.INVISIBLE);
        orderWaiteSendLine.setVisibility(View.INVISIBLE);
        orderUtilSendLine.setVisibility(View.INVISIBLE);
        orderCompleteLine.setVisibility(View.INVISIBLE);

        // text_dark is the unselected label color; setTab applies colorBefore to the chosen label
        // afterwards.
        orderWaitePayTv.setTextColor(getResources().getColor(R.color.text_dark));
        orderWaiteSendTv.setTextColor(getResources().getColor(R.color.text_dark));
        orderUtilSendTv.setTextColor(getResources().getColor(R.color.text_dark));
        orderCompleteTv.setTextColor(getResources().getColor(R.color.text_dark));
    }

}
