/*
 * Collects a new task and posts it to member/task/add.jhtml: a sales amount, share count,
 * member-promotion count, red-packet count, assignees and a target month. Assignees arrive from
 * TaskZhiPaiActivity through EventBus into onReturnEvent, which keeps them as an id array and a
 * comma-separated string. The month is held in calendar and shown in newTaskRqTv as year, dot,
 * month. Registration happens in initView and unregistration in onDestroy, so each instance
 * subscribes for exactly its lifetime. A successful reply sets result 1 and finishes.
 */
package com.quavotro.assistant.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.dialog.MonthYearPicker;
import com.quavotro.assistant.model.TaskZhiPaiEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.ZhiPaiIdReturnEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskNewTaskActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.new_task_jine_ed)
    EditText newTaskJineEd;
    @BindView(R.id.new_task_fx_ed)
    EditText newTaskFxEd;
    @BindView(R.id.new_task_tg_ed)
    EditText newTaskTgEd;
    @BindView(R.id.new_task_hb_ed)
    EditText newTaskHbEd;
    @BindView(R.id.new_task_zp_tv)
    TextView newTaskZpTv;
    @BindView(R.id.new_task_zp_ll)
    LinearLayout newTaskZpLl;
    @BindView(R.id.new_task_rq_tv)
    TextView newTaskRqTv;
    @BindView(R.id.new_task_rq_ll)
    LinearLayout newTaskRqLl;
    @BindView(R.id.task_fb_btn)
    Button taskFbBtn;

    private MonthYearPicker picker;
    /**
     * Target month for the task. It starts at now, is moved by the picker, and gives the picker
     * its initial date.
     */
    private Calendar calendar = Calendar.getInstance();
    private List<TaskZhiPaiEntity.DataBean> resultDatas = new ArrayList<>();
    /**
     * Assignee ids joined by commas and sent as employeIds; empty until an event arrives.
     */
    private String result_id = "";

    /**
     * Null until the first assignee event; submit is refused while it is null or empty.
     */
    private Long[] employeeID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_task_new_task);
        initView();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Balances the register in initView. Without it, EventBus would keep delivering events to
        // this finished activity and keep holding it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initEvent() {
        newTaskZpLl.setOnClickListener(this);
        newTaskRqLl.setOnClickListener(this);
        taskFbBtn.setOnClickListener(this);
    }

    private void initView() {
        setTitleStr("新增任务");
        String resultMonth;
        if (calendar.get(Calendar.MONTH) + 1 < 10) {
            resultMonth = "0" + (calendar.get(Calendar.MONTH) + 1);
        } else {
            resultMonth = (calendar.get(Calendar.MONTH) + 1) + "";
        }

        // Shows the current month as year, dot, two-digit month. Submit later strips the dot to
        // get the month number.
        newTaskRqTv.setText(calendar.get(Calendar.YEAR) + "." + resultMonth);

        //注册eventbus，接收指派人员
        EventBus.getDefault().register(this);

    }

    @Subscribe
    public void onReturnEvent(ZhiPaiIdReturnEvent event) {
        List<TaskZhiPaiEntity.DataBean> datas = event.getDatas();
        employeeID = new Long[datas.size()];
        result_id = "";
        for (int i = 0; i < datas.size(); i++) {
            // getId() is turned into text and parsed, so its value must print as a plain integer.
            employeeID[i] = Long.parseLong(datas.get(i).getId() + "");
            if (i != datas.size() - 1) {
                result_id += (employeeID[i] + ",");

            } else {
                result_id += (employeeID[i]);
            }
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_finish:
                setResult(0);
                finish();
                break;
            case R.id.new_task_zp_ll:
                Intent intent = new Intent(this, TaskZhiPaiActivity.class);
                // Started without a result; the chosen staff come back through onReturnEvent
                // instead.
                startActivity(intent);

                break;
            case R.id.new_task_rq_ll:

                //下面是日期选择
                if (picker == null) {
                    picker = new MonthYearPicker();

                    picker.setListener(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // Day is set to 1 before the month changes. Otherwise a current day
                            // past the target month's length, such as 31 when moving to a 30-day
                            // month, would roll the calendar into the following month.
                            calendar.set(Calendar.DAY_OF_MONTH, 1);
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, monthOfYear);
                            //计算结果，并赋值到相应年份的月份上
                            String tabYeah = year + ".";
                            String tabMonth;
                            if (monthOfYear + 1 < 10) {
                                tabMonth = "0" + (monthOfYear + 1);
                            } else {
                                tabMonth = (monthOfYear + 1) + "";
                            }
                            newTaskRqTv.setText(tabYeah + tabMonth);
                        }
                    });
                }

                // Opens the picker at the currently chosen month.
                picker.show(getSupportFragmentManager(), "taskDate", calendar.getTimeInMillis());

                break;
            // Fields are checked in order, and the first empty one shows its toast and stops the
            // click with break. The assignee check comes last.
            case R.id.task_fb_btn:
                //接口提交数据
                if (TextUtils.isEmpty(newTaskJineEd.getText().toString())) {
                    showToast("请输入销售金额");
                    break;
                }
                if (TextUtils.isEmpty(newTaskFxEd.getText().toString())) {
                    showToast("请输入商品分享次数");
                    break;
                }
                if (TextUtils.isEmpty(newTaskTgEd.getText().toString())) {
                    showToast("请输入会员推广数");
                    break;
                }
                if (TextUtils.isEmpty(newTaskHbEd.getText().toString())) {
                    showToast("请输入红包推广数");
                    break;
                }
                if (employeeID == null || employeeID.length == 0) {
                    showToast("请选择指派人员");
                    break;
                }
                Map<String, Object> params = new HashMap<>();
                // The amount is sent as a double and the three counts as longs, each parsed from
                // the raw field text.
                params.put("sale", Double.parseDouble(newTaskJineEd.getText().toString()));
                params.put("share", Long.parseLong(newTaskFxEd.getText().toString()));
                params.put("invite", Long.parseLong(newTaskTgEd.getText().toString()));
                params.put("coupon", Long.parseLong(newTaskHbEd.getText().toString()));
                params.put("employeIds", result_id);
                // Removing the dot turns the displayed month into the same year-then-month number
                // the summary screen uses; for example, text ending ".07" becomes a number ending
                // in 07.
                params.put("month", Long.parseLong(newTaskRqTv.getText().toString().replace(".", "")));

                // On failure nothing happens here and the form stays open for another attempt.
                new XRequest(this, "member/task/add.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity context, String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            JSONObject message = object.getJSONObject("message");
                            String type = message.getString("type");
                            // Only a message.type of exactly "success" counts. Any other type
                            // shows the failure toast, and a reply missing those keys throws
                            // JSONException, which shows the same toast.
                            if (type.equals("success")) {
                                showToast("添加成功");
                                // Result 1 followed by finish returns to the caller, which reloads
                                // its list.
                                setResult(1);
                                finish();

                            } else {
                                showToast("添加失败");
                            }
                        } catch (JSONException e) {
                            showToast("添加失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseActivity context, int code) {

                    }
                }).execute();


                break;

        }
    }


}
