/*
 * Shows the member's wallet balances and starts a recharge of a typed amount. onCreate lays out
 * the screen, publishes the instance in the static instens, finds the views and loads balances
 * with a GET. The submit button is enabled only while the amount field holds text. Submitting
 * POSTs the amount and, when the server reports success, sets a recharge value in
 * WeiXin.PAY_STATUS and opens PayActivity with the returned order number.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.model.ChongZhiEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.util.WeiXin;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletRechargeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static WalletRechargeActivity instens = null;

    private TextView remain;
    private TextView keti;
    private EditText value;
    private Button submit;
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_wallet_recharge);
        instens =this;
        // initUI must run before setOnListener below, because the listener setup dereferences
        // value and submit, which initUI finds.
        initUI();
        Utils.addDestoryActivity(this);
        setOnListener();
    }



    private void initUI() {
        setTitleStr("充值");
        remain = (TextView) findViewById(R.id.remain);
        value = (EditText) findViewById(R.id.value);
        submit = (Button) findViewById(R.id.submit);
        keti = (TextView) findViewById(R.id.keti);
        // The views are found just above, so value and submit are already set when the listeners
        // are attached.
        setOnListener();
        initData();
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        // The params map is empty, so the request carries no extra values.
        XRequest request = new XRequest(this, "member/balance/owner.jhtml", "GET", params);
        request.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity context, String response) {
                // The response is parsed into ChongZhiEntity; remain shows the balance and keti
                // the withdrawable balance, each formatted by Utils.IntFormat.
                ChongZhiEntity entity = new Gson().fromJson(response,ChongZhiEntity.class);
                remain.setText(Utils.IntFormat(entity.getData().getBalance()));
                keti.setText(Utils.IntFormat(entity.getData().getWithdrawBalance()));
            }

            @Override
            public void onFail(BaseActivity context, int code) {

            }
        }).execute();
    }

    private void setOnListener() {
        value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The enabled state follows the field on every change: typing "5" enables submit,
                // and clearing the field disables it.
                if(value.getText().toString().length()>0){
                    submit.setEnabled(true);
                }else{
                    submit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    private void submit() {
        // The text is trimmed and parsed with 0.0 as the fallback, so the check below also catches
        // any input that falls back to 0.0.
        double amount = Utils.toDouble(value.getText().toString().trim(), 0.0);
        // An amount of 0 or less is rejected with a toast and no request is sent; for example "0"
        // gives 0.0 and stops here, while "50" sends an amount of 50.0.
        if (amount <= 0){
            showToast("请输入有效的充值金额！");
        }else{
            Map<String, Object> params = new HashMap<>();
            params.put("amount",amount);
            XRequest request = new XRequest(WalletRechargeActivity.this, "member/payment/fill/owner.jhtml", "POST", params);
            request.setOnRequestListener(new HttpRequest.OnRequestListener() {
                @Override
                public void onSuccess(BaseActivity context, String response) {

                    try {
                        // The response is expected to hold message.type, message.content and data;
                        // for example type "success" with data "A1" opens PayActivity with sn "A1"
                        // and type 1, and any other type shows the content as a toast.
                        JSONObject obj = new JSONObject(response);
                        String type = obj.getJSONObject("message").getString("type");
                        String msg = obj.getJSONObject("message").getString("content");
                        String data = obj.getString("data");
                        if(type.equals("success")) {
                            // The shared pay status is set to the recharge value before
                            // PayActivity is started.
                            WeiXin.PAY_STATUS = WeiXin.WEIXIN_CHONGZHI;
                            Intent intent1 = new Intent(WalletRechargeActivity.this, PayActivity.class);
                            intent1.putExtra("sn", data);
                            intent1.putExtra("type", 1);
                            startActivity(intent1);
                        }else{
                            showToast(msg);
                        }

                    } catch (JSONException e) {
                        // A missing key or a body that is not JSON ends up here and shows a
                        // failure toast.
                        showToast("获取失败");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(BaseActivity context, int code) {

                }
            }).execute();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer instance that has already replaced the
        // handle keeps it.
        if (instens == this) {
            instens = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
    }

}
