/*
 * Caches the store-name text and the GridView of one assignment row. The GridView needs its own
 * adapter for the staff cells each time the row is bound.
 */
package com.quavotro.assistant.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.quavotro.assistant.R;

/**
 * 指派人员的一行：门店名，下面是该门店员工的勾选格子
 */
class TaskZhiPaiLinearHolder extends RecyclerView.ViewHolder {
    TextView taskItemDevliName;
    GridView taskItemGridRecycle;

    TaskZhiPaiLinearHolder(View itemView) {
        super(itemView);
        taskItemDevliName = (TextView) itemView.findViewById(R.id.task_item_devli_name);
        taskItemGridRecycle = (GridView) itemView.findViewById(R.id.task_item_grid_recycle);
    }
}
