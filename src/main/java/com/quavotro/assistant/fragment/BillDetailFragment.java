/*
 * Lists one month of account entries, loading them page by page from
 * "member/deposit/list/owner.jhtml" through the base list fragment. The month starts as the
 * current one in onActivityCreated, and refresh replaces it; prepareRequest turns it into begin
 * and end date strings for each page request. requestFinish parses the response into Bill rows.
 * DetailAdapter then shows each row's type label, memo, date, balance and a signed amount.
 */
package com.quavotro.assistant.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.monitor.Bill;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.FormatUtil;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListAdapter;
import com.quavotro.assistant.view.xlistview.BaseListFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收支明细
 */

public class BillDetailFragment extends BaseListFragment<Bill> {

    private long time = System.currentTimeMillis();
    /**
     * Year and 1-based month of the range being listed; they are set in onActivityCreated and
     * replaced by refresh.
     */
    private int yeah;
    private int mounth;
    private float f1;

    public static BillDetailFragment newInstance(long time) {
        BillDetailFragment f = new BillDetailFragment();
        Bundle b = new Bundle();
        b.putLong("time", time);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Calendar calendar = Calendar.getInstance();
        yeah = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 turns March (2) into 3, which is the form used
        // in the date strings.
        mounth = calendar.get(Calendar.MONTH) + 1;

        getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.bg_gray)));
        getListView().setDividerHeight(getResources().getDimensionPixelSize(R.dimen.margin_small));

        DetailAdapter adapter = new DetailAdapter(getActivity());
        setAdapter(adapter);
    }
    public  String timestampToDate(String str){
        SimpleDateFormat sdf = new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parses the whole string as epoch milliseconds, so non-numeric input throws
        // NumberFormatException.
        return sdf.format(new Date(Long.parseLong(str)));
    }
    private String endString;
    private String startString;

    @Override
    protected XRequest prepareRequest(int pageNumber) {

        // The month is not zero-padded and the end day is always 31, so month 3 of year Y gives
        // "Y-3-1 00:00:00" to "Y-3-31 23:59:59".
        String endStr = yeah + "-" + mounth + "-31 23:59:59";
        String startStr = yeah + "-" + mounth + "-1 00:00:00";

        try {
            // The strings contain no '%' or '+', so decoding leaves them unchanged; if decoding
            // ever failed, the fields would keep the values from the previous request.
            endString = URLDecoder.decode(endStr,"UTF-8");
            startString = URLDecoder.decode(startStr,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Map<String, Object> params = new HashMap<>();
        // Only the page number changes between calls; the page size is fixed at 20 rows.
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
         params.put("end_date", endString);
         params.put("begin_date",startString);
        return new XRequest((BaseActivity) getActivity(), "member/deposit/list/owner.jhtml", "GET", params);

    }

    @Override
    protected List<Bill> requestFinish(String json) {
        return Utils.getListFromMixedData((BaseActivity) getActivity(), json, Bill.class);
    }

    /**
     * Stores the month that prepareRequest reads and then calls request().
     */
    public void refresh(int yeah, int mounth) {
        this.yeah = yeah;
        this.mounth = mounth;
        request();
    }

    class DetailAdapter extends BaseListAdapter<Bill> {

        public DetailAdapter(Context context) {
            super(context);
        }



        @Override
        public void bindView(int i, View v, Bill bill) {

            Holder h = findViewHolder(v, R.layout.row_bill_detail, Holder.class);
            Bill bill1 = getItem(i);
            // Types missing from Constant.billType give null, which is shown as empty text.
            String info  = Constant.billType.get(bill1.type);
            h.info.setText(TextUtils.isEmpty(info)?"":info);

            h.detail.setText(bill1.memo);
            h.time.setText(DateFormat.format("yyyy-MM-dd", bill1.create_date));
            h.balance.setText("￥" + Utils.doubleTo2Str(bill1.balance));

Log.e("BillDetailFragment",bill1.type);

            // Picks the amount text from credit and debit: both zero shows "￥0"; zero credit with
            // negative debit shows "+￥" and the absolute debit; non-zero credit shows "+￥" and the
            // credit; otherwise (zero credit, positive debit) it shows "-￥" and the debit. Zero
            // credit uses colorBefore and any other case text_dark.
            if (bill1.credit==0.0&&bill1.debit==0.0){
                h.value.setText("￥0");
                h.value.setTextColor(getResources().getColor(R.color.text_dark));
            }else if (bill1.credit==0.0&&bill1.debit<=0){
                h.value.setText("+￥"+ FormatUtil.doubleTo2Str(Math.abs(bill1.debit)));
                h.value.setTextColor(getResources().getColor(bill1.credit == 0 ? R.color.colorBefore : R.color.text_dark));
            }else {
                h.value.setText(bill1.credit!=0?"+￥"+ FormatUtil.doubleTo2Str(bill1.credit):"-￥"+ FormatUtil.doubleTo2Str(bill1.debit));
                h.value.setTextColor(getResources().getColor(bill1.credit == 0 ? R.color.colorBefore : R.color.text_dark));
            }

        }
    }

    public static class Holder {
        TextView detail;
        TextView info;
        TextView time;
        TextView value;
        TextView balance;
    }
}
