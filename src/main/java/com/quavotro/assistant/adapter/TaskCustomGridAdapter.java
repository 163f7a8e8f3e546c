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

/**
 * Grid with one checkbox per person. Check changes are broadcast on EventBus as
 * AdapterReturnEvent.
 */
public class TaskCustomGridAdapter extends BaseAdapter {
    private List<TaskZhiPaiEntity.DataBean> allDatas;
    private List<TaskZhiPaiEntity.DataBean> sumDatas ;
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * allDatas supplies names and toggle payloads, and sumDatas supplies checked state. Both are
     * read at the same position, so sumDatas must be at least as long as allDatas.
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
        // The checked state comes from sumDatas, not allDatas.
        holder.taskGridItemCk.setOnCheckedChangeListener(null);
        holder.taskGridItemCk.setChecked(sumDatas.get(position).isChecked());
        if (holder.taskGridItemCk.isChecked()){
            // A checked row posts "add" for every sumDatas entry on each bind. For example, 3
            // checked rows out of 5 send 3 × 5 = 15 events, so receivers see repeats.
            for (int i =0 ; i<sumDatas.size() ; i++){
                EventBus.getDefault().post(new AdapterReturnEvent("add",sumDatas.get(i)));
                Log.e("TaskCustomGridAdapter",""+sumDatas.size());
            }
        }else {
            // An unchecked row posts "clear" for its own entry on every bind. This differs from
            // the "del" sent when the user unticks.
            EventBus.getDefault().post(new AdapterReturnEvent("clear",sumDatas.get(position)));
        }
        holder.taskGridItemCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // User toggles post "add" or "del" with the allDatas entry.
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
