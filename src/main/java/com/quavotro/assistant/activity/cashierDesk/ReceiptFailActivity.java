/*
 * Shows a failed or unfinished payment from the serializable DataBean that PayScanActivity2 puts
 * under "ReceiptDetailEntity". onCreate sets the layout and title, then initData fills the amount,
 * method, order number, shortened tenant name and payment time. The next view closes the screen.
 */
package com.quavotro.assistant.activity.cashierDesk;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.ReceiptNewDetailEntity;
import com.quavotro.assistant.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Description：收银页面 ---》 表示 收银失败
 */
public class ReceiptFailActivity extends BaseActivity {
    @BindView(R.id.amonut)
    TextView amonut;
    @BindView(R.id.payment)
    TextView payment;
    @BindView(R.id.sn)
    TextView sn;
    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.next)
    TextView next;
    /**
     * Set once in initData from the intent; initData expects the extra to be present.
     */
    private ReceiptNewDetailEntity.DataBean receiptDetailEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_receipt_fail);
        setTitleStr("支付状态");
        initData();
    }

    private void initData() {

        receiptDetailEntity = (ReceiptNewDetailEntity.DataBean) getIntent().getSerializableExtra("ReceiptDetailEntity");
        amonut.setText("￥" + Utils.doubleTo2Str(receiptDetailEntity.getAmount()));
        payment.setText(receiptDetailEntity.getPaymentMethod());
        sn.setText(receiptDetailEntity.getSn());
        // Names longer than 14 characters are cut to their first 14 followed by "...", so a
        // 20-character name shows 14 characters and the dots; null or shorter names are set
        // unchanged.
        if (receiptDetailEntity.getTenantName() != null && receiptDetailEntity.getTenantName().length() > 14) {
            account.setText(receiptDetailEntity.getTenantName().substring(0, 14) + "...");
        } else {
            account.setText(receiptDetailEntity.getTenantName());
        }
        // Formats to the minute in the fixed Asia/Shanghai zone, so the shown time does not follow
        // the device's time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        time.setText(sdf.format(new Date(receiptDetailEntity.getPaymentDate())));
        // The next view only closes this screen, and no result is returned to the caller.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
