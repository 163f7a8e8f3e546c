/*
 * Shows a month's task list under one of four tabs. The intent's "type" ("xs", "fx", "hy" or "hb")
 * picks the opening tab, and "time" becomes the month parameter. Both the opening choice and tab
 * taps go through setTab, which highlights the tab, sets resultType to "1" through "4" and calls
 * initData. initData queries the server and replaces the list's adapter with one built from the
 * parsed response.
 */
package com.quavotro.assistant.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;
import com.quavotro.assistant.adapter.TaskLookAdapter;
import com.quavotro.assistant.model.TaskLookEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskLookActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.task_look_xs_tv)
    TextView taskLookXsTv;
    @BindView(R.id.task_look_xs_tab)
    LinearLayout taskLookXsTab;
    @BindView(R.id.task_look_fx_tab)
    TextView taskLookFxTab;
    @BindView(R.id.task_look_hy_tab)
    TextView taskLookHyTab;
    @BindView(R.id.task_look_hb_tab)
    TextView taskLookHbTab;
    @BindView(R.id.task_look_list)
    XRecyclerView taskLookList;
    /**
     * Holds the raw intent value, which may be null when the extra is absent.
     */
    private String type = "";
    /**
     * The numeric string sent as the request's type; it stays empty until setTab picks a tab.
     */
    private String resultType = "";
    /**
     * Defaults to 0 when the intent has no "time" extra, and is sent unchanged as month.
     */
    private long time;
    private TaskLookEntity entity;
    private TaskLookAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_task_look);
        initView();
        initEvent();
    }

    private void initEvent() {
        taskLookXsTab.setOnClickListener(this);
        taskLookFxTab.setOnClickListener(this);
        taskLookHyTab.setOnClickListener(this);
        taskLookHbTab.setOnClickListener(this);
    }

    private void initView() {
        setTitleStr("任务查看");
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            time = getIntent().getLongExtra("time", 0);
            // Checking for empty also guards the switch, which would throw on a null string. With
            // a missing or unknown type no tab is chosen, and no request is made until the user
            // taps one.
            if (!TextUtils.isEmpty(type)) {
                switch (type) {
                    case "xs":
                        setTab(0);
                        break;
                    case "fx":
                        setTab(1);
                        break;
                    case "hy":
                        setTab(2);
                        break;
                    case "hb":
                        setTab(3);
                        break;
                    default:
                        break;
                }

            }

        }
    }

    private void cleanStyle() {
        // For the xs tab the inner TextView is recolored, since the tab itself is a LinearLayout.
        taskLookXsTv.setTextColor(getResources().getColor(R.color.text_light));
        taskLookHyTab.setTextColor(getResources().getColor(R.color.text_light));
        taskLookFxTab.setTextColor(getResources().getColor(R.color.text_light));
        taskLookHbTab.setTextColor(getResources().getColor(R.color.text_light));
    }

    /**
     * For example, setTab(2) resets all colors, darkens taskLookHyTab, sets resultType to "3" and
     * requests type 3. An index outside 0 to 3 only resets the colors.
     */
    private void setTab(int i) {
        cleanStyle();
        switch (i) {
            case 0:
                taskLookXsTv.setTextColor(getResources().getColor(R.color.text_dark));
                resultType = "1";
                initData();
                break;
            case 1:
                taskLookFxTab.setTextColor(getResources().getColor(R.color.text_dark));
                resultType = "2";
                initData();
                break;
            case 2:
                taskLookHyTab.setTextColor(getResources().getColor(R.color.text_dark));
                resultType = "3";
                initData();
                break;
            case 3:
                taskLookHbTab.setTextColor(getResources().getColor(R.color.text_dark));
                resultType = "4";
                initData();
                break;
            default:
                break;
        }
    }

    private void initData() {
        Map<String, Object> p = new HashMap<>();
        p.put("type", resultType);
        p.put("month", time);
        new XRequest(this, "member/task/queryTask.jhtml", "GET", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                Log.e("TaskLookActivity", result);
                try {
                    // Any exception during parsing or list setup, not only malformed JSON, ends in
                    // the parse-error toast.
                    entity = new Gson().fromJson(result, TaskLookEntity.class);
                    List<TaskLookEntity.DataBean> data = entity.getData();
                    // Each fetch builds a new adapter and layout manager, replacing the previous
                    // tab's rows instead of appending.
                    adapter = new TaskLookAdapter(TaskLookActivity.this, data);
                    taskLookList.setLayoutManager(new LinearLayoutManager(TaskLookActivity.this));
                    taskLookList.setAdapter(adapter);
                    // Pull-to-refresh is switched off, so the list reloads only through setTab.
                    taskLookList.setPullRefreshEnabled(false);
                } catch (Exception e) {
                    showToast("解析异常");
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                // Failures are only logged; the list keeps whatever the last successful fetch
                // showed.
                Log.e("TaskLookActivity", code + "");
            }
        }).execute();
    }

    @Override
    public void onClick(View v) {
        // Tab ids map to the same indices initView uses for the intent types.
        switch (v.getId()) {
            case R.id.task_look_xs_tab:
                setTab(0);
                break;
            case R.id.task_look_fx_tab:
                setTab(1);
                break;
            case R.id.task_look_hy_tab:
                setTab(2);
                break;
            case R.id.task_look_hb_tab:
                setTab(3);
                break;
            default:
                break;
        }
    }
}
