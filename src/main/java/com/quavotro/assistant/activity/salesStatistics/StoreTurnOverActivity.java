/*
 * Shows one shop's sales statistics for a single day and lets the user pick another day. initData
 * reads the shop, login and start-day extras from the launching Intent, titles the screen with the
 * shop name and calls setHttp for that day. onViewClicked opens a DatePickerDialog whose choice
 * updates begin_date and calls setHttp again. setHttp signs a parameter string with MD5, posts it
 * through xUtils, parses the JSON reply with Gson into StoreTurnOverEntity and writes 21 rows of
 * value, yesterday, change, rate and trend icon. currentDate keeps the label of the last day that
 * loaded, so onError can restore it after the label was changed ahead of the request.
 */
package com.quavotro.assistant.activity.salesStatistics;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.StoreTurnOverEntity;
import com.quavotro.assistant.util.DateUtils;
import com.quavotro.assistant.util.MD5;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 销售额统计
 */

public class StoreTurnOverActivity extends BaseActivity {

    /**
     * These ids must match those looked up in StoreTurnOverActivity$$ViewBinder. The fields are
     * package-private because that binder assigns them directly from the same package.
     */
    @BindView(R.id.tv_selected_date)
    TextView tvSelectedDate;
    /**
     * A tap on this icon is routed to onViewClicked, which opens the date picker.
     */
    @BindView(R.id.iv_select_date)
    ImageView ivSelectDate;

    /**
     * Each metric row has five views: the day's value, the 昨日： value, the change, the rate shown
     * as (n%), and an icon chosen from the sign of that rate in setHttp's success callback.
     */
    @BindView(R.id.tv_turnover)
    TextView tvTurnover;
    @BindView(R.id.tv_turnover_yesterday)
    TextView tvTurnoverYesterday;
    @BindView(R.id.iv_money_state)
    ImageView ivMoneyState;
    @BindView(R.id.tv_turnover_change)
    TextView tvTurnoverChange;
    @BindView(R.id.tv_turnover_rate)
    TextView tvTurnoverRate;
    @BindView(R.id.tv_member_turnover)
    TextView tvMemberTurnover;
    @BindView(R.id.tv_member_turnover_yesterday)
    TextView tvMemberTurnoverYesterday;
    @BindView(R.id.iv_member_money_state)
    ImageView ivMemberMoneyState;
    @BindView(R.id.tv_member_turnover_change)
    TextView tvMemberTurnoverChange;
    @BindView(R.id.tv_member_turnover_rate)
    TextView tvMemberTurnoverRate;

    /**
     * The rows from tvWechat to tvUnionpay are filled from getRecv_mny(), as is tvTotal further
     * down. Their declaration order here does not matter to binding.
     */
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_wechat_yesterday)
    TextView tvWechatYesterday;
    @BindView(R.id.iv_wechat_state)
    ImageView ivWechatState;
    @BindView(R.id.tv_wechat_change)
    TextView tvWechatChange;
    @BindView(R.id.tv_wechat_rate)
    TextView tvWechatRate;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.tv_cash_yesterday)
    TextView tvCashYesterday;
    @BindView(R.id.iv_cash_state)
    ImageView ivCashState;
    @BindView(R.id.tv_cash_change)
    TextView tvCashChange;
    @BindView(R.id.tv_cash_rate)
    TextView tvCashRate;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.tv_alipay_yesterday)
    TextView tvAlipayYesterday;
    @BindView(R.id.iv_alipay_state)
    ImageView ivAlipayState;
    @BindView(R.id.tv_alipay_change)
    TextView tvAlipayChange;
    @BindView(R.id.tv_alipay_rate)
    TextView tvAlipayRate;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_coupon_yesterday)
    TextView tvCouponYesterday;
    @BindView(R.id.iv_coupon_state)
    ImageView ivCouponState;
    @BindView(R.id.tv_coupon_change)
    TextView tvCouponChange;
    @BindView(R.id.tv_coupon_rate)
    TextView tvCouponRate;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.tv_card_yesterday)
    TextView tvCardYesterday;
    @BindView(R.id.iv_card_state)
    ImageView ivCardState;
    @BindView(R.id.tv_card_change)
    TextView tvCardChange;
    @BindView(R.id.tv_card_rate)
    TextView tvCardRate;
    @BindView(R.id.tv_unionpay)
    TextView tvUnionpay;
    @BindView(R.id.tv_unionpay_yesterday)
    TextView tvUnionpayYesterday;
    @BindView(R.id.iv_unionpay_state)
    ImageView ivUnionpayState;
    @BindView(R.id.tv_unionpay_change)
    TextView tvUnionpayChange;
    @BindView(R.id.tv_unionpay_rate)
    TextView tvUnionpayRate;

    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_total_yesterday)
    TextView tvTotalYesterday;
    @BindView(R.id.iv_total_state)
    ImageView ivTotalState;
    @BindView(R.id.tv_total_change)
    TextView tvTotalChange;
    @BindView(R.id.tv_total_rate)
    TextView tvTotalRate;

    /**
     * tvCashTotal, tvForeground, tvCardDeposit and tvOther are filled from getCash_mny().
     * tvDeposit is filled from getCard_mny(). tvYinshoukuan goes back to getCash_mny() through its
     * recv getters.
     */
    @BindView(R.id.tv_cash_total)
    TextView tvCashTotal;
    @BindView(R.id.tv_cash_total_yesterday)
    TextView tvCashTotalYesterday;
    @BindView(R.id.iv_cash_total_state)
    ImageView ivCashTotalState;
    @BindView(R.id.tv_cash_total_change)
    TextView tvCashTotalChange;
    @BindView(R.id.tv_cash_total_rate)
    TextView tvCashTotalRate;
    @BindView(R.id.tv_foreground)
    TextView tvForeground;
    @BindView(R.id.tv_foreground_yesterday)
    TextView tvForegroundYesterday;
    @BindView(R.id.iv_foreground_state)
    ImageView ivForegroundState;
    @BindView(R.id.tv_foreground_change)
    TextView tvForegroundChange;
    @BindView(R.id.tv_foreground_rate)
    TextView tvForegroundRate;
    @BindView(R.id.tv_card_deposit)
    TextView tvCardDeposit;
    @BindView(R.id.tv_card_deposit_yesterday)
    TextView tvCardDepositYesterday;
    @BindView(R.id.iv_card_deposit_state)
    ImageView ivCardDepositState;
    @BindView(R.id.tv_card_deposit_change)
    TextView tvCardDepositChange;
    @BindView(R.id.tv_card_deposit_rate)
    TextView tvCardDepositRate;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.tv_other_yesterday)
    TextView tvOtherYesterday;
    @BindView(R.id.iv_other_state)
    ImageView ivOtherState;
    @BindView(R.id.tv_other_change)
    TextView tvOtherChange;
    @BindView(R.id.tv_other_rate)
    TextView tvOtherRate;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.tv_deposit_yesterday)
    TextView tvDepositYesterday;
    @BindView(R.id.iv_deposit_state)
    ImageView ivDepositState;
    @BindView(R.id.tv_deposit_change)
    TextView tvDepositChange;
    @BindView(R.id.tv_deposit_rate)
    TextView tvDepositRate;
    @BindView(R.id.tv_yinshoukuan)
    TextView tvYinshoukuan;
    @BindView(R.id.tv_yinshoukuan_yesterday)
    TextView tvYinshoukuanYesterday;
    @BindView(R.id.iv_yinshoukuan_state)
    ImageView ivYinshoukuanState;
    @BindView(R.id.tv_yinshoukuan_change)
    TextView tvYinshoukuanChange;
    @BindView(R.id.tv_yinshoukuan_rate)
    TextView tvYinshoukuanRate;
    /**
     * tvAvgPrice, tvMemberPrice and tvFeihuiyuan read getAvg_pri(). The three kedanliang rows read
     * getSale_count().
     */
    @BindView(R.id.tv_avg_price)
    TextView tvAvgPrice;
    @BindView(R.id.tv_avg_price_yesterday)
    TextView tvAvgPriceYesterday;
    @BindView(R.id.iv_avg_money_state)
    ImageView ivAvgMoneyState;
    @BindView(R.id.tv_avg_price_change)
    TextView tvAvgPriceChange;
    @BindView(R.id.tv_avg_price_rate)
    TextView tvAvgPriceRate;
    @BindView(R.id.tv_member_price)
    TextView tvMemberPrice;
    @BindView(R.id.tv_member_price_yesterday)
    TextView tvMemberPriceYesterday;
    @BindView(R.id.iv_member_price_state)
    ImageView ivMemberPriceState;
    @BindView(R.id.tv_member_price_change)
    TextView tvMemberPriceChange;
    @BindView(R.id.tv_member_price_rate)
    TextView tvMemberPriceRate;
    @BindView(R.id.tv_feihuiyuan)
    TextView tvFeihuiyuan;
    @BindView(R.id.tv_feihuiyuan_yesterday)
    TextView tvFeihuiyuanYesterday;
    @BindView(R.id.iv_feihuiyuan_state)
    ImageView ivFeihuiyuanState;
    @BindView(R.id.tv_feihuiyuan_change)
    TextView tvFeihuiyuanChange;
    @BindView(R.id.tv_feihuiyuan_rate)
    TextView tvFeihuiyuanRate;
    @BindView(R.id.tv_kedanliang)
    TextView tvKedanliang;
    @BindView(R.id.tv_kedanliang_yesterday)
    TextView tvKedanliangYesterday;
    @BindView(R.id.iv_kedanliang_state)
    ImageView ivKedanliangState;
    @BindView(R.id.tv_kedanliang_change)
    TextView tvKedanliangChange;
    @BindView(R.id.tv_kedanliang_rate)
    TextView tvKedanliangRate;
    @BindView(R.id.tv_member_kedanliang)
    TextView tvMemberKedanliang;
    @BindView(R.id.tv_member_kedanliang_yesterday)
    TextView tvMemberKedanliangYesterday;
    @BindView(R.id.iv_member_kedanliang_state)
    ImageView ivMemberKedanliangState;
    @BindView(R.id.tv_member_kedanliang_change)
    TextView tvMemberKedanliangChange;
    @BindView(R.id.tv_member_kedanliang_rate)
    TextView tvMemberKedanliangRate;
    @BindView(R.id.tv_nomember_kedanliang)
    TextView tvNomemberKedanliang;
    @BindView(R.id.tv_nomember_kedanliang_yesterday)
    TextView tvNomemberKedanliangYesterday;
    @BindView(R.id.iv_nomember_kedanliang_state)
    ImageView ivNomemberKedanliangState;
    @BindView(R.id.tv_nomember_kedanliang_change)
    TextView tvNomemberKedanliangChange;
    @BindView(R.id.tv_nomember_kedanliang_rate)
    TextView tvNomemberKedanliangRate;

    /**
     * shopname is used only as the screen title. shopid, mobile and tenantid go into the request
     * parameters unchanged.
     */
    private String shopname;
    private String shopid;
    /**
     * Milliseconds for the day being shown. It is set from the Intent and replaced when a date is
     * picked, and both date strings are formatted from it.
     */
    private long begin_date;
    private String mobile;
    /**
     * Boxed Long filled by getLongExtra with default -1. A missing extra therefore becomes
     * tenantid=-1 in the request, not null.
     */
    private Long tenantid;

    /**
     * Taken once when the activity object is created. The date picker opens on its year, month and
     * day.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Label text of the day currently considered loaded. It is set in initData, refreshed from
     * tvSelectedDate on a success reply, and written back into tvSelectedDate by onError.
     */
    private String currentDate;
    /**
     * The yyyyMMdd form of begin_date that is sent as salesdate.
     */
    private String currentDate2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData writes tvSelectedDate at once, so the layout has to be set and the view fields
        // bound before it is called.
        setbodyView(R.layout.activity_store_turnover);
        // Starts the first load. Until its reply arrives, the rows keep whatever text the layout
        // gives them.
        initData();
    }

    /**
     * Reads the launch extras, titles the screen and sends the request for the passed day, which
     * is the same request the date picker issues later.
     */
    private void initData() {
        shopname = getIntent().getStringExtra("shopname");
        shopid = getIntent().getStringExtra("shopid");
        // getLongExtra returns -1 when begin_date is absent, and that -1 is then formatted as a
        // millisecond time like any other value.
        begin_date = getIntent().getLongExtra("begin_date", -1);
        mobile = getIntent().getStringExtra("mobile");
        tenantid = getIntent().getLongExtra("tenantid", -1);

        setTitleStr(shopname);

        // df gives the label form with 年, 月 and 日 after two-digit month and day. df1 gives the
        // compact form sent as salesdate. Both use the device's default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
        // DateFormat.format(Object) accepts a Number as milliseconds, so the autoboxed long is
        // formatted without building a Date.
        currentDate = df.format(begin_date);
        tvSelectedDate.setText(currentDate);
        // currentDate2 comes from the same begin_date, so the label and salesdate name the same
        // day in the default time zone.
        currentDate2 = df1.format(begin_date);
        setHttp(currentDate2);
    }

    /**
     * Builds the parameters for one day, signs them, posts them with xUtils and, on a success
     * reply, writes all 21 metric rows. time must be in yyyyMMdd form.
     */
    private void setHttp(String time) {
        String key;
        // 设置参数
        String str1 = "grptype" + "=" + "3" + "&";
        // tenantid is concatenated as a Long, and shopid and mobile as Strings. A null String
        // would appear as the text null in both the signature and the body.
        String str2 = "tenantid" + "=" + tenantid + "&";
        String str3 = "salesdate" + "=" + time + "&";
        String str4 = "shopid" + "=" + shopid + "&";
        String str5 = "loginid" + "=" + mobile;
        // trim only strips whitespace at the ends of each piece, so the trailing & separators are
        // kept. The result reads grptype=3&tenantid=…&salesdate=…&shopid=…&loginid=…, with grptype
        // fixed at 3.
        String parament = str1.trim() + str2.trim() + str3.trim() + str4.trim() + str5.trim();
        // The key is MD5 over the report name, the exact parameter string and a fixed trailing
        // string, upper-cased. The body below is that same parament, so changing parament changes
        // both the key and the body together.
        key = MD5.Md5("THSaleSumReport" + parament + "SIGN_SECRET_PLACEHOLDER").toUpperCase();
        // The key travels in the URL query while the parameters travel in the body.
        // Constant.REPORT_ROOT supplies the base ahead of THSaleSumReport.jhtml.
        RequestParams requestParams = new RequestParams(Constant.REPORT_ROOT + "THSaleSumReport.jhtml?key=" + key);
        requestParams.setAsJsonContent(true);
        // setBodyContent supplies parament as the request body text, the same string that was
        // signed above.
        requestParams.setBodyContent(parament);
        // The callbacks update views directly, so they rely on xUtils delivering them on the main
        // thread.
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Gson maps the JSON reply onto StoreTurnOverEntity. The code then reads the
                // message type, followed by the Sale_mny, Avg_pri, Sale_count, Recv_mny, Cash_mny
                // and Card_mny sections of getData().
                StoreTurnOverEntity entity = gson.fromJson(result, StoreTurnOverEntity.class);
                // Only a message type of exactly success fills the rows. error shows the reply's
                // text, and any other type leaves the screen as it was.
                if (entity.getMessage().getType().equals("success")) {
                    // tvSelectedDate already shows the requested day, set by initData or the
                    // picker. Copying it here makes currentDate the last day that loaded, which
                    // onError later restores.
                    currentDate = tvSelectedDate.getText().toString();
                    // Appending "" turns the value into a String so the CharSequence form of
                    // setText is used. If the getter returned an int, setText(int) would instead
                    // look it up as a resource id.
                    tvTurnover.setText(entity.getData().getSale_mny().getTd() + "");
                    // The 昨日： prefix is added here in code; it is not part of the reply.
                    tvTurnoverYesterday.setText("昨日：" + entity.getData().getSale_mny().getLd() + "");
                    tvTurnoverChange.setText(entity.getData().getSale_mny().getCy() + "");
                    // The rate is wrapped as (rate%), so a rate of 12.5 shows (12.5%) and -3 shows
                    // (-3%). The number is shown as received, with no rounding here.
                    tvTurnoverRate.setText("(" + entity.getData().getSale_mny().getRate() + "%)");
                    // The icon follows the sign of the same rate: above 0 gives xiangshang,
                    // exactly 0 gives chipin, below 0 gives xiangxia. With rate -3 the third
                    // branch runs. The same three-way choice repeats for every row below.
                    if (entity.getData().getSale_mny().getRate() > 0) {
                        ivMoneyState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getSale_mny().getRate() == 0) {
                        ivMoneyState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getSale_mny().getRate() < 0) {
                        ivMoneyState.setImageResource(R.drawable.xiangxia);
                    }
                    // The member turnover row reads the c-prefixed getters of the same Sale_mny
                    // section: getCtd, getCld, getCcy and getCrate, in the same order as the row
                    // above.
                    tvMemberTurnover.setText(entity.getData().getSale_mny().getCtd() + "");
                    tvMemberTurnoverYesterday.setText("昨日：" + entity.getData().getSale_mny().getCld() + "");
                    tvMemberTurnoverChange.setText(entity.getData().getSale_mny().getCcy() + "");
                    tvMemberTurnoverRate.setText("(" + entity.getData().getSale_mny().getCrate() + "%)");
                    if (entity.getData().getSale_mny().getCrate() > 0) {
                        ivMemberMoneyState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getSale_mny().getCrate() == 0) {
                        ivMemberMoneyState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getSale_mny().getCrate() < 0) {
                        ivMemberMoneyState.setImageResource(R.drawable.xiangxia);
                    }

                    // Avg_pri feeds three rows: tvAvgPrice from the plain getters, tvMemberPrice
                    // from the c-prefixed ones and tvFeihuiyuan from the uc-prefixed ones.
                    tvAvgPrice.setText(entity.getData().getAvg_pri().getTd() + "");
                    tvAvgPriceYesterday.setText("昨日：" + entity.getData().getAvg_pri().getLd() + "");
                    tvAvgPriceChange.setText(entity.getData().getAvg_pri().getCy() + "");
                    tvAvgPriceRate.setText("(" + entity.getData().getAvg_pri().getRate() + "%)");
                    if (entity.getData().getAvg_pri().getRate() > 0) {
                        ivAvgMoneyState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getAvg_pri().getRate() == 0) {
                        ivAvgMoneyState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getAvg_pri().getRate() < 0) {
                        ivAvgMoneyState.setImageResource(R.drawable.xiangxia);
                    }
                    tvMemberPrice.setText(entity.getData().getAvg_pri().getCtd() + "");
                    tvMemberPriceYesterday.setText("昨日：" + entity.getData().getAvg_pri().getCld() + "");
                    tvMemberPriceChange.setText(entity.getData().getAvg_pri().getCcy() + "");
                    tvMemberPriceRate.setText("(" + entity.getData().getAvg_pri().getCrate() + "%)");
                    if (entity.getData().getAvg_pri().getCrate() > 0) {
                        ivMemberPriceState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getAvg_pri().getCrate() == 0) {
                        ivMemberPriceState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getAvg_pri().getCrate() < 0) {
                        ivMemberPriceState.setImageResource(R.drawable.xiangxia);
                    }
                    tvFeihuiyuan.setText(entity.getData().getAvg_pri().getUctd() + "");
                    tvFeihuiyuanYesterday.setText("昨日：" + entity.getData().getAvg_pri().getUcld() + "");
                    tvFeihuiyuanChange.setText(entity.getData().getAvg_pri().getUccy() + "");
                    tvFeihuiyuanRate.setText("(" + entity.getData().getAvg_pri().getUcrate() + "%)");
                    if (entity.getData().getAvg_pri().getUcrate() > 0) {
                        ivFeihuiyuanState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getAvg_pri().getUcrate() == 0) {
                        ivFeihuiyuanState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getAvg_pri().getUcrate() < 0) {
                        ivFeihuiyuanState.setImageResource(R.drawable.xiangxia);
                    }

                    // Sale_count follows the same plain, c and uc split for the kedanliang, member
                    // kedanliang and nomember kedanliang rows.
                    tvKedanliang.setText(entity.getData().getSale_count().getTd() + "");
                    tvKedanliangYesterday.setText("昨日：" + entity.getData().getSale_count().getLd() + "");
                    tvKedanliangChange.setText(entity.getData().getSale_count().getCy() + "");
                    tvKedanliangRate.setText("(" + entity.getData().getSale_count().getRate() + "%)");
                    if (entity.getData().getSale_count().getRate() > 0) {
                        ivKedanliangState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getSale_count().getRate() == 0) {
                        ivKedanliangState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getSale_count().getRate() < 0) {
                        ivKedanliangState.setImageResource(R.drawable.xiangxia);
                    }
                    tvMemberKedanliang.setText(entity.getData().getSale_count().getCtd() + "");
                    tvMemberKedanliangYesterday.setText("昨日：" + entity.getData().getSale_count().getCld() + "");
                    tvMemberKedanliangChange.setText(entity.getData().getSale_count().getCcy() + "");
                    tvMemberKedanliangRate.setText("(" + entity.getData().getSale_count().getCrate() + "%)");
                    if (entity.getData().getSale_count().getCrate() > 0) {
                        ivMemberKedanliangState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getSale_count().getCrate() == 0) {
                        ivMemberKedanliangState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getSale_count().getCrate() < 0) {
                        ivMemberKedanliangState.setImageResource(R.drawable.xiangxia);
                    }
                    tvNomemberKedanliang.setText(entity.getData().getSale_count().getUctd() + "");
                    tvNomemberKedanliangYesterday.setText("昨日：" + entity.getData().getSale_count().getUcld() + "");
                    tvNomemberKedanliangChange.setText(entity.getData().getSale_count().getUccy() + "");
                    tvNomemberKedanliangRate.setText("(" + entity.getData().getSale_count().getUcrate() + "%)");
                    if (entity.getData().getSale_count().getUcrate() > 0) {
                        ivNomemberKedanliangState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getSale_count().getUcrate() == 0) {
                        ivNomemberKedanliangState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getSale_count().getUcrate() < 0) {
                        ivNomemberKedanliangState.setImageResource(R.drawable.xiangxia);
                    }

                    // Recv_mny uses a per-row prefix instead: all for tvTotal, then wx, xj, zfb,
                    // lq, card and yl for the following rows, each with td, ld, cy and rate
                    // suffixes.
                    tvTotal.setText(entity.getData().getRecv_mny().getAlltd() + "");
                    tvTotalYesterday.setText("昨日：" + entity.getData().getRecv_mny().getAllld() + "");
                    tvTotalChange.setText(entity.getData().getRecv_mny().getAllcy() + "");
                    tvTotalRate.setText("(" + entity.getData().getRecv_mny().getAllrate() + "%)");
                    if (entity.getData().getRecv_mny().getAllrate() > 0) {
                        ivTotalState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getRecv_mny().getAllrate() == 0) {
                        ivTotalState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getRecv_mny().getAllrate() < 0) {
                        ivTotalState.setImageResource(R.drawable.xiangxia);
                    }
                    tvWechat.setText(entity.getData().getRecv_mny().getWxtd() + "");
                    tvWechatYesterday.setText("昨日：" + entity.getData().getRecv_mny().getWxld() + "");
                    tvWechatChange.setText(entity.getData().getRecv_mny().getWxcy() + "");
                    tvWechatRate.setText("(" + entity.getData().getRecv_mny().getWxrate() + "%)");
                    if (entity.getData().getRecv_mny().getWxrate() > 0) {
                        ivWechatState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getRecv_mny().getWxrate() == 0) {
                        ivWechatState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getRecv_mny().getWxrate() < 0) {
                        ivWechatState.setImageResource(R.drawable.xiangxia);
                    }
                    tvCash.setText(entity.getData().getRecv_mny().getXjtd() + "");
                    tvCashYesterday.setText("昨日：" + entity.getData().getRecv_mny().getXjld() + "");
                    tvCashChange.setText(entity.getData().getRecv_mny().getXjcy() + "");
                    tvCashRate.setText("(" + entity.getData().getRecv_mny().getXjrate() + "%)");
                    if (entity.getData().getRecv_mny().getXjrate() > 0) {
                        ivCashState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getRecv_mny().getXjrate() == 0) {
                        ivCashState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getRecv_mny().getXjrate() < 0) {
                        ivCashState.setImageResource(R.drawable.xiangxia);
                    }

                    tvAlipay.setText(entity.getData().getRecv_mny().getZfbtd() + "");
                    tvAlipayYesterday.setText("昨日：" + entity.getData().getRecv_mny().getZfbld() + "");
                    tvAlipayChange.setText(entity.getData().getRecv_mny().getZfbcy() + "");
                    tvAlipayRate.setText("(" + entity.getData().getRecv_mny().getZfbrate() + "%)");
                    if (entity.getData().getRecv_mny().getZfbrate() > 0) {
                        ivAlipayState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getRecv_mny().getZfbrate() == 0) {
                        ivAlipayState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getRecv_mny().getZfbrate() < 0) {
                        ivAlipayState.setImageResource(R.drawable.xiangxia);
                    }
                    tvCoupon.setText(entity.getData().getRecv_mny().getLqtd() + "");
                    tvCouponYesterday.setText("昨日：" + entity.getData().getRecv_mny().getLqld() + "");
                    tvCouponChange.setText(entity.getData().getRecv_mny().getLqcy() + "");
                    tvCouponRate.setText("(" + entity.getData().getRecv_mny().getLqrate() + "%)");
                    if (entity.getData().getRecv_mny().getLqrate() > 0) {
                        ivCouponState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getRecv_mny().getLqrate() == 0) {
                        ivCouponState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getRecv_mny().getLqrate() < 0) {
                        ivCouponState.setImageResource(R.drawable.xiangxia);
                    }
                    tvCard.setText(entity.getData().getRecv_mny().getCardtd() + "");
                    tvCardYesterday.setText("昨日：" + entity.getData().getRecv_mny().getCardld() + "");
                    tvCardChange.setText(entity.getData().getRecv_mny().getCardcy() + "");
                    tvCardRate.setText("(" + entity.getData().getRecv_mny().getCardrate() + "%)");
                    if (entity.getData().getRecv_mny().getCardrate() > 0) {
                        ivCardState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getRecv_mny().getCardrate() == 0) {
                        ivCardState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getRecv_mny().getCardrate() < 0) {
                        ivCardState.setImageResource(R.drawable.xiangxia);
                    }
                    tvUnionpay.setText(entity.getData().getRecv_mny().getYltd() + "");
                    tvUnionpayYesterday.setText("昨日：" + entity.getData().getRecv_mny().getYlld() + "");
                    tvUnionpayChange.setText(entity.getData().getRecv_mny().getYlcy() + "");
                    tvUnionpayRate.setText("(" + entity.getData().getRecv_mny().getYlrate() + "%)");
                    if (entity.getData().getRecv_mny().getYlrate() > 0) {
                        ivUnionpayState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getRecv_mny().getYlrate() == 0) {
                        ivUnionpayState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getRecv_mny().getYlrate() < 0) {
                        ivUnionpayState.setImageResource(R.drawable.xiangxia);
                    }

                    // Cash_mny fills tvCashTotal with the all getters, tvForeground with pos,
                    // tvCardDeposit with card and tvOther with other. Further down it also fills
                    // tvYinshoukuan through its recv getters.
                    tvCashTotal.setText(entity.getData().getCash_mny().getAlltd() + "");
                    tvCashTotalYesterday.setText("昨日：" + entity.getData().getCash_mny().getAllld() + "");
                    tvCashTotalChange.setText(entity.getData().getCash_mny().getAllcy() + "");
                    tvCashTotalRate.setText("(" + entity.getData().getCash_mny().getAllrate() + "%)");
                    if (entity.getData().getCash_mny().getAllrate() > 0) {
                        ivCashTotalState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getCash_mny().getAllrate() == 0) {
                        ivCashTotalState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getCash_mny().getAllrate() < 0) {
                        ivCashTotalState.setImageResource(R.drawable.xiangxia);
                    }
                    tvForeground.setText(entity.getData().getCash_mny().getPostd() + "");
                    tvForegroundYesterday.setText("昨日：" + entity.getData().getCash_mny().getPosld() + "");
                    tvForegroundChange.setText(entity.getData().getCash_mny().getPoscy() + "");
                    tvForegroundRate.setText("(" + entity.getData().getCash_mny().getPosrate() + "%)");
                    if (entity.getData().getCash_mny().getPosrate() > 0) {
                        ivForegroundState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getCash_mny().getPosrate() == 0) {
                        ivForegroundState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getCash_mny().getPosrate() < 0) {
                        ivForegroundState.setImageResource(R.drawable.xiangxia);
                    }
                    tvCardDeposit.setText(entity.getData().getCash_mny().getCardtd() + "");
                    tvCardDepositYesterday.setText("昨日：" + entity.getData().getCash_mny().getCardld() + "");
                    tvCardDepositChange.setText(entity.getData().getCash_mny().getCardcy() + "");
                    tvCardDepositRate.setText("(" + entity.getData().getCash_mny().getCardrate() + "%)");
                    if (entity.getData().getCash_mny().getCardrate() > 0) {
                        ivCardDepositState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getCash_mny().getCardrate() == 0) {
                        ivCardDepositState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getCash_mny().getCardrate() < 0) {
                        ivCardDepositState.setImageResource(R.drawable.xiangxia);
                    }
                    tvOther.setText(entity.getData().getCash_mny().getOthertd() + "");
                    tvOtherYesterday.setText("昨日：" + entity.getData().getCash_mny().getOtherld() + "");
                    tvOtherChange.setText(entity.getData().getCash_mny().getOthercy() + "");
                    tvOtherRate.setText("(" + entity.getData().getCash_mny().getOtherrate() + "%)");
                    if (entity.getData().getCash_mny().getOtherrate() > 0) {
                        ivOtherState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getCash_mny().getOtherrate() == 0) {
                        ivOtherState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getCash_mny().getOtherrate() < 0) {
                        ivOtherState.setImageResource(R.drawable.xiangxia);
                    }
                    // tvDeposit is the one row that reads Card_mny, through its plain getters.
                    tvDeposit.setText(entity.getData().getCard_mny().getTd() + "");
                    tvDepositYesterday.setText("昨日：" + entity.getData().getCard_mny().getLd() + "");
                    tvDepositChange.setText(entity.getData().getCard_mny().getCy() + "");
                    tvDepositRate.setText("(" + entity.getData().getCard_mny().getRate() + "%)");
                    if (entity.getData().getCard_mny().getRate() > 0) {
                        ivDepositState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getCard_mny().getRate() == 0) {
                        ivDepositState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getCard_mny().getRate() < 0) {
                        ivDepositState.setImageResource(R.drawable.xiangxia);
                    }
                    // tvYinshoukuan goes back to Cash_mny after the Card_mny row. Moving these
                    // lines would not change the result, since each row writes only its own views.
                    tvYinshoukuan.setText(entity.getData().getCash_mny().getRecvtd() + "");
                    tvYinshoukuanYesterday.setText("昨日：" + entity.getData().getCash_mny().getRecvld() + "");
                    tvYinshoukuanChange.setText(entity.getData().getCash_mny().getRecvcy() + "");
                    tvYinshoukuanRate.setText("(" + entity.getData().getCash_mny().getRecvrate() + "%)");
                    if (entity.getData().getCash_mny().getRecvrate() > 0) {
                        ivYinshoukuanState.setImageResource(R.drawable.xiangshang);
                    } else if (entity.getData().getCash_mny().getRecvrate() == 0) {
                        ivYinshoukuanState.setImageResource(R.drawable.chipin);
                    } else if (entity.getData().getCash_mny().getRecvrate() < 0) {
                        ivYinshoukuanState.setImageResource(R.drawable.xiangxia);
                    }

                } else if (entity.getMessage().getType().equals("error")) {
                    // An error reply shows its message content as a toast and leaves the rows and
                    // currentDate unchanged.
                    showToast(entity.getMessage().getContent());
                }
            }

            // Undoes the label change made before the request: tvSelectedDate goes back to
            // currentDate, the day that last loaded, and a fixed failure toast is shown.
            // begin_date and currentDate2 still hold the picked day.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tvSelectedDate.setText(currentDate);
                showToast("数据加载失败，请稍后重试");
            }

            // A cancelled request leaves the label on the newly picked day, because only onError
            // restores currentDate.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            // xUtils calls this after success, error or cancellation. It is left empty, so no
            // shared cleanup runs after the request.
            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Each tap creates a new DatePickerDialog. The binder's debouncing keeps a fast double tap
     * from opening two.
     */
    @OnClick(R.id.iv_select_date)
    public void onViewClicked() {
        // The dialog opens on the year, month and day held by calendar, which is the time the
        // activity was created, not begin_date. Calendar.MONTH is zero-based, the same basis
        // DatePickerDialog uses.
        DatePickerDialog dpd = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so 1 is added. The pieces are not zero-padded, so
                // month 3, day 7 gives …3月7日, unlike the two-digit label df builds in initData.
                String date = year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日";
                // The label changes before the request is sent. If the request fails, onError puts
                // the previous label back.
                tvSelectedDate.setText(date);
                // DateUtils.getTime turns the label text into the string that becomes begin_date.
                // If that string is not a plain decimal long, parseLong throws
                // NumberFormatException and no request is sent.
                begin_date = Long.parseLong(DateUtils.getTime(date));
                // A new formatter is made here because df1 in initData is local to that method. It
                // produces the yyyyMMdd salesdate form.
                SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
                currentDate2 = df1.format(begin_date);
                // Reissues the same signed request for the picked day. tenantid, shopid and mobile
                // keep the values read in initData.
                setHttp(currentDate2);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // show returns at once. The reload happens later in onDateSet, and dismissing the dialog
        // without choosing a date sends nothing.
        dpd.show();

    }
}
