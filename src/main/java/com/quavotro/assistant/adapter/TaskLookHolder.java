/*
 * Caches the rank text view and the nested RecyclerView of one task row. The nested list needs its
 * own adapter and layout manager before it shows anything.
 */
package com.quavotro.assistant.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavotro.assistant.R;

/**
 * 任务查看的一行：名次与昵称，下面是该人四项任务的列表
 */
class TaskLookHolder extends RecyclerView.ViewHolder {
    TextView taskLookNumberTv;
    RecyclerView taskLookItemList;

    TaskLookHolder(View itemView) {
        super(itemView);
        taskLookNumberTv = (TextView) itemView.findViewById(R.id.task_look_number_tv);
        taskLookItemList = (RecyclerView) itemView.findViewById(R.id.task_look_item_list);
    }
}
