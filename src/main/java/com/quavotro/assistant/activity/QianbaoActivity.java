/*
 * Shows wallet balances fetched from the server and routes taps to the recharge, bank-card, bill
 * and transfer-out screens. onCreate sets the layout, binds the view fields, attaches click
 * handlers and loads data. onResume loads again, so the figures are current whenever the screen
 * returns to the front. The cash balance from the latest response is kept in canOutBanance and
 * passed to the transfer screen.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.yp.BankListActivity;
import com.quavotro.assistant.model.QianBaoEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class QianbaoActivity extends BaseActivity {

    @BindView(R.id.tv_dqye)
    TextView tvDqye;
    @BindView(R.id.tv_ktxje)
    TextView tvKtxje;
    @BindView(R.id.tv_djje)
    TextView tvDjje;
    @BindView(R.id.tv_cz)
    TextView tvCz;
    @BindView(R.id.tv_zc)
    TextView tvZc;
    @BindView(R.id.ll_yh)
    LinearLayout llYh;
    @BindView(R.id.ll_zd)
    LinearLayout llZd;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_yhk)
    TextView tvYhk;
    /**
     * Formatted cash balance from the most recent successful load; it is null until one arrives,
     * so ZhuanchuActivity receives a null balance extra if opened earlier.
     */
    private String canOutBanance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_qianbao);
        setTitleStr("钱包");
        // Binding follows setbodyView because the fields point into that layout. It precedes
        // initOwnView, which calls setOnClickListener on those fields.
        ButterKnife.bind(this);
        initOwnView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first launch onResume follows onCreate, so initData runs twice then; later calls
        // refresh the figures after returning from the recharge, bank list, bill or transfer
        // screens.
        initData();
    }

    private void initOwnView() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QianbaoActivity.this, WalletRechargeActivity.class);
                // The three screens started for a result share request code 1; the balances are
                // refreshed by onResume when they return.
                startActivityForResult(intent, 1);
            }
        });
        llYh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QianbaoActivity.this, BankListActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        llZd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QianbaoActivity.this, BillActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        tvZc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this screen gets the balance, passed as the "balance" extra with the same
                // formatting as the displayed cash figure.
                Intent intent = new Intent(QianbaoActivity.this, ZhuanchuActivity.class);
                intent.putExtra("balance",canOutBanance);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        // The request carries an empty parameter map.
        new XRequest(this, "member/wallet/view.jhtml",
                "GET", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        // The response must contain a data object, since each line below calls
                        // getData() on the parsed entity.
                        QianBaoEntity qianBaoEntity = new Gson().fromJson(result, QianBaoEntity.class);
                        tvDqye.setText(Utils.IntFormat(qianBaoEntity.getData().getBalance()));
                        tvDjje.setText(Utils.IntFormat(qianBaoEntity.getData().getFreezeBalance()));
                        // The cash balance fills both the withdrawable text and canOutBanance, so
                        // the transfer screen gets the same figure the user sees.
                        canOutBanance =  Utils.IntFormat(qianBaoEntity.getData().getCashBalance());
                        tvKtxje.setText(Utils.IntFormat(qianBaoEntity.getData().getCashBalance()));
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {

                    }
                }).execute();


    }
}
