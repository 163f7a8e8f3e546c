/*
 * Shows order statistics for a chosen period. A period tab starts a GET request, and the JSON
 * reply is parsed into an entity that fills the paying-member count, the average amount, the first
 * and last dates, and a line chart. Two fields hold the user's choices: type picks the period sent
 * to the server, and circle_type picks which series the chart plots. A period tap goes through
 * setTab to initData, whose callbacks drop replies for a period no longer selected. A series tap
 * redraws the chart from the stored entity without a new request, and a failed request clears the
 * figures and the chart.
 */
package com.quavotro.assistant.activity.dataTongji;

import android.content.Intent;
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
import com.quavotro.assistant.activity.OrderMainActivity;
import com.quavotro.assistant.model.DataOrderTongjiEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class DataOrderTongJiActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.order_tongji_seven_tab_tv)
    TextView orderTongjiSevenTabTv;
    @BindView(R.id.order_tongji_thirty_tab_tv)
    TextView orderTongjiThirtyTabTv;
    @BindView(R.id.order_tongji_ninty_tab_tv)
    TextView orderTongjiNintyTabTv;
    @BindView(R.id.order_tongji_mp_linechart)
    LineChart orderTongjiMpLinechart;
    @BindView(R.id.order_tongji_start_day_tv)
    TextView orderTongjiStartDayTv;
    @BindView(R.id.order_tongji_end_day_tv)
    TextView orderTongjiEndDayTv;
    @BindView(R.id.order_tongji_xd_ll)
    LinearLayout orderTongjiXdLl;
    @BindView(R.id.order_tongji_fk_ll)
    LinearLayout orderTongjiFkLl;
    @BindView(R.id.order_tongji_fh_ll)
    LinearLayout orderTongjiFhLl;
    @BindView(R.id.order_tongji_member_num_tv)
    TextView orderTongjiMemberNumTv;
    @BindView(R.id.order_tongji_member_num_ll)
    LinearLayout orderTongjiMemberNumLl;
    @BindView(R.id.order_tongji_average_num_tv)
    TextView orderTongjiAverageNumTv;
    @BindView(R.id.order_tongji_average_num_ll)
    LinearLayout orderTongjiAverageNumLl;
    @BindView(R.id.order_tongji_intent_ll)
    LinearLayout orderTongjiIntentLl;

    /**
     * Period code of the selected tab, "1", "2" or "3" for the seven, thirty and ninety tabs; it
     * is sent as the type query value and compared in initData's callbacks to reject stale
     * replies.
     */
    private String type = "1";

    /**
     * Selected chart series: "1" orders, "2" pays, "3" deliverys; it is kept across period
     * changes, so a new reply redraws the same series.
     */
    private String circle_type="1";
    /**
     * Last successful reply, or null before the first one and after a failure; series taps read it
     * without refetching.
     */
    private DataOrderTongjiEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_data_order_tong_ji);
        setTitleStr("订单统计");
        // Highlights the default seven tab and requests its data; initEvent then wires the clicks.
        // Both use the @BindView fields, so they follow setbodyView.
        setTab(type);
        initEvent();
    }

    /**
     * Labels the chart's range with the first and last entries of ordersList, so the list must be
     * non-empty; each getTime value is parsed as a Long and formatted as epoch milliseconds, month
     * then day, in Shanghai time.
     */
    private void initTimeView() {
        SimpleDateFormat simi = new SimpleDateFormat("MM月dd日");
        simi.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        //显示开始时间
        orderTongjiStartDayTv.setText(simi.format(Long.valueOf(entity.getData().getOrdersList().get(0).getTime())));
        // size - 1 indexes the last entry; with a single entry both labels show the same day.
        int size = entity.getData().getOrdersList().size();
        orderTongjiEndDayTv.setText(simi.format(Long.valueOf(entity.getData().getOrdersList().get(size - 1).getTime())));
    }

    /**
     * Only the three period tabs, the three series rows and the entry row get listeners; the
     * member-count and average rows are not clickable.
     */
    private void initEvent() {
        orderTongjiSevenTabTv.setOnClickListener(this);
        orderTongjiThirtyTabTv.setOnClickListener(this);
        orderTongjiNintyTabTv.setOnClickListener(this);
        orderTongjiXdLl.setOnClickListener(this);
        orderTongjiFkLl.setOnClickListener(this);
        orderTongjiFhLl.setOnClickListener(this);
        orderTongjiIntentLl.setOnClickListener(this);
    }

    /**
     * Resets all three tabs to the normal color so setTab can mark just the selected one white.
     */
    private void clearTextColor(){
        orderTongjiSevenTabTv.setTextColor(getResources().getColor(R.color.order_tongji_tab_text_color));
        orderTongjiThirtyTabTv.setTextColor(getResources().getColor(R.color.order_tongji_tab_text_color));
        orderTongjiNintyTabTv.setTextColor(getResources().getColor(R.color.order_tongji_tab_text_color));
    }

    @Override
    public void onClick(View view) {
        // Period tabs change type and refetch; series rows change circle_type and redraw from the
        // cached entity, which does nothing if no reply has arrived yet.
        switch (view.getId()) {
            case R.id.order_tongji_seven_tab_tv:
                type ="1";
                setTab(type);
                break;
            case R.id.order_tongji_thirty_tab_tv:
                type ="2";
                setTab(type);
                break;
            case R.id.order_tongji_ninty_tab_tv:
                type ="3";
                setTab(type);
                break;
            case R.id.order_tongji_xd_ll:
                circle_type ="1";
                initLineCharts(entity,circle_type);
                break;
            case R.id.order_tongji_fk_ll:
                circle_type ="2";
                initLineCharts(entity,circle_type);
                break;
            case R.id.order_tongji_fh_ll:
                circle_type ="3";
                initLineCharts(entity,circle_type);
                break;
            case R.id.order_tongji_intent_ll:
                Intent intent =new Intent(this,OrderMainActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the tab matching the code and always refetches, even if that tab was already
     * selected; an unknown code leaves every tab unhighlighted but still sends the request.
     */
    private void setTab(String type) {
        clearTextColor();
        switch (type){
            case "1":
                orderTongjiSevenTabTv.setTextColor(getResources().getColor(R.color.white));
                break;
            case "2":
                orderTongjiThirtyTabTv.setTextColor(getResources().getColor(R.color.white));
                break;
            case "3":
                orderTongjiNintyTabTv.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
        initData(type);
    }

    /**
     * Sends type as the only query parameter. The listener captures the requested code, so each
     * callback can compare it with the field. For example, if the user taps thirty and then
     * ninety, the reply for "2" arrives while the field holds "3" and is ignored, so an older
     * reply cannot overwrite newer figures.
     */
    private void initData(final String type) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("type", type);
        new XRequest(this, "member/dataStatistics/order/summary.jhtml", "GET", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                if (!type.equals(DataOrderTongJiActivity.this.type)) {
                    return;
                }
                // Replaces the cached entity before initTimeView and initLineCharts, both of which
                // read it.
                entity = new Gson().fromJson(result, DataOrderTongjiEntity.class);
                orderTongjiMemberNumTv.setText("" + entity.getData().getPayMembers());
                orderTongjiAverageNumTv.setText("￥ " + Utils.doubleTo2Str(entity.getData().getAverageMoney()));
                initTimeView();
                initLineCharts(entity,circle_type);
            }

            @Override
            public void onFail(BaseActivity activity, int errorCode) {
                if (!type.equals(DataOrderTongJiActivity.this.type)) {
                    return;
                }
                // Nulling the entity makes later series taps return early in initLineCharts
                // instead of drawing figures from an earlier period.
                entity = null;
                orderTongjiMemberNumTv.setText("");
                orderTongjiAverageNumTv.setText("");
                orderTongjiStartDayTv.setText("");
                orderTongjiEndDayTv.setText("");
                orderTongjiMpLinechart.clear();
            }
        }).execute();
    }

    /**
     * Rebuilds the data for the chosen series, reapplies the fixed chart styling, and hands the
     * chart its data and a new marker; called after each reply and on each series tap.
     */
    private void initLineCharts(DataOrderTongjiEntity entity,String cc_type) {
        // 数据尚未加载时不绘制
        if (entity == null) {
            return;
        }
        LineData lineData = getLineData(entity,cc_type);
        orderTongjiMpLinechart.setDescription("");
        orderTongjiMpLinechart.setDrawBorders(true);
        orderTongjiMpLinechart.setBorderWidth(0.3f);
        orderTongjiMpLinechart.setBorderColor(Color.WHITE);
        // 设置是否可以触摸
        orderTongjiMpLinechart.setTouchEnabled(false);
        // 是否可以拖拽
        orderTongjiMpLinechart.setDragEnabled(false);
        // 是否可以缩放
        orderTongjiMpLinechart.setScaleEnabled(false);
        orderTongjiMpLinechart.setPinchZoom(false);
        orderTongjiMpLinechart.setDrawGridBackground(false);
        orderTongjiMpLinechart.getAxisRight().setAxisLineColor(getResources().getColor(R.color.white));
        orderTongjiMpLinechart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.white));
        orderTongjiMpLinechart.getAxisLeft().setAxisLineWidth(1f);
        orderTongjiMpLinechart.getAxisRight().setAxisLineWidth(1f);
        orderTongjiMpLinechart.getAxisLeft().setDrawGridLines(false);
        orderTongjiMpLinechart.getAxisRight().setDrawGridLines(false);
        orderTongjiMpLinechart.getAxisLeft().setDrawLabels(false);
        orderTongjiMpLinechart.getAxisRight().setDrawLabels(false);
        // Both y-axes start at zero, so line height is measured from zero rather than from the
        // smallest value.
        orderTongjiMpLinechart.getAxisLeft().setAxisMinValue(0);
        orderTongjiMpLinechart.getAxisRight().setAxisMinValue(0);
        XAxis xAxis = orderTongjiMpLinechart.getXAxis();
        xAxis.setGridColor(Color.WHITE);
        xAxis.setAxisMinValue(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setDrawLabels(false);
        orderTongjiMpLinechart.getAxisRight().setEnabled(true);
        orderTongjiMpLinechart.animateX(800);
        Legend l = orderTongjiMpLinechart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setEnabled(false);
        orderTongjiMpLinechart.setData(lineData);
        // 自定义markView
        CustomOrderMarkView mv = new CustomOrderMarkView(this, R.layout.custom_markview, orderTongjiMpLinechart.getYMax(),cc_type,entity);
        // The marker is created after setData so getYMax reads the maximum of the series just set;
        // it also gets the series code and the entity.
        orderTongjiMpLinechart.setMarkerView(mv);
    }
    /**
     * Builds one white line with index-based x labels and the values of the chosen series; the
     * hole color of each point tells the series apart.
     */
    private LineData getLineData(DataOrderTongjiEntity entity,String cc_type) {
        ArrayList<String> xVals = new ArrayList<String>();
        // X labels are just the indexes "0", "1", … and their count comes from deliverysList for
        // every series; for example, 7 deliveries give labels "0" to "6".
        for (int i = 0; i < entity.getData().getDeliverysList().size(); i++) {
            xVals.add("" + i);
        }
        // y轴的数值
        ArrayList<Entry> yVals = new ArrayList<>();
        // Each value becomes Entry(value, i), so point i sits at x label i; an unknown code leaves
        // the set empty.
        switch (cc_type){
            case "1":
                for (int i = 0; i < entity.getData().getOrdersList().size(); i++) {
                    float val =entity.getData().getOrdersList().get(i).getOrders();
                    yVals.add(new Entry(val, i));
                }
                break;
            case "2":
                for (int i = 0; i < entity.getData().getPaysList().size(); i++) {
                    float val =entity.getData().getPaysList().get(i).getPays();
                    yVals.add(new Entry(val, i));
                }
                break;
            case "3":
                for (int i = 0; i < entity.getData().getDeliverysList().size(); i++) {
                    float val =entity.getData().getDeliverysList().get(i).getDeliverys();
                    yVals.add(new Entry(val, i));
                }
                break;
            default:
                break;
        }

        // y轴的数据集合
        LineDataSet lineDataSet1 = new LineDataSet(
                yVals,
                "DataSet 1");
        /* 以下代码均为line1的设置 */
        // 线宽
        lineDataSet1.setLineWidth(1f);
        // 小圆点的大小
        lineDataSet1.setCircleSize(4f);
        // 空心小圆点的中心圆半径
        lineDataSet1.setCircleHoleRadius(3f);
        // 线颜色
        lineDataSet1.setColor(getResources().getColor(R.color.white));
        // 点颜色
        lineDataSet1.setCircleColor(getResources().getColor(R.color.white));
        //空心小圆点中心的圆点颜色
        switch (cc_type){
            // Green, blue and yellow holes mark orders, pays and deliverys; an unknown code keeps
            // the library's default hole color.
            case "1":
                lineDataSet1.setCircleColorHole(getResources().getColor(R.color.tongji_circle_green));
                break;
            case "2":
                lineDataSet1.setCircleColorHole(getResources().getColor(R.color.tongji_circle_blue));
                break;
            case "3":
                lineDataSet1.setCircleColorHole(getResources().getColor(R.color.tongji_circle_yellow));
                break;
            default:
                break;
        }

        // 设置是否是相对触摸点高亮显示
        lineDataSet1.setHighlightEnabled(true);
        // 设置高亮显示颜色
        lineDataSet1.setHighLightColor(Color.TRANSPARENT);
        // 设置是否填充颜色
        lineDataSet1.setDrawFilled(false);
        // 是否画在点上方，不显示数值
        lineDataSet1.setDrawValues(false);

        // The chart holds exactly one data set, so getYMax in initLineCharts is the maximum of
        // this series.
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(lineDataSet1);
        return new LineData(xVals,dataSets);
    }
}
