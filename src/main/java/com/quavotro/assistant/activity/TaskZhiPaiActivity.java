/*
 * Loads every assignable employee, works out the distinct stores they belong to, and gives both
 * lists to one adapter that draws staff grouped by store. Each employee object holds its own tick
 * state: grid adapters report ticks as AdapterReturnEvent, which this screen applies. The confirm
 * button collects the ticked employees into a ZhiPaiIdReturnEvent before closing. Both lists are
 * final and filled in place, because the adapter receives these exact instances before the data
 * arrives.
 */
package com.quavotro.assistant.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.adapter.TaskZhiPaiLinearAdapter;
import com.quavotro.assistant.model.TaskZhiPaiEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.AdapterReturnEvent;
import com.quavotro.assistant.util.ZhiPaiIdReturnEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 指派人员：员工按门店分组勾选（勾选由 TaskCustomGridAdapter 以 AdapterReturnEvent 报来），
 * 确定时发出 ZhiPaiIdReturnEvent 把选中的人交给 TaskNewTaskActivity。
 */
public class TaskZhiPaiActivity extends BaseActivity {
    /**
     * Filled once on success; the confirm button reads each entry's checked flag.
     */
    private final List<TaskZhiPaiEntity.DataBean> allDatas = new ArrayList<>();
    /**
     * Distinct stores of allDatas, in order of first appearance.
     */
    private final List<TaskZhiPaiEntity.DataBean.DeliveryCenterBean> centers = new ArrayList<>();
    private TaskZhiPaiLinearAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_task_zhipai);
        setTitleStr("指派人员");
        RecyclerView list = (RecyclerView) findViewById(R.id.task_zhipai_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaskZhiPaiLinearAdapter(allDatas, centers, this);
        list.setAdapter(adapter);
        setMTvState("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<TaskZhiPaiEntity.DataBean> chosen = new ArrayList<>();
                for (TaskZhiPaiEntity.DataBean bean : allDatas) {
                    if (bean.isChecked()) {
                        chosen.add(bean);
                    }
                }
                // Posted even when the list is empty, if no one is ticked.
                EventBus.getDefault().post(new ZhiPaiIdReturnEvent(chosen));
                finish();
            }
        });
        // Registered before the request; matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        new XRequest(this, "member/task/employee/list.jhtml", "GET", new HashMap<String, Object>()).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                allDatas.addAll(new Gson().fromJson(result, TaskZhiPaiEntity.class).getData());
                // One group per store, in the order the staff come.
                for (TaskZhiPaiEntity.DataBean bean : allDatas) {
                    // Stores are matched by id. For staff in stores 5, 7 and 5, the groups become
                    // 5 then 7.
                    boolean seen = false;
                    for (TaskZhiPaiEntity.DataBean.DeliveryCenterBean center : centers) {
                        seen |= center.getId() == bean.getDeliveryCenter().getId();
                    }
                    if (!seen) {
                        centers.add(bean.getDeliveryCenter());
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("获取员工列表失败");
                // With no staff list there is nothing to assign, so the screen closes.
                finish();
            }
        }).execute();
    }

    /** "add" ticks the person, "del" and "clear" untick. */
    @Subscribe
    public void onAdapterEvent(AdapterReturnEvent event) {
        // Any type other than add unticks the person.
        event.getData().setChecked("add".equals(event.getType()));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
