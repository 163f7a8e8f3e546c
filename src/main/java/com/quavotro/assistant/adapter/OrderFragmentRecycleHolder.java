/*
 * Holds the views of one order row in a RecyclerView. These are several text views, a nested
 * RecyclerView for images and a linear layout. ButterKnife fills the annotated fields in the
 * constructor, so they can be used as soon as the holder exists.
 */
package com.quavotro.assistant.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavotro.assistant.R;

//订单列表Holder

class OrderFragmentRecycleHolder extends RecyclerView.ViewHolder {

    public OrderFragmentRecycleHolder(View itemView) {
        super(itemView);
        // The fields are bound here, before any adapter code touches them. ButterKnife cannot set
        // private fields, so these fields must stay non-private.
        ButterKnife.bind(this, itemView);
    }

    @BindView(R.id.order_item_sn_tv)
    TextView orderItemSnTv;
    @BindView(R.id.order_item_type_tv)
    TextView orderItemTypeTv;
    @BindView(R.id.order_item_sj_name_tv)
    TextView orderItemSjNameTv;
    @BindView(R.id.order_item_cj_time_tv)
    TextView orderItemCjTimeTv;
    @BindView(R.id.order_item_money_tv)
    TextView orderItemMoneyTv;
    @BindView(R.id.order_item_yf_tv)
    TextView orderItemYfTv;
    @BindView(R.id.img_list)
    RecyclerView list;
    @BindView(R.id.order_item_intent_ll)
    LinearLayout orderItemIntentLl;
    @BindView(R.id.order_item_size_tv)
    TextView orderItemSizeTv;
}
