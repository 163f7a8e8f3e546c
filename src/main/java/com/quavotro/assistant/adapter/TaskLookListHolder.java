/*
 * Holds the seven views of one task_look_list_item row. The constructor binds the annotated fields
 * through ButterKnife, so TaskLookListAdapter can set them directly.
 */
package com.quavotro.assistant.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavotro.assistant.R;

class TaskLookListHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.task_look_item_desc_tv)
    TextView taskLookItemDescTv;
    @BindView(R.id.task_look_item_sale_main_tv)
    TextView taskLookItemSaleMainTv;
    @BindView(R.id.task_look_item_sale_desc_tv)
    TextView taskLookItemSaleDescTv;
    @BindView(R.id.task_look_item_per_view)
    View taskLookItemPerView;
    @BindView(R.id.task_look_item_per_tv)
    TextView taskLookItemPerTv;
    @BindView(R.id.task_look_item_pb)
    ProgressBar taskLookItemPb;
    @BindView(R.id.task_look_item_do_tv)
    TextView taskLookItemDoTv;

    public TaskLookListHolder(View itemView) {
        super(itemView);
        // Binding has to run here in the constructor, before onBindViewHolder touches any field;
        // otherwise the fields are still null.
        ButterKnife.bind(this, itemView);
    }
}
