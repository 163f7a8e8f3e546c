/*
 * Loads one cashier receipt by the "id" intent extra and shows its amount, payment method, order
 * number, tenant name and payment time. onCreate sets the layout, title and background, then
 * getReceiptDetail sends a GET to member/cashier/query.jhtml through XRequest. The success
 * callback parses the reply with Gson and passes its data to configView, which writes into the
 * TextViews that ReceiptDetailActivity$$ViewBinder assigns.
 */
package com.quavotro.assistant.activity.cashierDesk;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.ReceiptDetailBean;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ReceiptDetailActivity extends BaseActivity {

    /**
     * Fields are package-private so the generated binder can assign them; tvShoukuan is bound, but
     * configView never sets it.
     */
    @BindView(R.id.amonut)
    TextView amonut;
    @BindView(R.id.tv_shoukuan)
    TextView tvShoukuan;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_zhanghao)
    TextView tvZhanghao;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the request starts, because configView writes into its
        // views when the reply arrives.
        setbodyView(R.layout.activity_receipt_detail);
        setTitleStr("收款详情");
        setBackground(R.color.colorPrimary);
        getReceiptDetail();
    }

    private void getReceiptDetail() {
        Map<String, Object> mapParams = new HashMap<String, Object>();
        // A missing extra sends id 0.
        mapParams.put("id", getIntent().getIntExtra("id", 0));
        new XRequest(this, "member/cashier/query.jhtml", "GET", mapParams).setOnRequestListener(new HttpRequest.OnRequestListener() {

            @Override
            public void onSuccess(BaseActivity mContext, String data) {
                try {
                    ReceiptDetailBean receiptDetailBean = new Gson().fromJson(data, ReceiptDetailBean.class);
                    configView(receiptDetailBean.getData());
                } catch (JsonSyntaxException e) {
                    // Only malformed JSON is caught here; the error is shown as a toast and
                    // printed, and the views keep their layout values.
                    Toast.makeText(mContext, "七日明细数据解析失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the screen stays without receipt data.
            @Override
            public void onFail(BaseActivity mContext, int requestId) {

            }
        }).execute();
    }

    private void configView(ReceiptDetailBean.DataBean data) {
        // "#0.00" keeps at least one integer digit and exactly two decimals, e.g. 0.5 becomes
        // "0.50" and 12 becomes "12.00".
        DecimalFormat df = new DecimalFormat("#0.00");
        System.out.println();
        amonut.setText("¥" + df.format(data.getAmount()));
        tvPayType.setText(data.getPaymentMethod());
        tvOrder.setText(data.getSn());
        tvZhanghao.setText(data.getTenantName());
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // paymentDate is read as epoch milliseconds and formatted to the second in the device's
        // default time zone.
        tvTime.setText(formatter.format(new Date(data.getPaymentDate())));
    }

}
