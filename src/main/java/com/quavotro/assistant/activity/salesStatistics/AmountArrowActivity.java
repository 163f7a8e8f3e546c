/*
 * Fetches one page of sales report entries for a day from the THSaleRankReport endpoint and lists
 * them. onCreate reads the intent and the logged-in user through intData, requests today's
 * entries, then attaches an adapter over mlist. Picking a day in the title-bar calendar empties
 * mlist and requests that day instead. setHttp builds a query-string body, signs it and posts it,
 * and the success callback appends the parsed entries to mlist. Because mlist is shared with the
 * adapter, each change to it is followed by notifyDataSetChanged.
 */
package com.quavotro.assistant.activity.salesStatistics;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import butterknife.BindView;

import com.cjj.MaterialRefreshLayout;
import com.google.gson.Gson;
import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.lkadapter.AmountArrowAdapter;
import com.quavotro.assistant.model.AmountRankEntity;
import com.quavotro.assistant.util.DateUtils;
import com.quavotro.assistant.util.MD5;
import com.quavotro.assistant.util.UserManager;
import com.quavotro.assistant.weight.ClearEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AmountArrowActivity extends BaseActivity {

    @BindView(R.id.filter_edit)
    ClearEditText filterEdit;
    @BindView(R.id.lv_rank)
    ListView lvRank;
    @BindView(R.id.mrl_refresh)
    MaterialRefreshLayout mrlRefresh;
    private int request_type;
    private String sum;
    private long tenantid;
    private String mobile;
    private String currentDate2;
    private int pageidx = 1;
    private String currentDate;
    private long begin_date;
    private int pageSize = 20;
    private List<AmountRankEntity.DataBean> mlist = new ArrayList<>();
    private AmountArrowAdapter amountArrowAdapter;
    private String shopid;
    private AmountRankEntity amountRankEntity;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Raised once per setHttp call; each callback compares its captured value with it to drop
     * replies from requests that a newer one has superseded.
     */
    private int requestSeq;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_amount_rank);
        String store_name = getIntent().getStringExtra("store_name");
        setTitleStr(store_name);
        setMIvState(R.drawable.rili, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // DatePicker months start at zero, so 1 is added; the text goes to
                                // DateUtils.getTime, whose result is parsed as a long and then
                                // formatted as epoch milliseconds.
                                String date = year + "年" + (monthOfYear + 1) + "月" + (dayOfMonth) + "日";
                                begin_date = Long.parseLong(DateUtils.getTime(date));
                                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");//设置日期格式
                                currentDate2 = df.format(Long.valueOf(begin_date));
                                // Results are appended rather than replaced, so without this clear
                                // the new day's entries would follow the old day's in the list.
                                mlist.clear();
                                amountArrowAdapter.notifyDataSetChanged();
                                setHttp(currentDate2);
                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.show();
            }
        });
        // intData must run first: setHttp reads tenantid, mobile, shopid and request_type, and
        // currentDate is only set there.
        intData();
        setHttp(currentDate);
        // The adapter wraps mlist itself, so entries that onSuccess appends later appear once
        // notifyDataSetChanged is called.
        amountArrowAdapter = new AmountArrowAdapter(AmountArrowActivity.this, mlist);
        lvRank.setAdapter(amountArrowAdapter);
    }


    private void intData() {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");//设置日期格式
        // yyyyMMdd yields the eight-digit form sent in the salesdate pair, the same form the date
        // picker produces.
        currentDate = df.format(Long.valueOf(currentTime));
        shopid = getIntent().getStringExtra("store_id");
        // Falls back to -1 when the extra is missing, which takes the branch that sends shopid.
        request_type = getIntent().getIntExtra("request_type", -1);
        tenantid = UserManager.getUser().getTenant().getId();
        mobile = UserManager.getUser().getMobile();
    }


    private void setHttp(String time) {
        // Each pair ends in "&" and trim strips only whitespace, so the joined body keeps a
        // trailing "&"; with tenantid 7, pageidx 1 and loginid abc, type 1 gives
        // "grptype=21&tenantid=7&salesdate=<yyyyMMdd>&pageidx=1&loginid=abc&".
        String grptype = "grptype=" + 21 + "&";
        String tenantID = "tenantid=" + tenantid + "&";
        String salesdate = "salesdate=" + time + "&";
        String shopId = "shopid=" + shopid + "&";
        String pageindex = "pageidx=" + pageidx + "&";
        String mobile1 = "loginid=" + mobile + "&";
        // request_type 1 leaves out the shopid pair; any other value, including the -1 default,
        // puts it between salesdate and pageidx.
        if (request_type == 1) {
            sum = grptype.trim() + tenantID.trim() + salesdate.trim() + pageindex.trim() + mobile1.trim();
        } else {
            sum = grptype.trim() + tenantID.trim() + salesdate.trim() + shopId.trim() + pageindex.trim() + mobile1.trim();
        }

        // request signature: upper-case MD5 of method name, body and salt
        String key = MD5.Md5("THSaleRankReport" + sum + "YOUR_SIGN_SALT").toUpperCase();
        // The same sum string is signed and sent as the body, so any change to the body must
        // happen before the key is computed.
        RequestParams params = new RequestParams(Constant.REPORT_ROOT + "THSaleRankReport.jhtml?key=" + key);
        params.setAsJsonContent(true);
        params.setBodyContent(sum);
        // For example, today's request gets 1 and a day picked before it returns gets 2, so the
        // late reply to 1 is ignored.
        final int seq = ++requestSeq;
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (seq != requestSeq) {
                    return;
                }
                // The whole parsed entity is kept in a field, but only its data list reaches the
                // adapter.
                amountRankEntity = new Gson().fromJson(result, AmountRankEntity.class);
                mlist.addAll(amountRankEntity.getData());
                amountArrowAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures of superseded requests stay silent, so a toast only reports the request
                // whose results the list is waiting for.
                if (seq == requestSeq) {
                    showToast("加载失败");
                }
            }

            // Neither cancel nor finish needs handling, since no loading state is kept.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
