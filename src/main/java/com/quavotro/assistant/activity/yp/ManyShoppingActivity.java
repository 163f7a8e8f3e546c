/*
 * Shows the member's partner orders from a single request. When the list comes back empty, it
 * shows a MakeMoneyDialog and passes this activity as the listener. The dialog's button arrives in
 * onClick, which dismisses the dialog and opens ShareWebActivity.
 */
package com.quavotro.assistant.activity.yp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.ypadapter.ManyShopAdapter;
import com.quavotro.assistant.dialog.MakeMoneyDialog;
import com.quavotro.assistant.model.info.ManyShopEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;

import java.util.List;

/**
 * 我的众卖：分享的商品成交的订单和每单赚的钱；还没有订单时用 MakeMoneyDialog 引导去分享商品
 */
public class ManyShoppingActivity extends BaseActivity implements MakeMoneyDialog.LeaveMyDialogListener {

    /**
     * Assigned only when the order list is empty. onClick dismisses this instance.
     */
    private MakeMoneyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_many_shopping);
        setTitleStr("我的众卖");
        final ListView list = (ListView) findViewById(R.id.lv_many_shop);
        new XRequest(this, "member/tradePartner/list.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                List<ManyShopEntity> orders = Utils.getListFromMixedData(activity, result, ManyShopEntity.class);
                // The adapter is set even for an empty list, so the view always reflects the
                // latest reply.
                list.setAdapter(new ManyShopAdapter(activity, orders));
                if (orders.isEmpty()) {
                    // This activity is the listener, so the dialog's button calls onClick below.
                    dialog = new MakeMoneyDialog(activity, R.style.Dialog, ManyShoppingActivity.this);
                    dialog.show();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("请检查网络");
            }
        }).execute();
    }

    /**
     * 去赚钱：打开可分享的众卖商品
     */
    @Override
    public void onClick(View view, MakeMoneyDialog makeMoneyDialog) {
        // Dismissed before leaving so it does not stay attached to this activity's window.
        dialog.dismiss();
        startActivity(new Intent(this, ShareWebActivity.class));
    }
}
