/*
 * Binds a bank card after phone verification. onCreate takes the card number, ID number and bank
 * name from the launching intent, and getIdInfo fetches the member profile into entity. send()
 * checks the phone number and requests an SMS code only while the send label shows the get-code or
 * resend text. A successful request starts a 60-second CountDown, which replaces that text and so
 * blocks repeat requests until onFinish shows the resend text. ok() posts the card, the code and
 * the profile's name and ID number, then opens the bank list on success.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.yp.BankListActivity;
import com.quavotro.assistant.model.BaseEntity;
import com.quavotro.assistant.model.StoresIdEntity;
import com.quavotro.assistant.model.VerifyCodeEntity;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.PhoneUtil;

import java.util.HashMap;
import java.util.Map;

public class BankActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneNum;
    private TextView send;
    private EditText codeNum;
    private Button ok;
    /**
     * Card number from the intent's "cardNo" extra; it is sent as the "CardNo" parameter in ok().
     */
    private String cardNo;
    private String no;
    private String bankName;
    /**
     * Stays null until getIdInfo succeeds, and ok() refuses to submit while it is null, because
     * the holder name and ID number sent come from here.
     */
    private StoresIdEntity entity;
    /**
     * Created on the first successful code request and reused after that.
     */
    private CountDown countDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_bank);
        cardNo = getIntent().getStringExtra("cardNo");
        no = getIntent().getStringExtra("idCardNo");
        bankName = getIntent().getStringExtra("bankName");
        setTitleStr("手机验证");
        initUI();
        initListener();
        getIdInfo();
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onTick and onFinish from writing to the send label after the activity
        // is gone.
        if (countDown != null) {
            countDown.cancel();
        }
        super.onDestroy();
    }

    private void initUI() {
        TextView bank = (TextView) findViewById(R.id.bank);//银行名称
        bank.setText(bankName);
        ok = (Button) findViewById(R.id.ok);//确定按钮
        ok.setOnClickListener(this);
        phoneNum = (EditText) findViewById(R.id.phone);//手机号
        codeNum = (EditText) findViewById(R.id.code);//验证码
        send = (TextView) findViewById((R.id.send));//发送按钮

    }

    private void initListener() {
        send.setOnClickListener(this);
        // This replaces the listener set on the line above, so taps on send reach send() and not
        // the activity's empty onClick.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // This also replaces the activity listener set in initUI, so confirm taps go to ok().
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok();
            }
        });
        codeNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Confirm is enabled only when both fields have text. For example, code "1234"
                // with an empty phone field leaves it disabled. The phone watcher below repeats
                // the same check, so the state is right whichever field changes last.
                if (codeNum.getText().toString().length() > 0) {
                    if (phoneNum.getText().toString().length() > 0) {
                        ok.setEnabled(true);
                    } else {
                        ok.setEnabled(false);
                    }
                } else {
                    ok.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (phoneNum.getText().toString().length() > 0) {
                    if (codeNum.getText().toString().length() > 0) {
                        ok.setEnabled(true);
                    } else {
                        ok.setEnabled(false);
                    }
                } else {
                    ok.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Left empty because every click is routed through the anonymous listeners set in
     * initListener.
     */
    @Override
    public void onClick(View view) {

    }

    //发送验证码
    private void send() {
        String phone = phoneNum.getText().toString();
        // A number that fails the format check only shows a toast, and no request is made.
        if (!PhoneUtil.isMobileNO(phone)) {
            showToast("请输入正确的手机号码");
        } else {
            String str = send.getText().toString();
            // The label text acts as the state. While the countdown shows text such as "42s",
            // neither string matches, so taps send nothing.
            if ("获取验证码".equals(str) || "重发验证码".equals(str)) {
                getCode();
            }
        }
    }

    private void getCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNum.getText().toString());
        new XRequest(this, "member/bank/send_mobile.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {

                    // A malformed response or a missing message throws inside the try block and
                    // ends in the parse toast.
                    BaseEntity baseEntity = new Gson().fromJson(result, BaseEntity.class);
                    String data = baseEntity.getMessage().getContent();
                    if (baseEntity.getMessage().getType().equals("success")) {
                        // The timer runs 60 * 1000 ms in 1000 ms ticks. It only starts after the
                        // server reports success, so a rejected request leaves the label
                        // clickable.
                        if (countDown == null) {
                            countDown = new CountDown(60 * 1000, 1000);
                        }
                        countDown.start();

                    } else {
                        showToast(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("解析异常");
                }

            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("解析异常");
            }
        }).execute();
    }

    /**
     * Needs a non-empty code and a loaded profile. bankInfoId comes from the intent and falls back
     * to 0 when the extra is absent.
     */
    private void ok() {
        String code = codeNum.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入短信验证码！");
            return;
        }
        if (entity == null) {
            showToast("检查网络！");
            return;
        }
        String no = entity.getIdNo();
        long bankInfoId = getIntent().getLongExtra("bankInfoId", 0);
        String name = entity.getName();
        Map<String, Object> params = new HashMap<>();
        params.put("idCardNo", no);
        params.put("CardNo", cardNo);
        params.put("bankInfoId", bankInfoId);
        params.put("captcha", code);
        params.put("depositBank", bankName);
        params.put("depositUser", name);
        new XRequest(this, "member/bank/save.jhtml", "POST", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        // A null result does nothing. On success, finish() follows the start of
                        // BankListActivity, so Back does not return to this form.
                        if (result != null) {
                            VerifyCodeEntity entity = new Gson().fromJson(result, VerifyCodeEntity.class);
                            if (entity.getMessage().getType().equals("success")) {
                                showToast(entity.getMessage().getContent());
                                Intent intent = new Intent(BankActivity.this, BankListActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                showToast(entity.getMessage().getContent());
                            }
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        showToast("解析错误！");
                    }
                }).execute();
    }

    /**
     * BaseRequestListener hands over an already parsed StoresIdEntity. If the request fails,
     * entity stays null, so ok() keeps showing the network toast.
     */
    private void getIdInfo() {
        new XRequest(this, "member/view.jhtml")
                .setOnRequestListener(new BaseRequestListener<StoresIdEntity>() {
                    @Override
                    public void success(StoresIdEntity response) {
                        entity = response;
                    }

                    @Override
                    public void fail(int code) {
                        showToast("检查网络");
                    }
                }).execute();

    }

    /**
     * An inner class so that its callbacks can rewrite the send label of the owning activity.
     */
    class CountDown extends CountDownTimer {

        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            send.setText("重发验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59,400 ms left shows as "59s".
            send.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
