/*
 * Shows a vertical list of people, each with a numbered nickname heading and a nested list of that
 * person's entries filled by TaskLookListAdapter.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.TaskLookEntity;

import java.util.List;

public class TaskLookAdapter extends RecyclerView.Adapter<TaskLookHolder> {
    private Context mContext;
    private List<TaskLookEntity.DataBean> data;

    private TaskLookListAdapter adapter;

    public TaskLookAdapter(Context context, List<TaskLookEntity.DataBean> data){
        mContext = context;
        this.data = data;
    }
    @NonNull
    @Override
    public TaskLookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskLookHolder(LayoutInflater.from(mContext).inflate(R.layout.task_look_recycleview_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull TaskLookHolder holder, int position) {
        // The number is one-based: position 0 shows "NO. 1", then five spaces and the nickname.
        holder.taskLookNumberTv.setText("NO. "+(position+1) +"     "+data.get(position).getNickName());
        // Each bind creates a new inner adapter and layout manager for the nested list, and the
        // field keeps only the most recently created adapter.
        adapter = new TaskLookListAdapter(mContext,data.get(position));
        holder.taskLookItemList.setLayoutManager(new LinearLayoutManager(mContext));
        holder.taskLookItemList.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
