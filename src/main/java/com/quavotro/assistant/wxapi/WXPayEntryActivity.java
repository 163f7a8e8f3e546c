/*
 * Receives WeChat payment results and routes the user by payment kind. onCreate and onNewIntent
 * pass the incoming intent to the WeChat API, which calls back onResp. onResp reads the static
 * Constant.WEIXIN_TYPE to choose the follow-up. On success it also closes the screen held in
 * PayActivity.instansce. Every payment response closes this activity.
 */
package com.quavotro.assistant.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.PayActivity;
import com.quavotro.assistant.activity.redEnvelope.RedGiveSuccesActivity;
import com.quavotro.assistant.model.SuccessEvent;
import com.quavotro.assistant.util.WeiXin;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI api;

    /**
     * Action of the broadcast sent only on success for payment kinds outside the three named
     * WEIXIN_ types.
     */
    private static String ACTION_NAME="FINISH_PAY";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        // onNewIntent reuses this instance, so it relies on onCreate having created it first.
        api = WXAPIFactory.createWXAPI(this, WeiXin.APP_ID);
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Storing the new intent keeps getIntent returning the latest result when this activity is
		// reused instead of recreated.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        // Only response type 5 is handled; any other type is ignored and leaves this activity
        // open.
        if (resp.getType() == 5) {//支付
            if (resp.errCode == 0) {//支付成功
                if (Constant.WEIXIN_TYPE == Constant.WEIXIN_RED) {// 支付红包
                    // The red envelope success screen opens with the stored Constant.RED_ID before
                    // both payment screens close.
                    Intent intent = new Intent(this, RedGiveSuccesActivity.class);
                    intent.putExtra("red_id", Constant.RED_ID);
                    startActivity(intent);
                    finish();
                    PayActivity.instansce.finish();
                } else if (Constant.WEIXIN_TYPE == Constant.WEIXIN_AGREEMENT) {// 支付合同
                    EventBus.getDefault().post(new SuccessEvent("pay_success"));
                    finish();
                    PayActivity.instansce.finish();
                    showToast("支付成功", true);
                }else if(Constant.WEIXIN_TYPE==Constant.WEIXIN_TOUFANG){//支付投放
                    EventBus.getDefault().post(new SuccessEvent("pay_success_toufang"));
                    finish();
                    PayActivity.instansce.finish();
                    showToast("支付成功", true);
                } else {// 其他支付
                    PayActivity. instansce.finish();
                    finish();
                    showToast("支付成功", true);
                    //发送广播
                    Intent mIntent = new Intent(ACTION_NAME);
                    // Setting the package limits delivery to receivers inside this app.
                    mIntent.setPackage(getPackageName());
                    sendBroadcast(mIntent);
                }
            } else if (resp.errCode == -1) {//支付失败
                // A red envelope failure closes without a toast.
                if(Constant.WEIXIN_TYPE != Constant.WEIXIN_RED){//除了红包其他支付失败
                    showToast("支付错误！");
                }
                finish();
            } else if (resp.errCode == -2) {
                showToast("用户取消！");
                finish();
            } else {
                showToast("支付错误！");
                finish();
            }
        }
	}
}
