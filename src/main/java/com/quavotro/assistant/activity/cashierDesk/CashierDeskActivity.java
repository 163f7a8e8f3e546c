/*
 * Drives a cashier screen with an amount field typed through a custom keyboard, today's and
 * yesterday's takings with a trend icon, and a refund flow. Three payment keys each ask for camera
 * permission and then open the scan screen with the amount and a payment code. The refund key
 * opens a code-scanning screen. Its result is resolved by the server into a serial number,
 * refunded, and then polled through the handler until a final state. Totals reload on every resume
 * and after a successful refund, and a bus event clears the amount after a payment succeeds.
 */
package com.quavotro.assistant.activity.cashierDesk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.lk.BillDetailsActivity;
import com.quavotro.assistant.events.MessageEvent;
import com.quavotro.assistant.model.CashierDeskNewEntity;
import com.quavotro.assistant.model.info.BackMoneyInfo;
import com.quavotro.assistant.model.info.SaoMaInfo;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.KeyboardUtil;
import com.quavotro.assistant.util.MD5;
import com.quavotro.assistant.util.UserManager;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.MyKeyBoardView;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CashierDeskActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_money_today)
    TextView tvMoneyToday;
    @BindView(R.id.iv_money_state)
    ImageView ivMoneyState;
    @BindView(R.id.tv_money_yesterday)
    TextView tvMoneyYesterday;
    @BindView(R.id.ll_above)
    LinearLayout llAbove;
    @BindView(R.id.price)
    EditText price;
    @BindView(R.id.ll_middle)
    LinearLayout llMiddle;
    @BindView(R.id.keyboard_view)
    MyKeyBoardView keyboardView;
    /**
     * Created by refund(String) and closed by whichever refund or polling callback reaches a final
     * outcome, so queryRefund relies on refund(String) having run first.
     */
    private LoadingDialog dialog;
    /**
     * Request code for the refund scanning screen. onActivityResult routes it to refund(Intent),
     * while code 1 there reloads the totals instead.
     */
    private static final int REQUEST_CODE = 0;
    /**
     * Built on the main thread with no looper argument, so its messages run there. Each message
     * carries a serial number under "no" and triggers one refund status query, which may post
     * another message, forming the polling loop.
     */
    private  Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String sn = msg.getData().getString("no");
            queryRefund(sn);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_cashier_desk);
        // Paired with the unregister in onDestroy; without it onMessageEvent would never receive
        // payment-success events.
        EventBus.getDefault().register(this);
        setTitleStr("收银台");
        // This activity is passed as the listener; the title-bar action is then handled in
        // onClick.
        setMTvState("收银明细", this);
        setLinstener();
        KeyboardUtil keyboardUtil = new KeyboardUtil(this);
        // The custom keyboard types into price, and setClick then wires its four action keys.
        keyboardUtil.attachTo(price);
        setClick(keyboardUtil);
    }

    private void setClick(KeyboardUtil keyboardUtil) {
        // Each payment key passes its code (1, 2 or 3) through the permission check to scan(),
        // which forwards it to the scan screen as the "payment" extra.
        keyboardUtil.setOnOkClickWeixin(new KeyboardUtil.OnOkClickWeixin() {
            @Override
            public void onOkClick() {
                //微信收款
                checkCameraPermission(1);
            }
        });
        //支付宝收款
        keyboardUtil.setOnOkClickZhifubao(new KeyboardUtil.OnOkClickZhifubao() {
            @Override
            public void onOkClick() {
                checkCameraPermission(2);
            }
        });
        //会员卡收款
        keyboardUtil.setOnOkClickHuiYuanKa(new KeyboardUtil.OnOkClickHuiYuanKa() {
            @Override
            public void onOkClick() {
                checkCameraPermission(3);
            }
        });

        //退款
        keyboardUtil.setOnOkClickTuikuan(new KeyboardUtil.OnOkClickTuikuan() {
            @Override
            public void onOkClick() {
                // The result comes back to onActivityResult under REQUEST_CODE and is handled by
                // refund(Intent).
                Intent intent = new Intent(CashierDeskActivity.this, BackMoeyActivity.class);
                startActivityForResult(intent, REQUEST_CODE);



            }
        });
    }

    private void setLinstener() {

        //输入小数点和判断验证
        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                CharSequence s = charSequence;
                if (s.toString().contains(".")) {
                    // Keeps at most two decimals. For "12.345" the dot is at index 2 and 6 - 1 - 2
                    // = 3 digits follow, so the text is cut to index 5, giving "12.34", with the
                    // cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        price.setText(s);
                        price.setSelection(s.length());
                    }
                }
                //判断第一个字符是不是点，如果是，在它前面加0
                if (s.toString().trim().startsWith(".")) {
                    s = "0" + s;
                    price.setText(s);
                    price.setSelection(2);
                }

                // A leading zero must be followed by a dot, so "05" is cut back to "0" while "0.5"
                // is left alone. Each setText re-runs this watcher on the new text, and that pass
                // finds nothing more to change.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        price.setText(s.subSequence(0, 1));
                        price.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    //初始化数据

    private void initData() {
        // No parameters are sent; the response supplies both daily totals.
        Map<String, Object> p = new HashMap<>();

        XRequest request = new XRequest(this, "member/cashier/list.jhtml", "GET", p);
        request.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {

                CashierDeskNewEntity entity = new Gson().fromJson(result, CashierDeskNewEntity.class);
                tvMoneyToday.setText( Utils.doubleTo2Str(entity.getData().getTodayCollection()));
                String Yesterdaymoney = Utils.doubleTo2Str(entity.getData().getYesterdayCollection());


                // Today's value is parsed back from the label just set, and yesterday's is parsed
                // before the unit suffix is appended, so both compare as plain numbers.
                Double todayMoney = Double.parseDouble(tvMoneyToday.getText().toString());
                Double yesterdayMoney = Double.parseDouble(Yesterdaymoney);
                tvMoneyYesterday.setText(Yesterdaymoney + "元");
                // Picks the trend icon: today 120.50 against yesterday 98.00 shows the upward
                // image, a lower total shows the downward one, and equal totals show the third.
                if (todayMoney > yesterdayMoney) {
                    ivMoneyState.setImageResource(R.drawable.xiangshang);
                } else if (todayMoney < yesterdayMoney) {
                    ivMoneyState.setImageResource(R.drawable.xiangxia);
                } else if (todayMoney.doubleValue() == yesterdayMoney.doubleValue()) {
                    ivMoneyState.setImageResource(R.drawable.chipin);
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
            }
        });
        request.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish:

                // Closing through the title bar reports a cancelled result to the caller.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_state:
                ChangeActivity(BillDetailsActivity.class);
                break;

        }
    }

    /**
     * 扫码收款
     *
     * @param payment 收款方式
     */
    public void scan(int payment) {
        Utils.setPricePoint(price);
        final String amount = price.getText().toString().trim();
        // Checks run in order: empty text, then more than 20000, then a value within 0.0000001 of
        // zero, so "0" or "0.00" is rejected. Only an amount passing all three opens the scan
        // screen, with the trimmed string as "amount".
        if (TextUtils.isEmpty(amount)) {
            showToast("请输入收款金额！");
        } else if ((Double.parseDouble(amount)) > 20000) {
            showToast("最大交易限额20000元");
        } else if (Math.abs(Double.parseDouble(amount)) < 0.0000001) {
            showToast("输入金额不正确");
        } else {
            Intent intent = new Intent(this, PayScanActivity2.class);
            intent.putExtra("amount", amount);
            intent.putExtra("payment", payment);
            startActivity(intent);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:  //退款
                // data may be null when the scan screen returns without an intent; refund(Intent)
                // checks for that.
                refund(data);
                break;
            case 1:
                // Request code 1 only refreshes the daily totals.
                initData();
                break;
        }
    }


    private void refund(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {

                // result_type 1 carries the scanned code in result_string, and 2 means the scan
                // could not be decoded. Any other value, or a missing intent or bundle, is
                // ignored.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");


                    Map<String, Object> p = new HashMap<>();
                    p.put("bcode", result);

                    // The scanned code is first resolved by the server. Only a successful answer
                    // whose data type is "refund" yields the serial number passed to
                    // refund(String).
                    XRequest request = new XRequest(CashierDeskActivity.this, "scan.jhtml", "GET", p);

                    request.setOnRequestListener(new HttpRequest.OnRequestListener() {
                        @Override
                        public void onSuccess(BaseActivity activity, String result) {

                            SaoMaInfo info = new Gson().fromJson(result, SaoMaInfo.class);
                            if (info.getMessage().getType().equals("success")) {
                                String type = info.getData().getType();
                                final String no = info.getData().getNo();
                                if (type.equals("refund")) {

                                    refund(no);

                                } else {
                                    showToast("请扫描正确的退货码");
                                }
                            } else {
                                showToast(info.getMessage().getContent());
                            }
                        }

                        @Override
                        public void onFail(BaseActivity activity, int code) {
                            activity.showToast("解析二维码失败");
                        }
                    });
                    request.execute();
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(CashierDeskActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        initData();

    }

    /**
     * 权限申请
     */
    private void checkCameraPermission(final int payment) {

        Dexter.withActivity(this)
                .withPermission("android.permission.CAMERA")
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        scan(payment);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        showDeniedDialog("此功能需要调用照相机");

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, final PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    //退款申请接口


    private void refund(String no) {
        // Stays up across the refund call and every polling round until a final state closes it.
        dialog = new LoadingDialog(this);
        dialog.setLoadingText("正在退款,请稍等...");
        dialog.show();
        long id = UserManager.getUser().getTenant().getId();
        Map<String, Object> p = new HashMap<>();
        p.put("tenantId", id);
        // The request is signed with an MD5 of tenant id, serial number and a fixed suffix joined
        // as one string; queryRefund builds the same key.
        p.put("key", MD5.Md5(id + no + "YOUR_SIGN_SALT"));
        p.put("transactionSn", no);

        XRequest request = new XRequest(this, "aliwx/refund.jhtml", "POST", p);
        request.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(result);
                    if (obj.getJSONObject("message").getString("type").equals("success")) {
                        // Result state "0000" means the refund was accepted. Its result_sn starts
                        // polling through the handler, and the dialog is left open for it.
                        if (obj.getJSONObject("data").getString("result_state").equals("0000")) {


                            String sn = obj.getJSONObject("data").getString("result_sn");

                            // 轮询退款结果
                            Message message = Message.obtain();
                            Bundle bundle = new Bundle();
                            bundle.putString("no", sn);
                            message.setData(bundle);
                            // The query is started from the message queue through the handler, not
                            // by a direct call to queryRefund.
                            handler.sendMessage(message);

                        } else {
                            showToast(obj.getJSONObject("data").getString("result_msg"));
                            dialog.close();
                        }
                    } else {
                        dialog.close();
                        showToast(obj.getJSONObject("message").getString("content"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                activity.showToast("数据解析异常");
                dialog.close();
            }
        });

        request.execute();
    }

    // 加签查询退款结果
    private void queryRefund(final String no) {

        long id = UserManager.getUser().getTenant().getId();
        Map<String, Object> p = new HashMap<>();
        p.put("tenantId", id);
        p.put("key", MD5.Md5(id + no + "YOUR_SIGN_SALT"));
        p.put("paySn", no);

        XRequest request = new XRequest(this, "aliwx/queryRefund.jhtml", "POST", p);
        request.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {

                BackMoneyInfo info = new Gson().fromJson(result, BackMoneyInfo.class);
                if (info.getMessage().getType().equals("success")) {

                    String state = info.getData().getResult_state();

                    // States are matched with contains. "0000" is success: totals reload, the
                    // amount is cleared and the dialog closes. "0001" is failure. Anything else
                    // re-queues the same serial number for another query at once, so polling ends
                    // only on one of these two states, a non-success message or a request failure.
                    if (state.contains("0000")) {
                        // 成功
                        initData();
                        price.setText("");
                        showToast("退款成功");
                        dialog.close();

                    } else if (state.contains("0001")) {
                        showToast("退款失败");
                        dialog.close();
                    } else {

                        Message message1 = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putString("no", no);
                        message1.setData(bundle);
                        handler.sendMessage(message1);
                    }
                } else {
                    dialog.close();
                    showToast(info.getMessage().getContent());
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                dialog.close();
                activity.showToast("数据解析异常");
            }
        });

        request.execute();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the activity without setting a result, unlike the title-bar close in
            // onClick.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // A "paysuccess" event clears the typed amount. It is delivered on the main thread, so
        // updating the view here is allowed.
        if (event.getMessage().equals("paysuccess")) {
            price.setText("");
        }
    }
}
