/*
 * Shows member statistics for a chosen period as a single-line chart. Tapping a period tab (type
 * "1", "2" or "3") recolors the tabs and requests a summary for that type. The response is parsed
 * into entity, the member count and first and last dates are shown, and the chart is redrawn.
 * Tapping one of three series rows sets circle_type and redraws from the cached entity without a
 * new request. Both the chart points and the marker view read entity and circle_type, so the two
 * fields decide what is drawn.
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
import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.MainActivity;
import com.quavotro.assistant.model.DataMemberTongJiEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * The activity is its own click listener. onClick dispatches on the view id of the seven views
 * registered in initEvent.
 */
public class DataMemberTongJiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 跳货会员统计
     */

    @BindView(R.id.member_tongji_seven_tab_tv)
    TextView memberTongjiSevenTabTv;
    @BindView(R.id.member_tongji_thirty_tab_tv)
    TextView memberTongjiThirtyTabTv;
    @BindView(R.id.member_tongji_ninty_tab_tv)
    TextView memberTongjiNintyTabTv;
    @BindView(R.id.member_tongji_mp_linechart)
    LineChart memberTongjiMpLinechart;
    /**
     * Holds the latest parsed response. It is null until the first request succeeds, and the
     * series rows skip the redraw until then.
     */
    private DataMemberTongJiEntity entity;

    @BindView(R.id.member_tongji_start_day_tv)
    TextView memberTongjiStartDayTv;

    @BindView(R.id.member_tongji_end_day_tv)
    TextView memberTongjiEndDayTv;
    @BindView(R.id.member_tongji_xd_ll)
    LinearLayout memberTongjiXdLl;
    @BindView(R.id.member_tongji_fk_ll)
    LinearLayout memberTongjiFkLl;
    @BindView(R.id.member_tongji_fh_ll)
    LinearLayout memberTongjiFhLl;

    @BindView(R.id.member_tongji_intent_tv)
    TextView memberTongjiIntentTv;
    @BindView(R.id.member_tongji_intent_ll)
    LinearLayout memberTongjiIntentLl;

    /**
     * The success callback also reads this to drop responses for a period that is no longer
     * selected.
     */
    private String type = "1";//时间段  7天=1  30天=2  90天=3
    /**
     * This is not reset when the period changes, so new period data is drawn with the series last
     * chosen.
     */
    private String circle_type = "1";//1表示新增   2表示流失  3表示净增长

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_data_member_tong_ji);
        setTitleStr("会员统计");
        // With the default "1" this highlights the first tab and starts the first request. It runs
        // before listeners are attached in initEvent.
        setTab(type);
        initEvent();
    }

    /**
     * Registers this activity for the three period tabs and the four rows. Views not registered
     * here never reach onClick.
     */
    private void initEvent() {
        memberTongjiSevenTabTv.setOnClickListener(this);
        memberTongjiThirtyTabTv.setOnClickListener(this);
        memberTongjiNintyTabTv.setOnClickListener(this);

        memberTongjiXdLl.setOnClickListener(this);
        memberTongjiFkLl.setOnClickListener(this);
        memberTongjiFhLl.setOnClickListener(this);
        memberTongjiIntentLl.setOnClickListener(this);
    }

    /**
     * Resets all three tabs to the unselected color, so after setTab exactly one tab is white for
     * a known type.
     */
    private void clearTextColor() {
        memberTongjiSevenTabTv.setTextColor(getResources().getColor(R.color.order_tongji_tab_text_color));
        memberTongjiThirtyTabTv.setTextColor(getResources().getColor(R.color.order_tongji_tab_text_color));
        memberTongjiNintyTabTv.setTextColor(getResources().getColor(R.color.order_tongji_tab_text_color));
    }

    /**
     * Recolors the tabs and always refetches. An unknown type leaves every tab unselected but
     * still sends the request.
     */
    private void setTab(String type) {
        clearTextColor();
        switch (type) {
            case "1":
                memberTongjiSevenTabTv.setTextColor(getResources().getColor(R.color.white));
                break;
            case "2":
                memberTongjiThirtyTabTv.setTextColor(getResources().getColor(R.color.white));
                break;
            case "3":
                memberTongjiNintyTabTv.setTextColor(getResources().getColor(R.color.white));
                break;
        }
        initData(type);
    }

    /**
     * Sends a GET with the single parameter "type". The final parameter is captured by the
     * callback so the reply can be matched to the tab that asked for it.
     */
    private void initData(final String type) {
        Map<String, Object> p = new HashMap<>();
        p.put("type", type);
        new XRequest(this, "member/dataStatistics/consumer/summary.jhtml", "GET", p)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        // Drops stale replies. For example, tap the "2" tab and then the "3" tab:
                        // if the "2" reply arrives after the field is "3", it is ignored, so it
                        // cannot overwrite the chart.
                        if (!type.equals(DataMemberTongJiActivity.this.type)) {
                            return;
                        }
                        // Replaces the cached entity as a whole. Later series taps redraw from
                        // this response.
                        entity = new Gson().fromJson(result, DataMemberTongJiEntity.class);

                        memberTongjiIntentTv.setText(entity.getData().getMemberNum() + "");

                        // The date labels come from the new-member list even when another series
                        // is drawn.
                        initTimeView();
                        initLineCharts(entity, circle_type);
                    }

                    @Override
                    public void onFail(BaseActivity activity, int stateCode) {

                    }
                }).execute();
    }

    /**
     * Builds the data first, reapplies every chart setting, and only then attaches the data and a
     * fresh marker. Every series switch or new response goes through this full setup.
     */
    private void initLineCharts(DataMemberTongJiEntity data, String cc_type) {
        LineData lineData = getLineData(data, cc_type);

        memberTongjiMpLinechart.setDescription("");
        memberTongjiMpLinechart.setDrawBorders(true);//是否绘制图表周围的边线(折线图上下左右四条线)
        memberTongjiMpLinechart.setBorderWidth(0.5f);//周围线宽度
        memberTongjiMpLinechart.setBorderColor(Color.WHITE);//周围边线颜色
        memberTongjiMpLinechart.setTouchEnabled(true);//是否启用与图表的触摸交互(点击,缩放等)。
        memberTongjiMpLinechart.setDragEnabled(false);//是否允许滑动拖动（按照放大倍数）
        memberTongjiMpLinechart.setScaleEnabled(false);//通过捏合手势对图表进行缩放。

        memberTongjiMpLinechart.setDrawGridBackground(false);//图表网格背景，默认false不显示背景阴影

        memberTongjiMpLinechart.setPinchZoom(false);//设置x和y轴是否能够同时缩放。默认是否   注：当上面设置setScaleEnabled设置为false时，这里无效。
        memberTongjiMpLinechart.getAxisRight().setAxisLineColor(getResources().getColor(R.color.white));
        memberTongjiMpLinechart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.white));
        memberTongjiMpLinechart.getAxisLeft().setAxisLineWidth(1f);
        memberTongjiMpLinechart.getAxisRight().setAxisLineWidth(1f);
        memberTongjiMpLinechart.getAxisLeft().setDrawGridLines(false);//设置左侧Y轴网格线是否显示
        memberTongjiMpLinechart.getAxisRight().setDrawGridLines(false);

        memberTongjiMpLinechart.getAxisLeft().setDrawLabels(false);//不显示左侧y轴刻度
        memberTongjiMpLinechart.getAxisRight().setDrawLabels(false);
        // Both Y axes start at 0, so the scale always includes zero, whatever the smallest value.
        memberTongjiMpLinechart.getAxisLeft().setAxisMinValue(0);
        memberTongjiMpLinechart.getAxisRight().setAxisMinValue(0);

        XAxis xAxis = memberTongjiMpLinechart.getXAxis();//X轴属性
        xAxis.setGridColor(Color.WHITE); //设置线网格颜色
        xAxis.setAxisMinValue(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setDrawLabels(false);

        memberTongjiMpLinechart.getAxisRight().setEnabled(true);

        // Starts an 800 ms horizontal animation on every redraw, including plain series switches.
        memberTongjiMpLinechart.animateX(800);//动画,立刻进行动画过渡。(立即向下执行动画效果)
        Legend l = memberTongjiMpLinechart.getLegend();//设置图例对象
        l.setForm(Legend.LegendForm.LINE);
        l.setEnabled(false);
        memberTongjiMpLinechart.setData(lineData);
        // getYMax is read after setData so it reflects the new data set. The marker also gets the
        // series type and the cached entity.
        CustomMemberMarkView mv = new CustomMemberMarkView(this, R.layout.custom_markview, memberTongjiMpLinechart.getYMax(), cc_type, entity);
        memberTongjiMpLinechart.setMarkerView(mv);
    }

    /**
     * Builds one dataset for the selected series. The X labels are always counted from the
     * new-member list, whichever series is drawn. For a list of 7 entries, the labels are "0" to
     * "6" and the chosen list's values land at indexes 0 to 6.
     */
    private LineData getLineData(DataMemberTongJiEntity data, String cc_type) {


        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < data.getData().getNewAddMemberList().size(); i++) {
            // x轴显示的数据
            xVals.add(i + "");
        }

        //y轴的数据
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // Picks the list that matches cc_type. Any other value leaves yVals empty, so the chart
        // gets a dataset with no points.
        switch (cc_type) {
            case "1":
                for (int i = 0; i < data.getData().getNewAddMemberList().size(); i++) {
                    float val = data.getData().getNewAddMemberList().get(i).getNewAddMember();
                    // In this chart API, Entry takes the value first and the X index second. Point
                    // i therefore sits under label i.
                    yVals.add(new Entry(val, i));
                }
                break;
            case "2":
                for (int i = 0; i < data.getData().getLossMemberList().size(); i++) {
                    float val = data.getData().getLossMemberList().get(i).getLossMember();
                    yVals.add(new Entry(val, i));
                }
                break;
            case "3":
                for (int i = 0; i < data.getData().getNetGrowthMemberList().size(); i++) {
                    float val = data.getData().getNetGrowthMemberList().get(i).getNetGrowthMember();
                    yVals.add(new Entry(val, i));
                }
                break;
        }
        // create a dataset and give it a type
        // y轴的数据集合
        LineDataSet set1 = new LineDataSet(yVals, "DataSet 1");
        // 用y轴的集合来设置参数
        set1.setLineWidth(1f);//线的厚度
        set1.setCircleSize(4f);//圆的半径
        set1.setCircleHoleRadius(3f);
        set1.setColor(getResources().getColor(R.color.white));//线的颜色
        set1.setCircleColor(getResources().getColor(R.color.white));//圆的颜色

        // Only the circle hole color tells the three series apart. The line and circle outline
        // stay white for all of them.
        switch (cc_type) {
            case "1":
                set1.setCircleColorHole(getResources().getColor(R.color.tongji_circle_green));
                break;
            case "2":
                set1.setCircleColorHole(getResources().getColor(R.color.tongji_circle_blue));
                break;
            case "3":
                set1.setCircleColorHole(getResources().getColor(R.color.tongji_circle_yellow));
                break;
        }

        // Highlighting stays on so a tap can select a point for the marker. The transparent color
        // hides the highlight line itself.
        set1.setHighlightEnabled(true);//设置是否显示选中线
        set1.setHighLightColor(Color.TRANSPARENT);//选中线颜色
        set1.setDrawFilled(false);//设置折线图下方是否填充颜色
        set1.setDrawValues(false);//是否在折线图上显示数字
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1);
        return new LineData(xVals, dataSets);
    }

    /**
     * Shows the first and last dates of the new-member list as month and day, in the Asia/Shanghai
     * zone whatever the device's zone is. For a list of 30 entries, the dates come from index 0
     * and index 29. The list must be non-empty, because get(0) and get(size - 1) throw on an empty
     * list.
     */
    private void initTimeView() {
        SimpleDateFormat simi = new SimpleDateFormat("MM月dd日");
        simi.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        memberTongjiStartDayTv.setText(simi.format(entity.getData().getNewAddMemberList().get(0).getTime()));
        int size = entity.getData().getNewAddMemberList().size();
        memberTongjiEndDayTv.setText(simi.format(entity.getData().getNewAddMemberList().get(size - 1).getTime()));
    }

    /**
     * The period tabs store their type before calling setTab, so the stale-reply check sees the
     * new value. The series rows store circle_type for later responses, even when no data has
     * arrived yet.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.member_tongji_seven_tab_tv:
                type = "1";
                setTab(type);
                break;
            case R.id.member_tongji_thirty_tab_tv:
                type = "2";
                setTab(type);
                break;
            case R.id.member_tongji_ninty_tab_tv:
                type = "3";
                setTab(type);
                break;
            case R.id.member_tongji_xd_ll:
                circle_type = "1";
                if (entity != null) initLineCharts(entity, circle_type);
                break;
            case R.id.member_tongji_fk_ll:
                circle_type = "2";
                if (entity != null) initLineCharts(entity, circle_type);
                break;
            case R.id.member_tongji_fh_ll:
                circle_type = "3";
                if (entity != null) initLineCharts(entity, circle_type);
                break;
            case R.id.member_tongji_intent_ll:
                // The static flag is set before this activity finishes and MainActivity starts,
                // with extra "userloginflag" set to 1.
                Constant.isReturnSeven = 2;
                this.finish();
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("userloginflag", 1);
                startActivity(intent);
                break;
        }
    }
}
