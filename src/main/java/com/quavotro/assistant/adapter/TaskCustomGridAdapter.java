/*
 * Shows a grid of people, each a checkbox with a nickname, and reports selection through EventBus
 * AdapterReturnEvent posts carrying the person's entry. Binding posts "add" or "clear" from the
 * entry's isChecked, and a user toggle posts "add" or "del". Because binding runs again on each
 * scroll or refresh, subscribers receive repeated "add" and "clear" events for the same entries
 * and must handle duplicates. sumDatas is only read to log its size.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.TaskZhiPaiEntity;
import com.quavotro.assistant.util.AdapterReturnEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskCustomGridAdapter extends BaseAdapter {
    private List<TaskZhiPaiEntity.DataBean> allDatas;
    private List<TaskZhiPaiEntity.DataBean> sumDatas ;
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * allDatas, the grid's own people, supplies names, checked state and event payloads.
     */
    public TaskCustomGridAdapter(Context context,List<TaskZhiPaiEntity.DataBean> allDatas, List<TaskZhiPaiEntity.DataBean> sumDatas){
        mContext = context;
        this.allDatas=allDatas;
        this.sumDatas=sumDatas;
        inflater=LayoutInflater.from(mContext);

    }


    @Override
    public int getCount() {
        return allDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return allDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        TaskGridViewHolder holder;
        if (convertView ==null){
            holder = new TaskGridViewHolder();
            convertView = inflater.inflate(R.layout.task_grid_recycle_item,null);
            holder.taskGridItemTv = convertView.findViewById(R.id.task_grid_item_tv);
            holder.taskGridItemCk = convertView.findViewById(R.id.task_grid_item_ck);
            convertView.setTag(holder);
        }else {
            holder = (TaskGridViewHolder) convertView.getTag();
        }
        // Clearing the old listener before setChecked stops the state change on a reused box from
        // firing the listener of the row it showed before, which would post add or del for the
        // wrong entry.
        holder.taskGridItemCk.setOnCheckedChangeListener(null);
        // The box always starts from the entry's isChecked; user toggles only post events and
        // never change the entry, so a rebind shows the entry's stored state again.
        holder.taskGridItemCk.setChecked(allDatas.get(position).isChecked());
        if (holder.taskGridItemCk.isChecked()){
            // A checked row posts "add" for its own entry on each bind.
            EventBus.getDefault().post(new AdapterReturnEvent("add",allDatas.get(position)));
            Log.e("TaskCustomGridAdapter",""+sumDatas.size());
        }else {
            // An unchecked row posts "clear" on bind, which is kept separate from the "del" sent
            // when a user unchecks a box.
            EventBus.getDefault().post(new AdapterReturnEvent("clear",allDatas.get(position)));
        }
        // The new listener captures this position, so toggles report the entry now shown in this
        // cell.
        holder.taskGridItemCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    EventBus.getDefault().post(new AdapterReturnEvent("add",allDatas.get(position)));
                }else {
                    EventBus.getDefault().post(new AdapterReturnEvent("del",allDatas.get(position)));
                }
            }
        });
        holder.taskGridItemTv.setText(allDatas.get(position).getNickName());

        return convertView;
    }
    class TaskGridViewHolder{
        CheckBox taskGridItemCk;
        TextView taskGridItemTv;
    }
}
