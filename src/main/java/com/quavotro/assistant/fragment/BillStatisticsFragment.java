/*
 * Shows a one-month summary of account totals as nine fixed rows, each with an icon, a label, its
 * share of the month's total, a signed amount and a proportional bar. prepareRequest does not hand
 * a request to the base list fragment: it calls load, which sends its own request to
 * "member/deposit/sumer/owner.jhtml" and returns null. On success, load keeps the response in
 * statistics, fills the adapter through convert and, when the host is a BillActivity, passes it
 * the income and outcome totals. bindView divides by those stored totals, so rows can only be
 * bound after a successful load. refresh changes the year and month and requests again.
 */
package com.quavotro.assistant.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.BillActivity;
import com.quavotro.assistant.model.monitor.Statistics;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListAdapter;
import com.quavotro.assistant.view.xlistview.BaseListFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账目统计
 */

public class BillStatisticsFragment extends BaseListFragment{

    private long time;
    private DetailAdapter adapter;
    /**
     * Holds the last successful response; bindView reads its totals for every row's percentage.
     */
    private Statistics statistics;
    private long year;
    private long mounth;

    public static BillStatisticsFragment newInstance(long time) {
        BillStatisticsFragment f = new BillStatisticsFragment();
        Bundle b = new Bundle();
        b.putLong("time", time);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        mounth = calendar.get(Calendar.MONTH) + 1;

        String endStr = year + "-" + mounth + "-31 23:59:59";
        String startStr = year + "-" + mounth + "-1 00:00:00";

        try {
            endString = URLDecoder.decode(endStr,"UTF-8");
            startString = URLDecoder.decode(startStr,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // getArguments is only guaranteed to hold "time" when the fragment was built through
        // newInstance; without arguments this line throws a NullPointerException.
        time = getArguments().getLong("time");

        adapter = new DetailAdapter(getActivity());

        setAdapter(adapter,true,false);
    }
    private String endString;
    private String startString;

    /**
     * Results come in through load's listener, not through requestFinish.
     */
    @Override
    protected XRequest prepareRequest(int pageNumber) {
        load();
        return null;
    }

    @Override
    protected List<Object> requestFinish(String json) {
        return null;
    }

    public void refresh(int year, int mounth) {
        this.year = year;
        this.mounth = mounth;
        request();
    }

    /**
     * Builds the same month range as BillDetailFragment, for example "Y-3-1 00:00:00" to "Y-3-31
     * 23:59:59" for month 3, always ending on day 31.
     */
    private void load() {

        String endStr = year + "-" + mounth + "-31 23:59:59";
        String startStr = year + "-" + mounth + "-1 00:00:00";

        try {
            endString = URLDecoder.decode(endStr,"UTF-8");
            startString = URLDecoder.decode(startStr,"UTF-8");
            Log.e("BillStatisticsFragment", startString+"...."+endString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }



        Map<String, Object> params = new HashMap<>();
        params.put("begin_date", startString);
        params.put("end_date", endString);
        XRequest request = new XRequest((BaseActivity) getActivity(), "member/deposit/sumer/owner.jhtml", "GET", params);
        // A successful response replaces every row of the adapter with the nine rows made by
        // convert.
        request.setOnRequestListener(new BaseRequestListener<Statistics>() {
            @Override
            public void success(Statistics entity) {
                statistics = entity;
                // 转换为显示实体类
                adapter.setItems(convert(statistics), false);
                if (getActivity() instanceof BillActivity) {
                    ((BillActivity) getActivity()).setTotal(entity.total_income, entity.total_outcome);
                }
            }

            @Override
            public void fail(int code) {
                ((BaseActivity) getActivity()).showToast("解析异常");
            }
        }).execute();
    }

    /**
     * Each row's type is its position from 0 to 8. It indexes desc and res, and bindView's divider
     * and colour rules depend on this fixed order.
     */
    private List<Stat> convert(Statistics statistics) {
        List<Stat> stats = new ArrayList<>();
        stats.add(new Stat(statistics.receipts, 0));
        stats.add(new Stat(statistics.profit, 1));
        stats.add(new Stat(statistics.rebate, 2));
        stats.add(new Stat(statistics.payment, 3));
        stats.add(new Stat(statistics.cashier, 4));
        stats.add(new Stat(statistics.outcome, 5));
        stats.add(new Stat(statistics.income, 6));
        stats.add(new Stat(statistics.recharge, 7));
        stats.add(new Stat(statistics.withdraw, 8));
        return stats;
    }

    /**
     * 显示实体类
     * 合并了收入支出
     */
    class Stat {
        /**
         * 收支类型
         * {@link DetailAdapter#desc}
         */
        int type;
        /**
         * 金额
         */
        float value;

        Stat(float value, int type) {
            this.value = value;
            this.type = type;
        }
    }

    class DetailAdapter extends BaseListAdapter<Stat> {

        /**
         * desc and res are parallel arrays indexed by Stat.type, so both must keep nine entries in
         * the same order.
         */
        private String[] desc = {"货款收入", "分润收入", "交易佣金", "购物支出", "线下收款", "其他支出", "其他收入", "充值", "提现"};
        private int[] res = {R.mipmap.bill_huokuan, R.mipmap.bill_fenrun, R.mipmap.bill_yongjin, R.mipmap.bill_gouwu, R.mipmap.bill_shoukuan, R.mipmap.bill_zhichu, R.mipmap.bill_shouru, R.mipmap.bill_recharge, R.mipmap.bill_withdraw};

        private int width;

        public DetailAdapter(Context context) {
            super(context);
            Bitmap one = BitmapFactory.decodeResource(getResources(), res[0]);
            // This is the bar width for a 100% share: screen width minus 5 px, the first icon's
            // width and twice the row padding. For example, 1080 - 5 - 60 - 2 * 32 = 951 px.
            width = getResources().getDisplayMetrics().widthPixels - 5 - one.getWidth() - getResources().getDimensionPixelSize(R.dimen.padding_row_h) * 2;
        }

        @Override
        public void bindView(int i, View v, Stat stat) {
            Holder h = findViewHolder(v, R.layout.row_bill_statistics, Holder.class);
            Stat stat1 = getItem(i);

            // 头部分割线
            if (i == 0) {
                h.top.setVisibility(View.GONE);
            } else {
                Stat pre = getItem(i - 1);
                // With convert's order, the top line shows only on row 3 (after type 2) and on row
                // 7 (after type 6), which splits the list into three groups.
                h.top.setVisibility((pre.type < 3 && stat1.type > 2 )|| (pre.type>3&&pre.type<7&&stat1.type>6) ? View.VISIBLE : View.GONE);
            }

            // 在总流水中所占比例
            float percent = stat1.value / Math.abs(statistics.total_income + statistics.total_outcome);
            float percentFloat = percent * 100;
            String percentStr = null;
            // The formatter is chosen by size: below 1 uses doubleTo2Str, 1 to under 10 uses
            // doubleTo1Str, and 10 or more uses doubleToStr. NaN and negative values match no
            // branch, so percentStr stays null and the row shows "0.00%".
            if (percentFloat>=0&&percentFloat<1){
                percentStr =Utils.doubleTo2Str(percentFloat);
            }else if (percentFloat>=1&&percentFloat<10){
                percentStr =Utils.doubleTo1Str(percentFloat);
            }else if (percentFloat>=10){
                percentStr =Utils.doubleToStr(percentFloat);
            }
            if (Float.isNaN(percent)) {
                percent = 0;
            }

            h.icon.setImageResource(res[stat1.type]);
            h.detail.setText(desc[stat1.type]);
            if (TextUtils.isEmpty(percentStr)) {
                h.percent.setText("0.00%");
            } else {
                h.percent.setText(percentStr + "%");

            }


            // Types 2, 3 and 8 are shown with "-￥", and every other type with "+￥".
            switch (stat1.type) {
                case 0:
                    h.value.setText("+￥" + Utils.doubleTo2Str(stat1.value));
                    break;
                case 1:
                    h.value.setText("+￥" + Utils.doubleTo2Str(stat1.value));
                    break;
                case 2:
                    h.value.setText("-￥" + Utils.doubleTo2Str(stat1.value));
                    break;
                case 3:
                    h.value.setText("-￥" + Utils.doubleTo2Str(stat1.value));
                    break;
                case 4:
                    h.value.setText("+￥" + Utils.doubleTo2Str(stat1.value));
                    break;
                case 5:
                    h.value.setText("+￥" + Utils.doubleTo2Str(stat1.value));
                    break;
                case 6:
                    h.value.setText("+￥" + Utils.doubleTo2Str(stat1.value));
                    break;
                case 7:
                    h.value.setText("+￥" + Utils.doubleTo2Str(stat1.value));
                    break;
                case 8:
                    h.value.setText("-￥" + Utils.doubleTo2Str(stat1.value));
                    break;
            }

            // A bar is drawn only for a positive share. Types 0–2 are orange, 7–8 grey and 3–6
            // green, and the width scales with the share, so 951 px at 0.25 gives 237 px.
            if (percent > 0) {
                h.progress.setVisibility(View.VISIBLE);
                h.progress.setCardBackgroundColor(Color.parseColor(stat1.type < 3 ? "#fa6a05" : stat1.type > 6 ? "#bababa":"#88cb40"));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) h.progress.getLayoutParams();
                params.width = (int) (width * percent);
                h.progress.setLayoutParams(params);
            } else {
                h.progress.setVisibility(View.GONE);
            }


        }
    }

    public static class Holder {


        CardView progress;
        ImageView icon;
        TextView detail;
        TextView percent;
        TextView value;
        View line;
        View top;
    }
}
