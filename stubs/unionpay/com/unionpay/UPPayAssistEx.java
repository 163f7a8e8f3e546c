// Stand-in for the UnionPay payment plugin (com.unionpay, not served): a pay request answers unpaid.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

/**
 * Stand-in for UnionPay's entry point. startPay opens the plugin's screen (uppay.PayActivity, which
 * the app's manifest names), which answers at once as a user who backs out: pay_result "cancel",
 * through the caller's onActivityResult.
 */
public class UPPayAssistEx {

    public static final int REQUEST_CODE = 10;

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        activity.startActivityForResult(new Intent(activity, PayActivity.class)
                .putExtra("tn", orderInfo).putExtra("mode", mode), REQUEST_CODE);
        return 0;
    }
}
