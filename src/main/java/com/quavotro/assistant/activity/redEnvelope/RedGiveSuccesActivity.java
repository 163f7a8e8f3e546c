/*
 * Shows the result of a sent red envelope: it reads the envelope id from the intent, fetches the
 * envelope details, and fills in the amount, the frozen amount, the count and the start and end
 * times. The title action hands PickRedActivity to ChangeActivity and finishes this screen. The
 * finish link closes this screen and PickRedActivity, through its static instance, before moving
 * to RedListActivity, and the share link opens the share detail screen for the same id.
 */
package com.quavotro.assistant.activity.redEnvelope;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.Share.ShareYouhuiAndHongbaoDetailActivity;
import com.quavotro.assistant.model.info.HongBaoShareFinishInfo;
import com.quavotro.assistant.model.monitor.ShareGoods;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.FormatUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RedGiveSuccesActivity extends BaseActivity {

    @BindView(R.id.red_success_yj)
    TextView redSuccessYj;
    @BindView(R.id.red_success_money)
    TextView redSuccessMoney;
    @BindView(R.id.red_success_count)
    TextView redSuccessCount;
    @BindView(R.id.red_success_begin_time)
    TextView redSuccessBeginTime;
    @BindView(R.id.red_success_end_time)
    TextView redSuccessEndTime;
    @BindView(R.id.share_hongbao)
    LinearLayout share_hongbao;
    @BindView(R.id.red_give_ck)
    TextView redGiveCk;

    private String red_id;

    private ShareGoods goods;

    private long hongbaoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_seccessfinish_pay);
        initView();
    }

    private void initView() {
        setTitleStr("发放成功");
        setMTvState("继续发放", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeActivity(PickRedActivity.class);
                finish();
            }
        });
        // Clears the payment type marker that PickRedActivity set to WEIXIN_RED before payment.
        Constant.WEIXIN_TYPE = -1;
        red_id = getIntent().getStringExtra("red_id");
        // Defaults to -1 when the extra is absent; the request below uses red_id, not this value.
        hongbaoId = getIntent().getLongExtra("hongbaoId", -1);
        Map<String, Object> p = new HashMap<>();
        p.put("id", red_id);
        new XRequest(this, "member/redPacket/view.jhtml", "GET", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                HongBaoShareFinishInfo info = new Gson().fromJson(result, HongBaoShareFinishInfo.class);
                // Labels are filled only when message.type equals "success"; any other type leaves
                // them as laid out and goods stays null.
                if (info.getMessage().getType().equals("success")) {
                    redSuccessMoney.setText("￥" + FormatUtil.doubleTo2Str(info.getData().getAmount()));
                    redSuccessYj.setText("￥" + FormatUtil.doubleTo2Str(info.getData().getFreezeAmount()));
                    redSuccessCount.setText(info.getData().getCount() + "个");
                    // Start and end dates go through Long.valueOf and are treated by
                    // timestampToDate as epoch milliseconds.
                    redSuccessBeginTime.setText(timestampToDate(Long.valueOf(info.getData().getStartDate())));
                    redSuccessEndTime.setText(timestampToDate(Long.valueOf(info.getData().getEndDate())));
                    goods = new ShareGoods();
                    goods.setPrice(info.getData().getAmount());
                    goods.setRate(FormatUtil.doubleTo2Str(info.getData().getFreezeAmount()));
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }

    public static String timestampToDate(Long timestamp) {
        // Builds a new formatter on every call and formats in the device's default time zone.
        // Example: 0 in a UTC zone gives "1970-01-01 00:00:00".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(timestamp));   // 时间戳转换日期
    }

    @OnClick({R.id.red_give_ck,R.id.share_hongbao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.red_give_ck: // 完成
                finish();
                // Requires PickRedActivity.instance to have been set by an earlier PickRedActivity
                // in this process; a null instance throws here.
                PickRedActivity.instance.finish();
                ChangeActivity(RedListActivity.class);
                break;
            case R.id.share_hongbao:
                Intent intent = new Intent(this, ShareYouhuiAndHongbaoDetailActivity.class);
                intent.putExtra("type", "tenantBonus");
                // red_id must be a decimal number; a null or non-numeric extra makes parseLong
                // throw.
                intent.putExtra("id", Long.parseLong(red_id));
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
