/*
 * Shows a daily sales dashboard: for a chosen day it posts a signed report request and fills eight
 * metric blocks, each with today's value, yesterday's value, the change, a percentage rate and a
 * trend icon. onCreate sets the layout, labels today's date, reads the tenant id and mobile from
 * UserManager and fetches today's report. Picking a date in the dialog converts it to yyyyMMdd and
 * fetches again. Tapping a metric block opens that metric's detail activity with the shown date
 * text, mobile and tenant id. The @BindView fields are filled by the ButterKnife binder and are
 * usable only while bound.
 */
package com.quavotro.assistant.activity.salesStatistics;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.SalesManageIndexEntity;
import com.quavotro.assistant.util.DateUtils;
import com.quavotro.assistant.util.MD5;
import com.quavotro.assistant.util.SharedUtil;
import com.quavotro.assistant.util.UserManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class SalesManageIndexActivity extends BaseActivity {
    @BindView(R.id.tv_selected_date)
    TextView tvSelectedDate;
    @BindView(R.id.iv_select_date)
    ImageView ivSelectDate;
    @BindView(R.id.tv_turnover)
    TextView tvTurnover;
    @BindView(R.id.tv_turnover_yesterday)
    TextView tvTurnoverYesterday;
    @BindView(R.id.iv_money_state)
    ImageView ivMoneyState;
    @BindView(R.id.tv_turnover_change)
    TextView tvTurnoverChange;
    @BindView(R.id.ll_turnover)
    LinearLayout llTurnover;
    @BindView(R.id.tv_agio)
    TextView tvAgio;
    @BindView(R.id.tv_agio_yesterday)
    TextView tvAgioYesterday;
    @BindView(R.id.iv_agio_state)
    ImageView ivAgioState;
    @BindView(R.id.tv_agio_change)
    TextView tvAgioChange;
    @BindView(R.id.ll_agio)
    LinearLayout llAgio;
    @BindView(R.id.tv_avg_price)
    TextView tvAvgPrice;
    @BindView(R.id.tv_avg_yesterday)
    TextView tvAvgYesterday;
    @BindView(R.id.iv_avg_state)
    ImageView ivAvgState;
    @BindView(R.id.tv_avg_change)
    TextView tvAvgChange;
    @BindView(R.id.ll_avg_price)
    LinearLayout llAvgPrice;
    @BindView(R.id.tv_custom)
    TextView tvCustom;
    @BindView(R.id.tv_custom_yesterday)
    TextView tvCustomYesterday;
    @BindView(R.id.iv_custom_state)
    ImageView ivCustomState;
    @BindView(R.id.tv_custom_change)
    TextView tvCustomChange;
    @BindView(R.id.ll_custom)
    LinearLayout llCustom;
    @BindView(R.id.tv_business)
    TextView tvBusiness;
    @BindView(R.id.tv_business_yesterday)
    TextView tvBusinessYesterday;
    @BindView(R.id.iv_business_state)
    ImageView ivBusinessState;
    @BindView(R.id.tv_business_change)
    TextView tvBusinessChange;
    @BindView(R.id.ll_business)
    LinearLayout llBusiness;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.tv_cash_yesterday)
    TextView tvCashYesterday;
    @BindView(R.id.iv_cash_state)
    ImageView ivCashState;
    @BindView(R.id.tv_cash_change)
    TextView tvCashChange;
    @BindView(R.id.ll_cash)
    LinearLayout llCash;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.tv_card_yesterday)
    TextView tvCardYesterday;
    @BindView(R.id.iv_card_state)
    ImageView ivCardState;
    @BindView(R.id.tv_card_change)
    TextView tvCardChange;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.tv_member_yesterday)
    TextView tvMemberYesterday;
    @BindView(R.id.iv_member_state)
    ImageView ivMemberState;
    @BindView(R.id.tv_member_change)
    TextView tvMemberChange;
    @BindView(R.id.ll_member)
    LinearLayout llMember;
    /**
     * Created once with the activity and never moved afterwards, so the date picker always opens
     * on that day rather than on the last date chosen.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Epoch milliseconds of the last date picked in the dialog; used only to reformat that date
     * for the request.
     */
    private long begin_date;
    /**
     * currentDate holds the display form set in onCreate. currentDate2 holds the yyyyMMdd form
     * last sent as salesdate and is replaced on every pick.
     */
    private String currentDate, currentDate2;
    /**
     * Both this and tenantid are read from the logged-in user in onCreate. They go into every
     * request body and every detail-screen intent, so setHttp must not run before they are set.
     */
    private String mobile;
    private long tenantid;
    @BindView(R.id.tv_turnover_rate)
    TextView tvTurnoverRate;
    @BindView(R.id.tv_agio_rate)
    TextView tvAgioRate;
    @BindView(R.id.tv_avg_rate)
    TextView tvAvgRate;
    @BindView(R.id.tv_custom_rate)
    TextView tvCustomRate;
    @BindView(R.id.tv_business_rate)
    TextView tvBusinessRate;
    @BindView(R.id.tv_cash_rate)
    TextView tvCashRate;
    @BindView(R.id.tv_card_rate)
    TextView tvCardRate;
    @BindView(R.id.tv_member_rate)
    TextView tvMemberRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_manage_index);
        setTitleStr("销售经营指标");

        long currentTime = System.currentTimeMillis();
        // Two formatters over the same instant, one for the label and one for the request. Both
        // use the device's default time zone, so the day sent is the local day.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
        currentDate = df.format(currentTime);
        tvSelectedDate.setText(currentDate);
        currentDate2 = df1.format(currentTime);

        // Both lookups expect a logged-in user with a tenant. They must come before setHttp, which
        // reads these fields into the request body.
        tenantid = UserManager.getUser().getTenant().getId();
        mobile = UserManager.getUser().getMobile();
        // Loads today's figures at once, so the screen fills without any user action.
        setHttp(currentDate2);

    }

    /**
     * Builds the request body and its signature for one salesdate, posts it with xUtils, and on a
     * success reply fills every metric block. For example, with tenant 7 the body reads
     * grptype=1&loginid=<mobile>&salesdate=<time>&tenantid=7.
     */
    private void setHttp(String time) {
        String str1 = "grptype=1&";
        String str2 = "loginid=" + mobile +
                "&";
        String str3 = "salesdate=" + time +
                "&";
        String str4 = "tenantid=" + tenantid;
        // The pieces are joined in the fixed order grptype, loginid, salesdate, tenantid. This
        // same string is both hashed and sent, so reordering or adding a field changes the key as
        // well.
        final String str_Base =
                str1.trim() + str2.trim() + str3.trim() + str4.trim();
        // Request signature: upper-case MD5 of method name, body and salt
        String str_key = MD5.Md5("THSaleSumReport" + str_Base + "SIGN_SALT_PLACEHOLDER").toUpperCase();

        // The key travels in the query string while str_Base is the POST body; only this call
        // pairs the two.
        RequestParams params = new
                RequestParams(Constant.REPORT_ROOT + "THSaleSumReport.jhtml?key=" + str_key);
        params.setAsJsonContent(true);

        params.setBodyContent(str_Base);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("SalesManageIndexActivity", result);
                SalesManageIndexEntity entity = new
                        Gson().fromJson(result, SalesManageIndexEntity.class);
                // Only a message type of exactly "success" updates the screen. Any other type
                // leaves the previous figures in place and shows the user nothing.
                if (entity.getMessage().getType().equals("success")) {
                    // Each metric node supplies td, ld, cy and rate, shown as today's value, the
                    // yesterday line, the change and a bracketed percentage. Appending "" forces
                    // the String overload of setText, since a bare int would be read as a resource
                    // id.
                    tvTurnover.setText(entity.getData().getSale_mny().getTd() + "");
                    tvTurnoverYesterday.setText("昨日：" + entity.getData().getSale_mny().getLd());
                    tvTurnoverChange.setText(entity.getData().getSale_mny().getCy() + "");
                    // A rate of 12 shows as (12%) and a rate of -3 as (-3%), because the sign is
                    // kept.
                    tvTurnoverRate.setText("(" + entity.getData().getSale_mny().getRate() + "%)");
                    // Three-way choice of trend icon: positive uses xiangshang, zero uses chipin
                    // and negative uses xiangxia. The icon changes only inside these branches, so
                    // the layout's own image stays until the first reply.
                    if (entity.getData().getSale_mny().getRate() > 0) {
                        ivMoneyState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getSale_mny().getRate() == 0) {
                        ivMoneyState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getSale_mny().getRate() < 0) {
                        ivMoneyState.setImageResource(R.drawable.xiangxia);
                    }
                    tvAgio.setText(entity.getData().getAgio_mny().getTd() + "");
                    tvAgioYesterday.setText("昨日：" + entity.getData().getAgio_mny().getLd());
                    tvAgioChange.setText(entity.getData().getAgio_mny().getCy() + "");
                    tvAgioRate.setText("(" + entity.getData().getAgio_mny().getRate() + "%)");
                    if (entity.getData().getAgio_mny().getRate() > 0) {
                        ivAgioState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getAgio_mny().getRate() == 0) {
                        ivAgioState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getAgio_mny().getRate() < 0) {
                        ivAgioState.setImageResource(R.drawable.xiangxia);
                    }
                    tvAvgPrice.setText(entity.getData().getAvg_pri().getTd() + "");
                    tvAvgYesterday.setText("昨日：" + entity.getData().getAvg_pri().getLd());
                    tvAvgChange.setText(entity.getData().getAvg_pri().getCy() + "");
                    tvAvgRate.setText("(" + entity.getData().getAvg_pri().getRate() + "%)");
                    if (entity.getData().getAvg_pri().getRate() > 0) {
                        ivAvgState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getAvg_pri().getRate() == 0) {
                        ivAvgState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getAvg_pri().getRate() < 0) {
                        ivAvgState.setImageResource(R.drawable.xiangxia);
                    }
                    // Blocks and nodes do not share names: the custom block reads sale_amt,
                    // business reads recv_mny, cash reads cash_mny, card reads card_mny and member
                    // reads cust_amt.
                    tvCustom.setText(entity.getData().getSale_amt().getTd() + "");
                    tvCustomYesterday.setText("昨日：" + entity.getData().getSale_amt().getLd());
                    tvCustomChange.setText(entity.getData().getSale_amt().getCy() + "");
                    tvCustomRate.setText("(" + entity.getData().getSale_amt().getRate() + "%)");
                    if (entity.getData().getSale_amt().getRate() > 0) {
                        ivCustomState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getSale_amt().getRate() == 0) {
                        ivCustomState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getSale_amt().getRate() < 0) {
                        ivCustomState.setImageResource(R.drawable.xiangxia);
                    }
                    tvBusiness.setText(entity.getData().getRecv_mny().getTd() + "");
                    tvBusinessYesterday.setText("昨日：" + entity.getData().getRecv_mny().getLd());
                    tvBusinessChange.setText(entity.getData().getRecv_mny().getCy() + "");
                    tvBusinessRate.setText("(" + entity.getData().getRecv_mny().getRate() + "%)");
                    if (entity.getData().getRecv_mny().getRate() > 0) {
                        ivBusinessState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getRecv_mny().getRate() == 0) {
                        ivBusinessState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getRecv_mny().getRate() < 0) {
                        ivBusinessState.setImageResource(R.drawable.xiangxia);
                    }
                    tvCash.setText(entity.getData().getCash_mny().getTd() + "");
                    tvCashYesterday.setText("昨日：" + entity.getData().getCash_mny().getLd());
                    tvCashChange.setText(entity.getData().getCash_mny().getCy() + "");
                    tvCashRate.setText("(" + entity.getData().getCash_mny().getRate() + "%)");
                    if (entity.getData().getCash_mny().getRate() > 0) {
                        ivCashState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getCash_mny().getRate() == 0) {
                        ivCashState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getCash_mny().getRate() < 0) {
                        ivCashState.setImageResource(R.drawable.xiangxia);
                    }
                    tvCard.setText(entity.getData().getCard_mny().getTd() + "");
                    tvCardYesterday.setText("昨日：" + entity.getData().getCard_mny().getLd());
                    tvCardChange.setText(entity.getData().getCard_mny().getCy() + "");
                    tvCardRate.setText("(" + entity.getData().getCard_mny().getRate() + "%)");
                    if (entity.getData().getCard_mny().getRate() > 0) {
                        ivCardState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getCard_mny().getRate() == 0) {
                        ivCardState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getCard_mny().getRate() < 0) {
                        ivCardState.setImageResource(R.drawable.xiangxia);
                    }
                    tvMember.setText(entity.getData().getCust_amt().getTd() + "");
                    tvMemberYesterday.setText("昨日：" + entity.getData().getCust_amt().getLd());
                    tvMemberChange.setText(entity.getData().getCust_amt().getCy() + "");
                    tvMemberRate.setText("(" + entity.getData().getCust_amt().getRate() + "%)");
                    if (entity.getData().getCust_amt().getRate() > 0) {
                        ivMemberState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getCust_amt().getRate() == 0) {
                        ivMemberState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getCust_amt().getRate() < 0) {
                        ivMemberState.setImageResource(R.drawable.xiangxia);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request shows a retry toast, and the figures from the last successful
                // load stay on screen.
                Log.d("SalesManageIndexActivity", "");
                showToast("数据加载失败，请重试");
            }

            // Cancellation and completion only log. No loading state is kept, so there is nothing
            // to reset here.
            @Override
            public void onCancelled(CancelledException cex) {
                Log.d("SalesManageIndexActivity", "");
            }

            @Override
            public void onFinished() {
                Log.d("SalesManageIndexActivity", "");
            }
        });
    }

    /**
     * Opens a date picker seeded from calendar. Choosing a day relabels the screen and fetches
     * that day's report.
     */
    @OnClick(R.id.iv_select_date)
    public void onViewClicked() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // monthOfYear is zero-based, so a month of 0 prints as 1月. Month and day
                        // are not zero-padded, unlike the yyyy年MM月dd日 label set in onCreate.
                        String str = year + "年" + (monthOfYear + 1) + "月" +
                                dayOfMonth + "日";
                        tvSelectedDate.setText(str);
                        // DateUtils.getTime receives this unpadded text, and its result is parsed
                        // as a long and then treated as epoch milliseconds by format. A
                        // non-numeric result throws NumberFormatException.
                        begin_date = Long.parseLong(DateUtils.getTime(str));
                        SimpleDateFormat df1 = new
                                SimpleDateFormat("yyyyMMdd");
                        // Going through milliseconds turns the display text into the yyyyMMdd form
                        // that setHttp sends as salesdate.
                        currentDate2 = df1.format(begin_date);
                        setHttp(currentDate2);
                    }
                }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Handles taps on the eight metric blocks by opening the matching detail activity.
     */
    @OnClick({R.id.ll_turnover, R.id.ll_agio, R.id.ll_avg_price, R.id.ll_custom,
            R.id.ll_business, R.id.ll_cash, R.id.ll_card, R.id.ll_member})
    public void onViewClicked(View view) {
        Intent intent = null;
        // An id outside the eight cases leaves intent null, so nothing is started.
        switch (view.getId()) {
            case R.id.ll_turnover:
                intent = new Intent(SalesManageIndexActivity.this,
                        TurnOverActivity.class);
                break;
            case R.id.ll_agio:
                intent = new Intent(SalesManageIndexActivity.this,
                        DiscountActivity.class);
                break;
            case R.id.ll_avg_price:
                intent = new Intent(SalesManageIndexActivity.this,
                        AvgCustomActivity.class);
                break;
            case R.id.ll_custom:
                intent = new Intent(SalesManageIndexActivity.this,
                        CustomAmountActivity.class);
                break;
            case R.id.ll_business:
                intent = new Intent(SalesManageIndexActivity.this,
                        BusinessActivity.class);
                break;
            case R.id.ll_cash:
                intent = new Intent(SalesManageIndexActivity.this,
                        TotalCashActivity.class);
                break;
            case R.id.ll_card:
                intent = new Intent(SalesManageIndexActivity.this,
                        CardActivity.class);
                break;
            case R.id.ll_member:
                intent = new Intent(SalesManageIndexActivity.this,
                        NewMemberActivity.class);
                break;
        }
        if (null != intent) {
            // chosen_date carries the label text as shown. That text is the padded yyyy年MM月dd日
            // form after onCreate but the unpadded form after a pick, so receivers may see either.
            intent.putExtra("chosen_date", tvSelectedDate.getText().toString());
            intent.putExtra("mobile", mobile);
            // tenantid is put as a long extra, so a receiver must read it with getLongExtra.
            intent.putExtra("tenantid", tenantid);
            startActivity(intent);
        }
    }
}
