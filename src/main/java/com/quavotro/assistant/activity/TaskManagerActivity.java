/*
 * Shows a monthly task summary with three tabs: the current month, the previous month, and a month
 * chosen from a picker. Each tab click goes through setTab, which shows one underline, encodes the
 * month as a year-then-month number in time, and calls initData. initData sends time and the
 * intent's type to member/task/summary.jhtml and rebuilds the list adapter from the parsed reply.
 * The add button opens TaskNewTaskActivity with request code 20, and any return under that code
 * reloads the summary for the same time and type.
 */
package com.quavotro.assistant.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.adapter.TaskRecycleAdapter;
import com.quavotro.assistant.dialog.MonthYearPicker;
import com.quavotro.assistant.model.TaskMangerEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class TaskManagerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.task_manager_by_line)
    View taskManagerByLine;
    @BindView(R.id.task_manager_by_ll)
    LinearLayout taskManagerByLl;
    @BindView(R.id.task_manager_sy_line)
    View taskManagerSyLine;
    @BindView(R.id.task_manager_sy_ll)
    LinearLayout taskManagerSyLl;
    @BindView(R.id.task_manager_cx_line)
    View taskManagerCxLine;
    @BindView(R.id.task_manager_cx_ll)
    LinearLayout taskManagerCxLl;
    @BindView(R.id.task_list)
    ListView taskList;

    /**
     * Created on the first click of the third tab and reused afterwards, so its date listener is
     * attached only once.
     */
    private MonthYearPicker picker;
    private String result_mounth;
    /**
     * Month being shown, as the year digits followed by a two-digit month; for example, month
     * index 6 gives a number ending in 07. It is sent as the month parameter and passed to the
     * adapter.
     */
    private long time;
    private TaskMangerEntity entity;
    /**
     * Sent with every summary request and handed to the adapter.
     */
    private int type;
    @BindView(R.id.task_add_tv)
    TextView taskAddTv;
    private TaskRecycleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_task_manager);
        initView();
        initEvent();
    }

    private void initEvent() {
        taskManagerByLl.setOnClickListener(this);
        taskManagerSyLl.setOnClickListener(this);
        taskManagerCxLl.setOnClickListener(this);
        taskAddTv.setOnClickListener(this);


    }

    private void initView() {
        setTitleStr("任务管理");
        // When the extra is missing, type becomes -1; with no intent at all it stays at the field
        // default of 0.
        if (getIntent() != null)
            type = getIntent().getIntExtra("type", -1);
        // Opens on the current-month tab, which also triggers the first load.
        setTab(0);
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("month", time);
        params.put("type", type);

        // The reply arrives through this listener. onFail is empty, so a failed request leaves the
        // previous list and add-button state as they were.
        new XRequest(this, "member/task/summary.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity context, String result) {
                entity = null;
                try {
                    // Any exception while parsing or reading the data, including a null data
                    // object, lands in the catch and only shows a toast.
                    entity = new Gson().fromJson(result, TaskMangerEntity.class);
                    TaskMangerEntity.DataBean data = entity.getData();
                    adapter = new TaskRecycleAdapter(TaskManagerActivity.this, data, time, type);
                    taskList.setAdapter(adapter);
                    //需要判断是否可以添加
                    if (data.getManager()) {//可以添加
                        // The add button is shown in black only when data.getManager() is true;
                        // otherwise GONE removes it from the layout.
                        taskAddTv.setVisibility(View.VISIBLE);
                        taskAddTv.setTextColor(Color.BLACK);
                    } else {
                        taskAddTv.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "数据解析异常", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity context, int code) {

            }
        }).execute();
    }

    private void setTab(int position) {
        // All three underlines are hidden first, so only the selected tab's underline is visible
        // afterwards.
        cleanLine();
        Calendar calendar = Calendar.getInstance();
        switch (position) {
            case 0:
                taskManagerByLine.setVisibility(View.VISIBLE);
                String year = calendar.get(Calendar.YEAR) + "";
                String month;
                // Calendar.MONTH is zero-based, hence the +1. Months below 10 get a leading zero
                // so the month always takes two digits; for example, index 2 becomes "03".
                if (calendar.get(Calendar.MONTH) + 1 < 10) {
                    month = "0" + (calendar.get(Calendar.MONTH) + 1);
                } else {
                    month = (calendar.get(Calendar.MONTH) + 1) + "";
                }

                time = Long.parseLong(year + month);
                initData();
                break;
            case 1:
                taskManagerSyLine.setVisibility(View.VISIBLE);
                // In January the year is decremented and the month set to "12". Otherwise the
                // zero-based MONTH value already equals the previous month's one-based number; for
                // example, MONTH 4 (May) yields "04" (April).
                if ((calendar.get(Calendar.MONTH)) + 1 == 1) {
                    year = (calendar.get(Calendar.YEAR) - 1) + "";
                    month = "12";

                } else {
                    year = calendar.get(Calendar.YEAR) + "";

                    if ((calendar.get(Calendar.MONTH)) < 10) {
                        month = "0" + (calendar.get(Calendar.MONTH));
                    } else {
                        month = "" + (calendar.get(Calendar.MONTH));
                    }

                }

                time = Long.parseLong(year + month);
                initData();
                break;
            case 2:
                // A final reference so the anonymous date listener below can use the calendar.
                final Calendar finalCalendar = calendar;
                taskManagerCxLine.setVisibility(View.VISIBLE);


                //下面是日期选择
                if (picker == null) {
                    picker = new MonthYearPicker();

                    picker.setListener(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            finalCalendar.set(Calendar.YEAR, year);
                            finalCalendar.set(Calendar.MONTH, monthOfYear);
                            //计算结果，并赋值到相应年份的月份上
                            String tabYeah = year + "";
                            String tabMonth;
                            if (monthOfYear + 1 < 10) {
                                tabMonth = "0" + (monthOfYear + 1);
                            } else {
                                tabMonth = (monthOfYear + 1) + "";
                            }

                            // Only a confirmed pick updates time and reloads the summary.
                            time = Long.parseLong(tabYeah + tabMonth);
                            initData();
                        }
                    });
                }

                // The picker opens at this calendar's time, which is the moment of this click.
                picker.show(getSupportFragmentManager(), "taskDate", finalCalendar.getTimeInMillis());

                break;
        }
    }

    private void cleanLine() {
        taskManagerByLine.setVisibility(View.INVISIBLE);
        taskManagerSyLine.setVisibility(View.INVISIBLE);
        taskManagerCxLine.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.task_manager_by_ll:
                setTab(0);
                break;
            case R.id.task_manager_sy_ll:
                setTab(1);
                break;
            case R.id.task_manager_cx_ll:
                setTab(2);
                break;
            case R.id.task_add_tv:
                Intent intent = new Intent(this, TaskNewTaskActivity.class);
                // Request code 20 is what onActivityResult matches to refresh the list.
                startActivityForResult(intent, 20);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The summary is reloaded for any result code, so both a successful add (result 1) and
            // an exit with result 0 refresh the list with the current time and type.
            case 20:
                initData();
                break;
        }

    }


}
