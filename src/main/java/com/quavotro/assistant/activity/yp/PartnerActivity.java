/*
 * Shows the partner program and lets the member pay to join. The status is first taken from the
 * "ispartner" extra. It is then replaced by the server's view, which also fills in the fee and
 * three description texts. pay posts an empty form. On a success message it sets
 * Constant.WEIXIN_TYPE, passes the returned "data" to PayActivity as "sn", and closes this screen.
 */
package com.quavotro.assistant.activity.yp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.PayActivity;
import com.quavotro.assistant.model.info.PartnerEntry;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团队合作（合伙人）：开通条件、销售制度、费用和状态（ispartner：none、wait、success、expire）；
 * 未开通、待付款或已过期时可付费开通，付款成功后 PayActivity 再打开这里
 */
public class PartnerActivity extends BaseActivity {

    private TextView status;
    private TextView fee;
    private TextView open;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_partner);
        setTitleStr("团队合作");
        status = (TextView) findViewById(R.id.tv_status);
        fee = (TextView) findViewById(R.id.tv_fee);
        open = (TextView) findViewById(R.id.tv_open);
        // The status is shown from the launching intent at once. A null or unknown value reads as
        // 未开通 until the server replies.
        showStatus(getIntent().getStringExtra("ispartner"));
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        new XRequest(this, "member/partner/view.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                PartnerEntry entry = new Gson().fromJson(result, PartnerEntry.class);
                // getDate is checked before any use. When it is absent the server message is
                // toasted and the earlier status stays.
                if (entry.getDate() == null) {
                    showToast(entry.getMessage().getContent());
                    return;
                }
                showStatus(entry.getDate().getStatus());
                // The fee is formatted by Utils.IntFormat and prefixed with the yuan sign.
                fee.setText("￥" + Utils.IntFormat(entry.getDate().getPartnerFee()));
                ((TextView) findViewById(R.id.tv_open_des)).setText(entry.getDate().getOpenDes());
                ((TextView) findViewById(R.id.tv_sale_des)).setText(entry.getDate().getSaleDes());
                ((TextView) findViewById(R.id.tv_add_des)).setText(entry.getDate().getAddPartnerDes());
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
            }
        }).execute();
    }

    /**
     * Any state other than success, wait or expire, null included, reads 未开通. The open button is
     * hidden only for success, so members who are waiting or expired can pay again.
     */
    private void showStatus(String state) {
        status.setText("success".equals(state) ? "已开通" : "wait".equals(state) ? "待付款"
                : "expire".equals(state) ? "已过期" : "未开通");
        open.setVisibility("success".equals(state) ? View.GONE : View.VISIBLE);
    }

    private void pay() {
        // The form is empty; nothing in it says what is being paid for.
        new XRequest(this, "member/partner/payment.jhtml", "POST", new java.util.HashMap<String, Object>())
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // A missing message, type or content throws JSONException and ends in
                            // the 获取失败 toast.
                            if (!"success".equals(json.getJSONObject("message").getString("type"))) {
                                showToast(json.getJSONObject("message").getString("content"));
                                return;
                            }
                            // Written to a shared static before PayActivity starts.
                            Constant.WEIXIN_TYPE = Constant.WEIXIN_AGREEMENT;
                            Intent intent = new Intent(PartnerActivity.this, PayActivity.class);
                            // A missing "data" also throws here, before anything is started.
                            intent.putExtra("sn", json.getString("data"));
                            intent.putExtra("type", 0);
                            intent.putExtra("intent", "partner");
                            startActivity(intent);
                            // This screen closes, so leaving the payment screen does not return to
                            // its old status.
                            finish();
                        } catch (JSONException e) {
                            showToast("获取失败");
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                    }
                }).execute();
    }
}
