/*
 * Shows traffic statistics for today or the last seven days as a two-line chart, switchable
 * between four source tabs and between visits and average stay time. The string fields type,
 * sb_type and circle_type hold the current selection. onClick changes one of them, then either
 * reloads from the server (range) or redraws from the cached entity (tab, metric). initData's
 * reply fills entity and calls setTab, which highlights a tab and calls initLineData; that calls
 * getLineData to build both series and xVals before configuring the chart and its marker view.
 * Nothing is drawn until the first reply has set entity.
 */
package com.quavotro.assistant.activity.dataTongji;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.DataFlowTongJiEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * 数据统计--流量统计
 */
public class DataFlowTongJiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Range last requested; onSuccess compares each reply against it, and initLineData reads it to
     * decide whether x-axis labels are drawn.
     */
    private String type = "1";//数据类型 1 今天 2 七天
    /**
     * Kept across range changes, so a new reply is drawn on whichever tab was picked last.
     */
    private String sb_type = "1";//tab类型 1  微信 2 APP 3 平 4 PC
    /**
     * In getLineData, "1" reads the F lists, which give two values per point, and anything else
     * reads the R lists; it also picks the circle hole color.
     */
    private String circle_type = "1";//底部选择框类型 1 访问量 2 人均停留时间

    @BindView(R.id.flow_tongji_wx_tab_tv)
    TextView flowTongjiWxTabTv;
    @BindView(R.id.flow_tongji_app_tab_tv)
    TextView flowTongjiAppTabTv;
    @BindView(R.id.flow_tongji_ping_tab_tv)
    TextView flowTongjiPingTabTv;
    @BindView(R.id.flow_tongji_pc_tab_tv)
    TextView flowTongjiPcTabTv;

    @BindView(R.id.flow_tongji_mp_linechart)
    LineChart flowTongjiMpLinechart;

    @BindView(R.id.flow_tongji_start_day_tv)
    TextView flowTongjiStartDayTv;

    @BindView(R.id.flow_tongji_end_day_tv)
    TextView flowTongjiEndDayTv;

    @BindView(R.id.flow_tongji_time_ll)
    LinearLayout flowTongjiTimeLl;//时间区间
    @BindView(R.id.flow_tongji_fwl_ll)
    LinearLayout flowTongjiFwlLl;//访问量

    @BindView(R.id.flow_tongji_rjtl_ll)
    LinearLayout flowTongjiRjtlLl;//人均停留

    /**
     * Last parsed server reply; null until the first success, which makes initLineData return
     * without drawing. It is replaced only on success, so a failed reload leaves the previous data
     * in place.
     */
    private DataFlowTongJiEntity entity;

    /**
     * Rebuilt by every getLineData call and passed to the marker view, so it must be filled before
     * the marker is created.
     */
    private ArrayList<String> xVals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_data_flow_tong_ji);
        setTitleStr("流量统计");
        // Radio index 0 is the 今天 button, matching the initial type "1" used by the first request
        // below.
        setRadioGroupWithType("今天","七天", this,0);
        initData(type);
        initEvent();
    }

    /**
     * Registers this activity for the four tabs and the two metric rows; the range buttons get
     * this listener through setRadioGroupWithType instead.
     */
    private void initEvent() {
        flowTongjiWxTabTv.setOnClickListener(this);
        flowTongjiAppTabTv.setOnClickListener(this);
        flowTongjiPingTabTv.setOnClickListener(this);
        flowTongjiPcTabTv.setOnClickListener(this);

        flowTongjiFwlLl.setOnClickListener(this);
        flowTongjiRjtlLl.setOnClickListener(this);
    }

    /**
     * Resets all four tabs to the unselected color so that setTab can then mark exactly one.
     */
    private void clearTextColor() {
        flowTongjiWxTabTv.setTextColor(getResources().getColor(R.color.order_tongji_tab_text_color));
        flowTongjiAppTabTv.setTextColor(getResources().getColor(R.color.order_tongji_tab_text_color));
        flowTongjiPingTabTv.setTextColor(getResources().getColor(R.color.order_tongji_tab_text_color));
        flowTongjiPcTabTv.setTextColor(getResources().getColor(R.color.order_tongji_tab_text_color));
    }

    /**
     * Recolors the tabs, then redraws. An sb_type outside "1" to "4" leaves every tab unselected
     * and produces empty series. Called before entity exists, it still recolors, and initLineData
     * then returns early.
     */
    private void setTab(String sb_type) {
        clearTextColor();
        switch (sb_type) {
            case "1":
                flowTongjiWxTabTv.setTextColor(getResources().getColor(R.color.white));
                break;
            case "2":
                flowTongjiAppTabTv.setTextColor(getResources().getColor(R.color.white));
                break;
            case "3":
                flowTongjiPingTabTv.setTextColor(getResources().getColor(R.color.white));
                break;
            case "4":
                flowTongjiPcTabTv.setTextColor(getResources().getColor(R.color.white));
                break;
        }
        // Passes the current circle_type, so switching tabs keeps the chosen metric.
        initLineData(entity, sb_type, circle_type);
    }

    /**
     * Labels the seven-day range from the first and last entries of FappList, whichever tab is
     * selected. Each time is turned into a Long and formatted as epoch milliseconds, shown as
     * month and day in Asia/Shanghai. For example, first and last times on March 1 and March 7
     * show 03月01日 and 03月07日. The list needs at least one entry; with exactly one, both labels
     * show the same day.
     */
    private void initTimeView() {
        SimpleDateFormat simi = new SimpleDateFormat("MM月dd日");
        simi.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        flowTongjiStartDayTv.setText(simi.format(Long.valueOf(entity.getData().getFappList().get(0).getTime())));
        int size = entity.getData().getFappList().size();
        flowTongjiEndDayTv.setText(simi.format(Long.valueOf(entity.getData().getFappList().get(size - 1).getTime())));
    }

    /**
     * 流量统计
     */
    private void initData(final String type) {
        Map<String, Object> p = new HashMap<>();
        // The reply is checked against this final parameter, not against the field, which may
        // change before the reply comes back.
        p.put("type", type);
        // The request carries its own type. A reply whose type is no longer the field is dropped.
        new XRequest(this, "member/dataStatistics/flow/summary.jhtml", "GET", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                // Example: tapping 七天 and then 今天 before the first reply returns sets the field to
                // "1", so the "2" reply is discarded and only the "1" reply is drawn.
                if (!type.equals(DataFlowTongJiActivity.this.type)) {
                    return;
                }
                // entity must be assigned before setTab, because setTab redraws from the field and
                // initTimeView reads it as well.
                entity = new Gson().fromJson(result, DataFlowTongJiEntity.class);
                setTab(sb_type);
                // Today has no date range to show; for seven days the range row is shown and its
                // labels are filled from the fresh entity.
                if ("1".equals(type)) {//今日，不显示
                    flowTongjiTimeLl.setVisibility(View.GONE);
                } else {//七天  显示
                    flowTongjiTimeLl.setVisibility(View.VISIBLE);
                    initTimeView();
                }
            }

            // On failure entity and the chart stay as they were.
            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();

    }

    /**
     * 初始化折线图
     */
    private void initLineData(DataFlowTongJiEntity entity, String sb_type, String circle_type) {
        // 数据尚未加载完成
        if (entity == null) {
            return;
        }
        // Built first because it also refreshes xVals, which the marker view below receives.
        LineData lineData = getLineData(entity, sb_type, circle_type);
        //设置描述
        flowTongjiMpLinechart.setDescription("");
        //设置边框
        flowTongjiMpLinechart.setDrawBorders(true);
        flowTongjiMpLinechart.setBorderColor(getResources().getColor(R.color.white));
        flowTongjiMpLinechart.setBorderWidth(0.5f);
        //设置启用触摸
        flowTongjiMpLinechart.setTouchEnabled(true);
        //设置拖动启用
        flowTongjiMpLinechart.setDragEnabled(false);
        //设置缩放
        flowTongjiMpLinechart.setScaleEnabled(false);
        //如果禁止缩放
        //xy轴都将被独立缩放
        flowTongjiMpLinechart.setPinchZoom(false);
        // 设置背景
        flowTongjiMpLinechart.setDrawGridBackground(false);
        //设置y轴轴线颜色
        flowTongjiMpLinechart.getAxisRight().setAxisLineColor(getResources().getColor(R.color.white));
        flowTongjiMpLinechart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.white));
        //设置y轴轴线宽度
        flowTongjiMpLinechart.getAxisLeft().setAxisLineWidth(1f);
        flowTongjiMpLinechart.getAxisRight().setAxisLineWidth(1f);
        flowTongjiMpLinechart.getAxisLeft().setDrawGridLines(false);
        flowTongjiMpLinechart.getAxisRight().setDrawGridLines(false);
        flowTongjiMpLinechart.getAxisLeft().setDrawLabels(false);
        flowTongjiMpLinechart.getAxisRight().setDrawLabels(false);
        // Both y axes start at zero, so every value is measured from the bottom edge of the chart.
        flowTongjiMpLinechart.getAxisLeft().setAxisMinValue(0f);
        flowTongjiMpLinechart.getAxisRight().setAxisMinValue(0f);
        XAxis xAxis = flowTongjiMpLinechart.getXAxis();
        xAxis.setGridColor(getResources().getColor(R.color.white));
        xAxis.setAxisMinValue(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(getResources().getColor(R.color.white));
        //只有今天显示横轴文字
        if ("1".equals(type)) {
            xAxis.setDrawLabels(true);
        } else {
            xAxis.setDrawLabels(false);
        }
        xAxis.setTextSize(10f);
        //横轴的文字颜色
        xAxis.setTextColor(getResources().getColor(R.color.white));
        flowTongjiMpLinechart.getAxisRight().setEnabled(true);
        //设置动画
        flowTongjiMpLinechart.animateX(800);


        Legend l = flowTongjiMpLinechart.getLegend();
        //显示形式为线
        l.setForm(Legend.LegendForm.LINE);
        // With the legend off, the dataset labels "DataSet 1" and "DataSet 2" never appear.
        l.setEnabled(false);

        // setData must come before getYMax below, because the maximum is taken from the data just
        // set.
        flowTongjiMpLinechart.setData(lineData);

        //点击时显示标记视图
        flowTongjiMpLinechart.setDrawMarkerViews(true);
        // The marker view receives the selectors, entity and xVals as they stand at this call, and
        // is rebuilt on every redraw.
        CustomFlowMarkView mv = new CustomFlowMarkView(this, R.layout.custom_flow_markview, flowTongjiMpLinechart.getYMax(), type, circle_type, entity, xVals, sb_type);
        flowTongjiMpLinechart.setMarkerView(mv);
    }

    /**
     * 为图表设置数据
     */
    private LineData getLineData(DataFlowTongJiEntity entity, String sb_type, String circle_type) {
        // The same seven labels at four-hour steps are used for both ranges; for seven-day data
        // initLineData hides them.
        String[] newStr = {"00:00", "4:00", "8:00", "12:00", "16:00", "20:00", "00:00"};

        //设置x轴的数据
        xVals = new ArrayList<>();
        for (int i = 0; i < newStr.length; i++) {
            xVals.add(newStr[i]);
        }

        //设置y轴的数据
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // Each entry uses its list index as its x position, so point i sits under label i. For
        // metric "1" this series takes the first getter of the tab's F list; any other circle_type
        // takes the tab's R list.
        switch (sb_type) {
            case "1":
                if ("1".equals(circle_type)) {
                    for (int i = 0; i < entity.getData().getFweixinList().size(); i++) {
                        float val = (float) entity.getData().getFweixinList().get(i).getFuvWeixin();
                        yVals.add(new Entry(val, i));
                    }
                } else {
                    for (int i = 0; i < entity.getData().getRweixinList().size(); i++) {
                        float val = (float) entity.getData().getRweixinList().get(i).getRweixin();
                        yVals.add(new Entry(val, i));
                    }
                }
                break;
            case "2":
                if ("1".equals(circle_type)) {
                    for (int i = 0; i < entity.getData().getFappList().size(); i++) {
                        float val = (float) entity.getData().getFappList().get(i).getFuvWeixin();
                        yVals.add(new Entry(val, i));
                    }
                } else {
                    for (int i = 0; i < entity.getData().getRappList().size(); i++) {
                        float val = (float) entity.getData().getRappList().get(i).getRapp();
                        yVals.add(new Entry(val, i));
                    }
                }
                break;
            case "3":
                if ("1".equals(circle_type)) {
                    for (int i = 0; i < entity.getData().getFpingList().size(); i++) {
                        float val = (float) entity.getData().getFpingList().get(i).getFuvPing();
                        yVals.add(new Entry(val, i));
                    }
                } else {
                    for (int i = 0; i < entity.getData().getRpingList().size(); i++) {
                        float val = (float) entity.getData().getRpingList().get(i).getRping();
                        yVals.add(new Entry(val, i));
                    }
                }
                break;
            case "4":
                if ("1".equals(circle_type)) {
                    for (int i = 0; i < entity.getData().getFwebList().size(); i++) {
                        float val = (float) entity.getData().getFwebList().get(i).getFuvWeb();
                        yVals.add(new Entry(val, i));
                    }
                } else {
                    for (int i = 0; i < entity.getData().getRwebList().size(); i++) {
                        float val = (float) entity.getData().getRwebList().get(i).getRweb();
                        yVals.add(new Entry(val, i));
                    }
                }
                break;
        }

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        // Mirrors the switch above. For metric "1" it reads the second getter of the same F list;
        // otherwise it reads the same R value, so in stay-time mode both lines coincide.
        switch (sb_type) {
            case "1":
                if ("1".equals(circle_type)) {
                    for (int i = 0; i < entity.getData().getFweixinList().size(); i++) {
                        float val = (float) entity.getData().getFweixinList().get(i).getFpvWeixin();
                        yVals2.add(new Entry(val, i));
                    }
                } else {
                    for (int i = 0; i < entity.getData().getRweixinList().size(); i++) {
                        float val = (float) entity.getData().getRweixinList().get(i).getRweixin();
                        yVals2.add(new Entry(val, i));
                    }
                }
                break;
            case "2":
                if ("1".equals(circle_type)) {
                    for (int i = 0; i < entity.getData().getFappList().size(); i++) {
                        float val = (float) entity.getData().getFappList().get(i).getFpvWeixin();
                        yVals2.add(new Entry(val, i));
                    }
                } else {
                    for (int i = 0; i < entity.getData().getRappList().size(); i++) {
                        float val = (float) entity.getData().getRappList().get(i).getRapp();
                        yVals2.add(new Entry(val, i));
                    }
                }
                break;
            case "3":
                if ("1".equals(circle_type)) {
                    for (int i = 0; i < entity.getData().getFpingList().size(); i++) {
                        float val = (float) entity.getData().getFpingList().get(i).getFpvPing();
                        yVals2.add(new Entry(val, i));
                    }
                } else {
                    for (int i = 0; i < entity.getData().getRpingList().size(); i++) {
                        float val = (float) entity.getData().getRpingList().get(i).getRping();
                        yVals2.add(new Entry(val, i));
                    }
                }
                break;
            case "4":
                if ("1".equals(circle_type)) {
                    for (int i = 0; i < entity.getData().getFwebList().size(); i++) {
                        float val = (float) entity.getData().getFwebList().get(i).getFpvWeb();
                        yVals2.add(new Entry(val, i));
                    }
                } else {
                    for (int i = 0; i < entity.getData().getRwebList().size(); i++) {
                        float val = (float) entity.getData().getRwebList().get(i).getRweb();
                        yVals2.add(new Entry(val, i));
                    }
                }
                break;
        }

        // create a dataset and give it a type
        //设置y轴的属性
        LineDataSet set2 = new LineDataSet(yVals2, "DataSet 2");
        set2.setLineWidth(1f);
        set2.setCircleSize(4f);
        set2.setCircleHoleRadius(3f);
        set2.setColor(getResources().getColor(R.color.tongji_double_line_color));
        set2.setCircleColor(getResources().getColor(R.color.white));

        LineDataSet set1 = new LineDataSet(yVals, "DataSet 1");
        set1.setLineWidth(1f);
        set1.setCircleSize(4f);
        set1.setCircleHoleRadius(3f);
        set1.setColor(getResources().getColor(R.color.white));
        set1.setCircleColor(getResources().getColor(R.color.white));


        // Yellow holes for visits, green for stay time; any other circle_type leaves the hole
        // color unset.
        switch (circle_type) {
            case "1":
                set1.setCircleColorHole(getResources().getColor(R.color.tongji_circle_yellow));
                set2.setCircleColorHole(getResources().getColor(R.color.tongji_circle_yellow));
                break;
            case "2":
                set1.setCircleColorHole(getResources().getColor(R.color.tongji_circle_green));
                set2.setCircleColorHole(getResources().getColor(R.color.tongji_circle_green));
                break;
        }
        //点击后的高亮线的显示颜色
        set1.setHighlightEnabled(true);
        // Highlighting stays enabled so a tap selects a point and shows the marker view, while the
        // transparent color hides the highlight lines.
        set1.setHighLightColor(Color.TRANSPARENT);
        set1.setDrawFilled(false);
        set1.setDrawValues(false);

        set2.setHighlightEnabled(true);
        set2.setHighLightColor(Color.TRANSPARENT);
        set2.setDrawFilled(false);
        set2.setDrawValues(false);

        //加载数据
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set2);
        // set1 is added after set2, so the white series is drawn on top.
        dataSets.add(set1); // add the datasets
        return new LineData(xVals, dataSets);
    }

    @Override
    public void onClick(View v) {
        // Tab and metric clicks only redraw from the cached entity; only the two range buttons
        // send a new request.
        switch (v.getId()) {
            case R.id.flow_tongji_wx_tab_tv:
                sb_type = "1";
                setTab(sb_type);
                break;
            case R.id.flow_tongji_app_tab_tv:
                sb_type = "2";
                setTab(sb_type);
                break;
            case R.id.flow_tongji_ping_tab_tv:
                sb_type = "3";
                setTab(sb_type);
                break;
            case R.id.flow_tongji_pc_tab_tv:
                sb_type = "4";
                setTab(sb_type);
                break;
            case R.id.flow_tongji_fwl_ll:
                circle_type = "1";
                initLineData(entity, sb_type, circle_type);
                break;
            case R.id.flow_tongji_rjtl_ll:
                circle_type = "2";
                initLineData(entity, sb_type, circle_type);
                break;
            case R.id.rbtn_left:
                setRadioLeftButtonColor();
                // type is set before initData so that the reply check in onSuccess matches this
                // request.
                type = "1";
                initData(type);
                break;
            case R.id.rbtn_right:
                setRadioRightButtonColor();
                type = "2";
                initData(type);
                break;
        }
    }
}
