/*
 * Monthly visitor statistics screen: it loads one month's per-day WiFi visitor data from the
 * server and shows the month label, the totals and a line chart. The month Calendar is the only
 * state that lasts between calls. It starts at the current month, load() reads it, and the picker
 * callback changes it before calling load() again. Each successful reply rebuilds the totals and
 * the whole chart data set, so one month's points never mix with another's. The screen is
 * registered on the EventBus only while its view exists.
 */
package com.quavotro.assistant.fragment.AIWifiF;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.dialog.MonthYearPicker;
import com.quavotro.assistant.events.CanldarEvent;
import com.quavotro.assistant.fragment.BaseFragment;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 客流量统计：一个月（先是本月，标题栏的日历按钮发出 CanldarEvent 后选别的月）的到店和会员合计，及每天 WiFi 探到的
 * 到店人数的折线图（每点标出占当月的百分比和人数）
 */
public class WifiTrafficStatisticsFragment extends BaseFragment {

    /**
     * Only YEAR and MONTH are read from this field. The picker callback sets it and load() then
     * reads it.
     */
    private final Calendar month = Calendar.getInstance();
    private TextView tvMonth;
    private TextView tvTotal;
    private LineChart dayChart;

    /**
     * Both arguments are ignored, so every instance starts the same way, at the current month.
     */
    public static WifiTrafficStatisticsFragment newInstance(String param1, String param2) {
        return new WifiTrafficStatisticsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wifi_traffic, container, false);
        tvMonth = (TextView) view.findViewById(R.id.tv_traffic_month);
        tvTotal = (TextView) view.findViewById(R.id.tv_traffic_total);
        dayChart = (LineChart) view.findViewById(R.id.traffic_day_chart);
        // Registration here pairs with unregister in onDestroyView. load() runs after the three
        // views are bound, because it writes to tvMonth and its reply writes to tvTotal and
        // dayChart.
        EventBus.getDefault().register(this);
        load();
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(CanldarEvent event) {
        MonthYearPicker picker = new MonthYearPicker();
        picker.setListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Year, month and day are set in one call, and day 1 exists in every month, so a
                // lenient Calendar cannot roll over into the next month.
                month.set(year, monthOfYear, 1);
                load();
            }
        });
        // The picker opens at the month currently shown.
        picker.show(activity.getSupportFragmentManager(), "month", month.getTimeInMillis());
    }

    private void load() {
        // Calendar.MONTH counts from zero, so 1 is added: MONTH 2 becomes "03". The year is padded
        // to four digits.
        final String yyyyMM = String.format("%04d%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
        // The label changes before the request is sent, so it shows the chosen month while the
        // reply is still pending.
        tvMonth.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
        Map<String, Object> params = new HashMap<>();
        params.put("month", yyyyMM);
        new XRequest(activity, "member/intelligentwifi/wifi/traffic.jhtml", "GET", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        // The reply must be a JSON object whose "data" is an array of objects,
                        // each holding integer "day", "visitors" and "members". Gson's get returns
                        // null for a missing key, and getAsInt on that null throws.
                        JsonArray days = new JsonParser().parse(result).getAsJsonObject().getAsJsonArray("data");
                        int visitors = 0;
                        int members = 0;
                        List<String> xVals = new ArrayList<>();
                        List<Integer> dayVisitors = new ArrayList<>();
                        List<Entry> entries = new ArrayList<>();
                        for (JsonElement e : days) {
                            JsonObject day = e.getAsJsonObject();
                            visitors += day.get("visitors").getAsInt();
                            members += day.get("members").getAsInt();
                            xVals.add(day.get("day").getAsInt() + "日");
                            // The x index is the list size taken before the add below, so point i
                            // lines up with label i in xVals and with count i in dayVisitors. For
                            // example, the third day in the array gets index 2.
                            entries.add(new Entry(day.get("visitors").getAsInt(), dayVisitors.size()));
                            dayVisitors.add(day.get("visitors").getAsInt());
                        }
                        tvTotal.setText("本月到店 " + visitors + " 人，会员 " + members + " 人");
                        LineDataSet set = new LineDataSet(entries, "到店人数");
                        // The formatter receives the per-day counts and the month total, so each
                        // point's label can be worked out from its index.
                        set.setValueFormatter(new CustomValueFormmart(dayVisitors, visitors));
                        List<ILineDataSet> sets = new ArrayList<>();
                        sets.add(set);
                        dayChart.setDescription("");
                        // Labels and points share the same indexes. Setting new data replaces the
                        // previous month's chart completely.
                        dayChart.setData(new LineData(xVals, sets));
                    }

                    @Override
                    public void onFail(BaseActivity activity, int errNo) {
                        activity.showToast("请检查网络");
                    }
                }).execute();
    }
}
