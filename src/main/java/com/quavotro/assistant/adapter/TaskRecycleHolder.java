/*
 * Plain holder for the nine views of one task_manger_recycleview_item cell. TaskRecycleAdapter
 * keeps it in the view's tag and refills it on each getView call.
 */
package com.quavotro.assistant.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;

class TaskRecycleHolder{

    ImageView taskItemImg;
    TextView taskItemTitle;
    AutofitTextView taskItemCountMain;
    AutofitTextView taskItemTitleYuan;
    TextView taskRecycleItemPerTv;
    TextView taskItemChildCount;
    View taskRecycleItemView;
    ProgressBar taskLookItemPb;
    CardView taskCard;

}
