/*
 * Shows the current tenant's commission settings as two percentages and opens an editor for either
 * one. onCreate binds the two labels and gives each a click that calls set with a type: 1 for
 * union, 0 for promotion. It then calls load to fetch the settings for the logged-in user's
 * tenant. The fetched or edited BenefitEntity is kept in benefit and drawn by setValue, which
 * multiplies the stored fractions by 100 before formatting them.
 */
package com.quavotro.assistant.activity.marketing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.BenefitEntity;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.UserManager;
import com.quavotro.assistant.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class BenefitActivity extends BaseActivity {

    private TextView union;
    private TextView promotion;
    private BenefitEntity benefit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_benefit);
        setTitleStr("代理佣金");
        union = (TextView) findViewById(R.id.union);
        promotion = (TextView) findViewById(R.id.promotion);
        union.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                set(1);
            }
        });

        promotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                set(0);
            }
        });

        load();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the editor opened by set. Only an OK result replaces benefit with the
        // edited entity.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            benefit = (BenefitEntity) data.getSerializableExtra("benefit");
            setValue();
        }
    }

    private void set(int type) {
        // If load has not succeeded yet, the editor gets a fresh entity with a brokerage of 0.01,
        // instead of a null extra.
        if (benefit == null) {
            benefit = new BenefitEntity();
            benefit.setBrokerage(0.01f);
        }
        Intent intent = new Intent(this, BenefitSettingActivity.class);
        intent.putExtra("benefit", benefit);
        intent.putExtra("type", type);
        startActivityForResult(intent, 1);
    }

    private void load() {
        Map<String, Object> params = new HashMap<>();
        // The tenant id is sent as a string.
        params.put("id", "" + UserManager.getUser().getTenant().getId());
        XRequest xRequest = new XRequest(this, "member/extension/view.jhtml", "GET", params);
        xRequest.setOnRequestListener(new BaseRequestListener<BenefitEntity>() {
            @Override
            public void success(BenefitEntity result) {
                benefit = result;
                setValue();
            }

            @Override
            public void fail(int errorCode) {

            }
        }).execute();
    }

    private void setValue() {
        // The agency percentage appears only when union is enabled. Otherwise the label shows
        // fixed text.
        union.setText(benefit.isUnion() ? Utils.toIntString(benefit.getAgency() * 100) + " %" : "未开启");
        // The brokerage percentage is always shown, whatever the union setting.
        promotion.setText(Utils.toIntString(benefit.getBrokerage() * 100) + " %");
    }
}
