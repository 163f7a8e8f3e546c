/*
 * Lists delivery centers, one row for each entry of noSeemDatas, and nests a grid inside every
 * row. onBindViewHolder sets the center's name and gives the row's grid a new
 * TaskCustomGridAdapter. That adapter gets the allDatas entries whose delivery center id equals
 * the row's id, plus the full list. The adapter field keeps only the grid adapter from the latest
 * bind, and setRefresh notifies that one.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.TaskZhiPaiEntity;

import java.util.ArrayList;
import java.util.List;

public class TaskZhiPaiLinearAdapter extends RecyclerView.Adapter<TaskZhiPaiLinearHolder> {

    private List<TaskZhiPaiEntity.DataBean> allDatas;
    private List<TaskZhiPaiEntity.DataBean.DeliveryCenterBean> noSeemDatas;
    private Context mContext;
    /**
     * Overwritten on each bind, so it points at whichever row's grid adapter was created last.
     */
    public TaskCustomGridAdapter adapter;

    public TaskZhiPaiLinearAdapter(List<TaskZhiPaiEntity.DataBean> allDatas, List<TaskZhiPaiEntity.DataBean.DeliveryCenterBean> noSeemDatas, Context mContext) {
        this.allDatas = allDatas;
        this.noSeemDatas = noSeemDatas;
        this.mContext = mContext;
    }

    @Override
    public TaskZhiPaiLinearHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskZhiPaiLinearHolder(LayoutInflater.from(mContext).inflate(R.layout.task_zhipai_linear_item,parent,false));
    }

    @Override
    public void onBindViewHolder(TaskZhiPaiLinearHolder holder, int position) {
        holder.taskItemDevliName.setText(noSeemDatas.get(position).getName());
        adapter = new TaskCustomGridAdapter(mContext,datasOfCenter(allDatas,position),allDatas);
        holder.taskItemGridRecycle.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return noSeemDatas.size();
    }

    //筛选出属于该位置配送中心的数据
    private List<TaskZhiPaiEntity.DataBean> datasOfCenter(List<TaskZhiPaiEntity.DataBean> datas, int position) {

        List<TaskZhiPaiEntity.DataBean> newDatas = new ArrayList<>();

        // Scans all entries once for each bound row; for example, with 30 entries each bind makes
        // 30 id checks. When nothing matches, the grid gets an empty list.
        for (int i = 0; i < datas.size(); i++) {
            if(noSeemDatas.get(position).getId()==datas.get(i).getDeliveryCenter().getId()){
                newDatas.add(datas.get(i));
            }
        }
        return newDatas;
    }


    public void setRefresh(){

        // Does nothing until the first row has been bound, since adapter is still null before
        // then.
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }

    }

}
