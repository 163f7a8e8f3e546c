/*
 * Row holder for a RecyclerView list whose eight view fields are filled by ButterKnife from IDs in
 * the row layout when the holder is built.
 */
package com.quavotro.assistant.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.CircleImageView;

class DJQTongJiNewViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.djq_img)
    CircleImageView djqImg;
    @BindView(R.id.djq_name_tv)
    TextView djqNameTv;
    @BindView(R.id.djq_lq_tv)
    TextView djqLqTv;
    @BindView(R.id.djq_lq_ll)
    LinearLayout djqLqLl;
    @BindView(R.id.djq_sy_tv)
    TextView djqSyTv;
    @BindView(R.id.djq_sy_ll)
    LinearLayout djqSyLl;
    @BindView(R.id.djq_new_money)
    TextView djqNewMoney;
    @BindView(R.id.djq_line)
    View djq_line;


    public DJQTongJiNewViewHolder(View itemView) {
        super(itemView);
        // Binding in the constructor means every field is set before any adapter can use the
        // holder. The returned Unbinder is dropped, so these fields are never cleared.
        ButterKnife.bind(this, itemView);
    }


}
