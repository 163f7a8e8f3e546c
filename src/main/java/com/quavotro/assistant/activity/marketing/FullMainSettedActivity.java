/*
 * Sets up a free-shipping rule, meaning an order at or above an entered amount ships free. The
 * screen shows three rule texts, may prefill the amount from the intent, and on confirm checks the
 * stored user role. If the role contains 店主 or 店长 and an amount is entered, a promotion of type
 * "mail" is posted to member/promotion/add.jhtml. On success it opens FullPackageActivity and
 * finishes.
 */
package com.quavotro.assistant.activity.marketing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.SharedUtil;
import com.quavotro.assistant.view.MyTextView;

import java.util.HashMap;
import java.util.Map;

public class FullMainSettedActivity extends BaseActivity {

    private int id;
    /**
     * The amount passed in by the caller; it is put into the input only when a name came with it.
     */
    private String price;
    private String name;

    @BindView(R.id.spend_full_text)
    TextView spendFullText;
    @BindView(R.id.money_unit)
    TextView moneyUnit;
    @BindView(R.id.input_edit)
    EditText inputEdit;
    @BindView(R.id.spend_full_layout)
    RelativeLayout spendFullLayout;
    @BindView(R.id.full_package_activity_rule_1)
    MyTextView fullRule1;
    @BindView(R.id.full_package_activity_rule_2)
    MyTextView fullRule2;
    @BindView(R.id.full_package_activity_rule_3)
    MyTextView fullRle3;
    @BindView(R.id.btn_config)
    Button btnConfig;
    @BindView(R.id.first_use)
    LinearLayout firstUse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_full_main_setted);

        initWidget();
        // The intent is read after initWidget, and it writes into inputEdit, so the views must
        // already be bound.
        getIntentData();
        initEvent();
    }

    private void initEvent() {
        btnConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                configClick();
            }
        });
    }

    private void initWidget() {
        setTitleStr("满包邮");
        fullRule1.setMText(getResources().getString(R.string.full_package_activity_rule_1));
        fullRule2.setMText(getResources().getString(R.string.full_package_activity_rule_2));
        fullRle3.setMText(getResources().getString(R.string.full_package_activity_rule_3));
    }

    private void getIntentData() {
        id = getIntent().getIntExtra("id", 0);
        price = getIntent().getStringExtra("price");
        name = getIntent().getStringExtra("name");

        // The name serves only as a condition here: without it the input stays empty even if a
        // price was passed.
        if(!TextUtils.isEmpty(name)){
            inputEdit.setText(price);
        }
    }

    private void configClick(){
        String roles = SharedUtil.getString("user_role");
        // Roles are matched by substring, so any stored role text that contains either word
        // passes.
        if (roles.contains("店主") || roles.contains("店长")){
            String priceEdit = inputEdit.getText().toString();
            if(!TextUtils.isEmpty(priceEdit)){

                // The promotion name is built from the raw input; entering 99 gives "消费满99元".
                String priceMail = "消费满"+priceEdit+"元";
                Map<String,Object>params=new HashMap<>();
                params.put("type","mail");
                params.put("name",priceMail);
                // The amount is sent as the typed text, with no parsing or range check here.
                params.put("price",priceEdit);
                new XRequest(this, "member/promotion/add.jhtml", "POST", params)
                        .setOnRequestListener(new HttpRequest.OnRequestListener() {
                            @Override
                            public void onSuccess(BaseActivity activity, String result) {
                                showToast("提交成功！");
                                // A new FullPackageActivity is started and this screen is
                                // finished, so going back does not return to the form.
                                Intent intent = new Intent(FullMainSettedActivity.this,FullPackageActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onFail(BaseActivity activity, int code) {

                            }
                        }).execute();
            }else{
                // An empty amount only shows a toast and sends nothing.
                showToast("请输入金额！");
            }
        }else{
            showToast(getResources().getString(R.string.no_permissions_operation));
        }
    }

}
