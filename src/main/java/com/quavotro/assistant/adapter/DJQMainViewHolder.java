/*
 * Holds the views of one voucher row for DJQMainAdapter. ButterKnife.bind fills each annotated
 * field in the constructor, so the fields are set before the adapter binds data into them.
 */
package com.quavotro.assistant.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavotro.assistant.R;

class DJQMainViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.txv_amount)
    TextView txvAmount;
    @BindView(R.id.txv_name)
    TextView txvName;
    @BindView(R.id.linear_bg)
    LinearLayout linearBg;
    @BindView(R.id.txv_count)
    TextView txvCount;
    @BindView(R.id.txv_begin_time)
    TextView txvBeginTime;
    @BindView(R.id.txv_end_time)
    TextView txvEndTime;
    @BindView(R.id.img_used)
    ImageView imgUsed;
    @BindView(R.id.linear_del)
    LinearLayout linearDel;
    @BindView(R.id.linear_statics)
    LinearLayout linearStatics;
    @BindView(R.id.linear_share)
    LinearLayout linearShare;

    public DJQMainViewHolder(View itemView) {
        super(itemView);
        // Because binding happens here, a row layout missing any of these ids fails as soon as the
        // holder is created.
        ButterKnife.bind(this, itemView);
    }
}
