/*
 * Collects a coupon's amount, minimum order price, total count, per-person limit, validity window
 * and introduction, and posts them to member/coupon/add.jhtml. Tapping either time label opens a
 * date-time picker, which writes both the formatted text and a millisecond value into the
 * activity. postData checks the fields in a fixed order, compares the two millisecond values, then
 * sends the displayed text. When the reply's message type is success, it opens the share-detail
 * screen with the new id and closes itself.
 */
package com.quavotro.assistant.activity.marketing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.Share.ShareYouhuiAndHongbaoDetailActivity;
import com.quavotro.assistant.model.info.FinishYouhuiquanInfo;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.view.spinnerwheel.custom.DateTimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DJQAddActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.edt_amount)
    EditText edtAmount;
    @BindView(R.id.edt_minimum_price)
    EditText edtMinimumPrice;
    @BindView(R.id.edt_count)
    EditText edtCount;
    @BindView(R.id.edt_receive_times)
    EditText edtReceiveTimes;
    @BindView(R.id.txv_begin_time)
    TextView txvBeginTime;
    @BindView(R.id.txv_end_time)
    TextView txvEndTime;
    @BindView(R.id.edt_introduction)
    EditText edtIntroduction;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    /**
     * Set only by the picker callbacks; postData uses them just for the start-before-end check,
     * while the request carries the label text.
     */
    private long startTimeMillis;
    private long endTimeMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_djqadd);

        initView();
    }

    private void initView() {
        setTitleStr("优惠券");
        // onClick dispatches on view id, so these three views share the one listener.
        btnCommit.setOnClickListener(this);
        txvBeginTime.setOnClickListener(this);
        txvEndTime.setOnClickListener(this);
    }


    //选择开始时间
    private void getBegintime() {
        // An empty label means no time has been picked yet, so the picker opens at the current
        // time, formatted with the same pattern it is asked to parse.
        String startTime = txvBeginTime.getText().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        if (TextUtils.isEmpty(startTime)) {
            startTime = sdf.format(new Date());
        }

        DateTimePickerDialog dialog = DateTimePickerDialog.getInstance(startTime,
                "yyyy-MM-dd HH:mm:ss",
                7);

        dialog.setListener(new DateTimePickerDialog.OnDateTimePickerListener() {
            @Override
            public void onDateTimePicked(long millisecond) {
                startTimeMillis = millisecond;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                txvBeginTime.setText(sdf.format(new Date(millisecond)));
            }
        });
        // Appending the current text to the tag gives each start value its own fragment tag.
        dialog.show(getSupportFragmentManager(), DateTimePickerDialog.TAG + startTime);
    }

    //选择结束时间
    private void getEndTime() {
        // Mirrors getBegintime for the end label and endTimeMillis; both use one pattern, so the
        // text postData sends agrees with the millis it compares.
        String endtime = txvEndTime.getText().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        if (TextUtils.isEmpty(endtime)) {
            endtime = sdf.format(new Date());
        }

        DateTimePickerDialog dialog = DateTimePickerDialog.getInstance(endtime,
                "yyyy-MM-dd HH:mm:ss",
                7);
        dialog.setListener(new DateTimePickerDialog.OnDateTimePickerListener() {
            @Override
            public void onDateTimePicked(long millisecond) {
                endTimeMillis = millisecond;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                txvEndTime.setText(sdf.format(new Date(millisecond)));
            }
        });
        dialog.show(getSupportFragmentManager(), DateTimePickerDialog.TAG + endtime);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txv_begin_time:
                getBegintime();
                break;
            case R.id.txv_end_time:
                getEndTime();
                break;
            // Closing hands RESULT_CANCELED to the screen that started this one for a result.
            case R.id.ib_finish:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_commit:
                postData();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in the order amount, minimum price, count, per-person limit, start, end; only the
     * first empty field gets a toast, and nothing is sent. Empty means null or zero length, so
     * whitespace passes.
     */
    private void postData() {

        String amount = edtAmount.getText().toString();
        String startTime = txvBeginTime.getText().toString();
        String endTime = txvEndTime.getText().toString();
        String receiveTimes = edtReceiveTimes.getText().toString();

        if (TextUtils.isEmpty(amount)) {
            showToast("请输入优惠券金额");
            return;
        }
        String minimumPrice = edtMinimumPrice.getText().toString();
        if (TextUtils.isEmpty(minimumPrice)) {
            showToast("请输入最低订单金额");
            return;
        }
        String count = edtCount.getText().toString();
        if (TextUtils.isEmpty(count)) {
            showToast("请输入总券数");
            return;
        }
        if (TextUtils.isEmpty(receiveTimes)) {
            showToast("请输入每人限领张数");
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            showToast("开始时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            showToast("结束时间不能为空");
            return;
        }
        // Equal times pass because the test is strict: picking the same moment for both gives
        // equal millis, and the request still goes out.
        if (startTimeMillis > endTimeMillis) {
            showToast("开始时间不能大于结束时间");
            return;
        }
        String introduction = edtIntroduction.getText().toString();
        // Every value goes as the raw string typed or displayed; nothing is parsed as a number
        // here.
        Map<String,Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("minimumPrice", minimumPrice);
        params.put("count", count);
        params.put("receiveTimes", receiveTimes);
        params.put("startDate", startTime);
        params.put("endDate", endTime);
        params.put("introduction", introduction);
        // The coupon name is the amount plus a fixed suffix, so an amount of "20" is named
        // "20元优惠券".
        params.put("name", amount + "元优惠券");
        params.put("type", "tenantCoupon");
        new XRequest(this,"member/coupon/add.jhtml","POST",params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        // A body that Gson turns into null gives the failure toast, while a parsed
                        // reply whose type is not success leaves the form open without a message.
                        FinishYouhuiquanInfo info = new Gson().fromJson(result, FinishYouhuiquanInfo.class);
                        if (info != null) {
                            if (info.getMessage().getType().equals("success")) {
                                Intent intent = new Intent(DJQAddActivity.this, ShareYouhuiAndHongbaoDetailActivity.class);
                                intent.putExtra("type", "tenantCoupon");
                                intent.putExtra("id", info.getData());
                                // The introduction is read again when the reply arrives, so it
                                // reflects the field as it stands then, not at commit.
                                intent.putExtra("text", edtIntroduction.getText().toString());
                                startActivity(intent);
                                // finish follows startActivity so that going back from the detail
                                // screen does not return to this form.
                                finish();
                            }
                        } else {
                            showToast("请求失败");
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int errno) {
                        // errno is not shown; every failure gives the same toast.
                        showToast("请求失败");
                    }
                }).execute();
            }

}
