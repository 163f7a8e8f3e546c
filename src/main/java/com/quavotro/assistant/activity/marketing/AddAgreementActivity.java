/*
 * One screen serves both agreements, chosen by whether an ITEMID extra is present. The title, the
 * agreement text, the request path and the single posted parameter all follow that test. submit
 * does nothing until the checkbox is ticked; it then posts and closes on success.
 */
package com.quavotro.assistant.activity.marketing;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs an agreement: with ITEMID (a store, from ShenqingToufangStoreActivity) the application to
 * place on its shopping screen; with unionId and brokerage (from CoalitionAdapter) joining that
 * alliance at its brokerage. The callers reload when it closes.
 */
public class AddAgreementActivity extends BaseActivity {

    /**
     * Non-null selects the screen-placement agreement; null selects the alliance one, which uses
     * unionId.
     */
    private String itemId;
    private String unionId;
    private CheckBox agree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_add_agreement);
        itemId = getIntent().getStringExtra("ITEMID");
        unionId = getIntent().getStringExtra("unionId");
        setTitleStr(itemId != null ? "投放协议" : "商盟协议");
        // In the alliance text set below, brokerage is a fraction: 0.05 becomes 5.0 before
        // Utils.IntFormat, and a missing extra gives 0.
        agree = (CheckBox) findViewById(R.id.agree);
        ((TextView) findViewById(R.id.agreement)).setText(itemId != null
                ? "申请在对方店铺的购物屏投放商品，对方同意后生效；经购物屏成交的订单按对方设置的佣金比例支付佣金。"
                : "加入商盟后，盟友可推广您的商品，成交后您按不低于" + Utils.IntFormat(getIntent().getDoubleExtra("brokerage", 0) * 100) + "%的比例支付佣金。");
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        if (!agree.isChecked()) {
            showToast("请先阅读并同意协议");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (itemId != null) {
            // The store id from ITEMID is sent under the name tenantId.
            params.put("tenantId", itemId);
        } else {
            params.put("unionId", unionId);
        }
        new XRequest(this, itemId != null ? "member/unionscreen/apply.jhtml" : "member/unionmerchant/join.jhtml", "POST", params)
                .setOnRequestListener(new BaseRequestListener<Object>() {
                    @Override
                    public void success(Object data) {
                        // Only the success callback closes the screen; on failure the user stays
                        // on this screen.
                        showToast("签约成功");
                        finish();
                    }

                    @Override
                    public void fail(int code) {
                    }
                }).execute();
    }
}
