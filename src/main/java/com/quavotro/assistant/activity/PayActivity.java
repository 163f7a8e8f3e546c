/*
 * Shows one payment order and pays it by a method picked in a dialog. onCreate reads the order
 * number sn and other extras, loads the order from member/payment/view.jhtml into the text views,
 * and routes the three method views and the pay button to onClick. The picker sets method, and pay
 * dispatches on it. 0 asks the server for payment parameters and hands them to WeiXin, 1 asks for
 * a password and posts it to the wallet endpoint, and 2 starts UPPayAssistEx with sn. The
 * UPPayAssistEx result comes back through onActivityResult and is shown in an alert dialog.
 */
package com.quavotro.assistant.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.redEnvelope.RedGiveSuccesActivity;
import com.quavotro.assistant.activity.yp.PartnerActivity;
import com.quavotro.assistant.activity.yp.dianpu.StoreStateActivity;
import com.quavotro.assistant.dialog.EditPwdDialog;
import com.quavotro.assistant.dialog.SelectPaymentDialog;
import com.quavotro.assistant.model.SuccessEvent;
import com.quavotro.assistant.model.monitor.Payment;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Base64Util;
import com.quavotro.assistant.util.MD5;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.util.WeiXin;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.sn)
    TextView tv_sn;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.value)
    TextView tv_value;
    @BindView(R.id.wx)
    TextView tv_wx;
    @BindView(R.id.ye)
    TextView tv_ye;
    @BindView(R.id.pay)
    Button pay;
    private int method = 0;  //0微信 1余额 2银联
    /**
     * Read from the type extra with a default of 0; here it only decides whether tv_wx is enabled.
     */
    private int type = 0;
    private String sn;
    /**
     * Filled when the order details load, and null until then.
     */
    private Payment payment;
    @BindView(R.id.bank)
    TextView bank;
    /**
     * Created on first use and reused afterward, so its confirm listener is attached once.
     */
    private SelectPaymentDialog selectPaymentDialog;
    /**
     * Static handle to the most recently created instance, set in onCreate.
     */
    public static PayActivity instansce;
    /**
     * Read from the id extra, -1 when absent; it is only forwarded to RedGiveSuccesActivity after
     * a wallet payment succeeds.
     */
    private long hongbaoId;
    private EditPwdDialog editPwdDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_pay);
        getExtra();
        setTitleStr("付款订单");
        instansce = this;
        // All four ids go to onClick: the three method views open the picker, and pay starts the
        // payment.
        bindOnClick(null, new int[]{R.id.wx, R.id.ye, R.id.pay, R.id.bank}, this);
        // tv_wx is enabled only when the type extra is 0 or absent.
        tv_wx.setEnabled(type == 0);
        view();
        // Only tv_wx's visibility is set here, and since method starts at 0 it is shown; the other
        // two method views keep their layout visibility until a choice is confirmed.
        choose();
        //添加销毁界面方法类
        Utils.addDestoryActivity(this);
    }

    // 获取传入参数
    private void getExtra() {
        // Missing extras give -1 for id, 0 for type and null for sn.
        hongbaoId = getIntent().getLongExtra("id", -1);
        type = getIntent().getIntExtra("type", 0);
        sn = getIntent().getStringExtra("sn");
    }

    @Override
    public void onClick(View v) {
        // All three method views open the same picker, because the confirmed choice, not the
        // tapped view, sets method.
        switch (v.getId()) {
            case R.id.wx: //微信
            case R.id.ye: //余额
            case R.id.bank://银行卡
                showDialog();
                break;
            case R.id.pay:
                pay();
                break;
        }
    }

    //显示银行卡支付微信选择框
    private void showDialog() {
        if (selectPaymentDialog == null) {
            selectPaymentDialog = new SelectPaymentDialog(PayActivity.this, new SelectPaymentDialog.ConfirmListener() {
                @Override
                public void confirm(int paytype) {
                    // After a choice exactly one method view stays visible; for example paytype 2
                    // leaves only bank shown. A paytype outside 0 to 2 hides all three, and pay
                    // then matches no branch.
                    method = paytype;
                    tv_wx.setVisibility(method == 0 ? View.VISIBLE : View.GONE);
                    tv_ye.setVisibility(method == 1 ? View.VISIBLE : View.GONE);
                    bank.setVisibility(method == 2 ? View.VISIBLE : View.GONE);
                }
            });
        }
        selectPaymentDialog.show();
    }

    // 获取订单详情
    private void view() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sn", sn);
        new XRequest(this, "member/payment/view.jhtml", "POST", params)
                .setOnRequestListener(new BaseRequestListener<Payment>() {
                    @Override
                    public void success(Payment s) {
                        // success receives a Payment, and the screen shows its sn, memo and
                        // amount, with the amount passed through Utils.IntFormat and prefixed with
                        // ￥.
                        payment = s;
                        tv_sn.setText(s.sn);
                        detail.setText(s.memo);
                        tv_value.setText("￥" + Utils.IntFormat(payment.amount));
                    }

                    @Override
                    public void fail(int code) {
                    }
                }).execute();
    }

    private void choose() {
        tv_wx.setVisibility(method == 0 ? View.VISIBLE : View.GONE);
    }

    private void pay() {
        if (method == 0) {
            wx();
        } else if (method == 1) {
            if (editPwdDialog == null) {
                editPwdDialog = new EditPwdDialog();
            }
            // onSubmit starts the wallet request and dismisses the dialog at once, before the
            // response arrives.
            editPwdDialog.showDialog(getSupportFragmentManager(), new EditPwdDialog.OnSubmitLstener() {
                @Override
                public void onSubmit(String pwd) {
                    ye(pwd);
                    editPwdDialog.dismiss();
                }
            });
        } else if (method == 2) {
            bankPay();
        }
    }

    // 余额支付
    private void ye(String pwd) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sn", sn);
        // The password is sent as its MD5 digest passed through Base64Util.encode.
        String md5Pas = MD5.Md5(pwd);
        params.put("password", Base64Util.encode(md5Pas));
        new XRequest(this, "member/payment/wallet.jhtml", "POST", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {

                    @Override
                    public void onSuccess(BaseActivity activity, String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // The response must hold a message object with type and content; a
                            // missing key throws JSONException, which is only printed.
                            String type = object.getJSONObject("message").getString("type");
                            String content = object.getJSONObject("message").getString("content");
                            // On success, Constant.WEIXIN_TYPE picks the follow-up: WEIXIN_RED
                            // opens RedGiveSuccesActivity, WEIXIN_AGREEMENT posts pay_success, and
                            // WEIXIN_TOUFANG posts pay_success_toufang; any other value leaves
                            // this screen open.
                            if (type.equals("success")) {
                                if (Constant.WEIXIN_TYPE == Constant.WEIXIN_RED) {
                                    Intent intent = new Intent(PayActivity.this, RedGiveSuccesActivity.class);
                                    intent.putExtra("red_id", Constant.RED_ID);
                                    intent.putExtra("hongbaoId", hongbaoId);
                                    startActivity(intent);
                                    finish();
                                } else if (Constant.WEIXIN_TYPE == Constant.WEIXIN_AGREEMENT) {
                                    EventBus.getDefault().post(new SuccessEvent("pay_success"));
                                    showToast("支付成功", true);
                                    String intent = getIntent().getStringExtra("intent");
                                    // The intent and store extras are checked separately, so both
                                    // screens can be started before this one finishes.
                                    if (intent != null) { // 团队合作
                                        Intent i = new Intent(PayActivity.this, PartnerActivity.class);
                                        startActivity(i);
                                    }
                                    String store = getIntent().getStringExtra("store"); //店铺
                                    if (store != null) {
                                        Intent intent1 = new Intent(PayActivity.this, StoreStateActivity.class);
                                        startActivity(intent1);
                                    }
                                    finish();
                                } else if (Constant.WEIXIN_TYPE == Constant.WEIXIN_TOUFANG) {
                                    EventBus.getDefault().post(new SuccessEvent("pay_success_toufang"));
                                    finish();
                                    showToast("支付成功", true);
                                }
                            } else {
                                // Any type other than success shows the server's content text and
                                // keeps the screen open.
                                showToast(content);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {

                    }
                }).execute();
    }

    // 微信
    private void wx() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sn", sn);
        params.put("paymentPluginId", "weixinNativePayPlugin");
        new XRequest(this, "member/payment/weixin.jhtml", "POST", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {

                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        PayReq payReq = new PayReq();
                        try {
                            // The data field holds a JSON string that is parsed a second time, and
                            // its seven keys fill the PayReq; a missing key lands in the catch and
                            // no payment starts.
                            String data = new JSONObject(result).getString("data");
                            JSONObject json = new JSONObject(data);
                            payReq.sign = json.getString("sign");
                            payReq.timeStamp = json.getString("timestamp");
                            payReq.nonceStr = json.getString("noncestr");
                            payReq.partnerId = json.getString("partnerid");
                            payReq.prepayId = json.getString("prepayid");
                            payReq.packageValue = json.getString("package");
                            payReq.appId = json.getString("appid");
                            wx(payReq);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {

                    }
                }).execute();
    }

    /**
     * Before handing the request to WeiXin, finishes the open WalletRechargeActivity instance when
     * WeiXin.PAY_STATUS equals WEIXIN_CHONGZHI.
     */
    private void wx(PayReq req) {
        // 关闭充值界面
        if (WeiXin.PAY_STATUS == WeiXin.WEIXIN_CHONGZHI) {
            if (WalletRechargeActivity.instens != null) {
                WalletRechargeActivity.instens.finish();
            }
        }
        new WeiXin(PayActivity.this).weixinPay(req);
    }

    // 银联支付(银行卡)
    private void bankPay() {
        // The outcome returns through onActivityResult as the pay_result extra.
        UPPayAssistEx.startPay(PayActivity.this, null, null, sn, "01");
    }

    private boolean verify(String msg, String sign64, String mode) {
        return true;
    }

    int startpay(Activity activity, String tn, int serverIdetify) {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // msg stays empty when pay_result is none of success, fail or cancel, and the dialog then
        // shows no message.
        String msg = "";
        // 银联支付控件返回的支付结果
        if (data == null) {
            // A null result intent returns without showing any dialog.
            return;
        }
        String str = data.getExtras().getString("pay_result");
        // The pay_result values are matched ignoring case.
        if (str.equalsIgnoreCase("success")) {
            // When result_data is present, the message depends on verify over its data and sign
            // fields; without it, success is reported directly. A JSON error there leaves msg
            // empty.
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    boolean ret = verify(dataOrg, sign, "01");
                    if (ret) {
                        // 验证通过后，显示支付结果
                        msg = "支付成功！";
                    } else {
                        // 验证不通过后的处理
                        msg = "支付失败！";
                    }
                } catch (JSONException e) {
                }
            } else {
                msg = "支付成功！";
            }
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }

        // The alert is shown for every non-null result, including ones that matched no case.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
