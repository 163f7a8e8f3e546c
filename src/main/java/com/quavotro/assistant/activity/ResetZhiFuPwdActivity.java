/*
 * Resets the payment password with an SMS code, in the same flow as the login-password reset
 * screen. A code is requested on open and again from the re-get button. A successful send starts a
 * 60-second CountDown that blocks re-sending and shows the seconds left. Commit validates the
 * form, then posts the stored userMobile, the captcha and the Base64-encoded password. Gson reads
 * the reply into PayPwdChangeEntity: success finishes the screen, while other types toast the
 * server text or a fixed failure message.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.model.PayPwdChangeEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Base64Util;
import com.quavotro.assistant.util.SharedUtil;
import com.quavotro.assistant.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置支付密码
 */

public class ResetZhiFuPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ResetZhiFuPwdActivity$$ViewBinder and nulled again when it unbinds.
     */
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.txv_notice)
    TextView txvNotice;
    @BindView(R.id.linear_notice)
    LinearLayout linearNotice;
    @BindView(R.id.btn_reget)
    Button btnReget;
    @BindView(R.id.edt_new_pwd)
    EditText edtNewPwd;
    @BindView(R.id.edt_confirm_pwd)
    EditText edtConfirmPwd;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * Created lazily on the first successful send and reused after that; cancelled in onDestroy.
     */
    private CountDown countDown;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_zhifu_pwd_set);
        setTitleStr("重置支付密码");
        // The first code goes out as soon as the screen opens, before any click.
        getCode();
        bindOnClick(null, new int[]{R.id.btn_reget, R.id.btn_commit}, this);
    }

    private void startTimer() {
        if (countDown == null) {
            //一分钟的倒计时，每1s回调一次onTick方法
            countDown = new CountDown(60*1000, 1000);
        }
        // Called only from a successful send reply, so a failed request leaves the re-get button
        // enabled.
        countDown.start();
    }

    @Override
    protected void onDestroy() {
        // Stops onTick and onFinish from touching views after the activity is gone.
        if (countDown != null) {
            countDown.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reget:
                getCode();
                break;
            case R.id.btn_commit:
                commit();
                break;
        }
    }

    private void getCode() {
        Map<String, Object> param = new HashMap<>();
        // Unlike the login reset, no phone extra is read here; the stored mobile is always the
        // username.
        param.put("username", SharedUtil.getString("userMobile"));
        new XRequest(this, "passwordnew/send_mobile.jhtml", "POST", param).setOnRequestListener(new HttpRequest
                .OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                startTimer();
            }

            @Override
            public void onFail(BaseActivity activity, int result) {
                showToast("解析数据异常");
            }
        }).execute();
    }

    private void commit() {
        // The first failing check wins, in this order: code, new password, confirmation, length 6
        // to 20, then equality. For example, "pay123" with confirmation "pay124" passes the length
        // test at 6 characters and then gets the mismatch toast.
        if (TextUtils.isEmpty(edtCode.getText())) {
            showToast("请输入验证码");
        } else {
            String newPwd = edtNewPwd.getText().toString();
            if (TextUtils.isEmpty(newPwd)) {
                showToast("请输入新密码");
            } else {
                String confirmPwd = edtConfirmPwd.getText().toString();
                if (TextUtils.isEmpty(confirmPwd)) {
                    showToast("请确认密码");
                } else if (newPwd.length() <= 20 && newPwd.length() >= 6) {
                    if (!newPwd.equals(confirmPwd)) {
                        showToast("两次输入的密码不一样");
                    } else {
                        Map<String, Object> param = new HashMap<>();
                        param.put("username", SharedUtil.getString("userMobile"));
                        param.put("captcha", edtCode.getText().toString());
                        // Only the password is Base64-encoded; username and captcha are sent as
                        // they are.
                        param.put("newPass", Base64Util.encode(newPwd));
                        new XRequest(ResetZhiFuPwdActivity.this, "passwordnew/payment/update.jhtml", "POST", param).setOnRequestListener
                                (new HttpRequest.OnRequestListener() {
                                    @Override
                                    public void onSuccess(BaseActivity activity, String result) {
                                        PayPwdChangeEntity pwdChangeResult = new Gson().fromJson(result, PayPwdChangeEntity.class);
                                        // Gson returns null for an empty reply. That case and a
                                        // missing message both end here with no toast and the
                                        // screen still open.
                                        if(pwdChangeResult != null && pwdChangeResult.getMessage() != null)
                                        {
                                            // An exact, case-sensitive match on "success";
                                            // anything else goes to the failure branch.
                                            if(pwdChangeResult.getMessage().getType().compareTo("success") == 0)
                                            {
                                                showToast("修改支付密码成功");
                                                // Type extra 2 opens login only after a successful reply.
                                                if (getIntent().getIntExtra("type", 0) == 2) {
                                                    Intent intent = new Intent(ResetZhiFuPwdActivity.this, LoginActivity.class);
                                                    ResetZhiFuPwdActivity.this.startActivity(intent);
                                                    Utils.addDestoryActivity(ResetZhiFuPwdActivity.this);
                                                }
                                                finish();
                                            }
                                            else
                                            {
                                                // A null or empty server message falls back to the
                                                // fixed failure text.
                                                if(pwdChangeResult.getMessage().getContent() == null || pwdChangeResult.getMessage().getContent().length() == 0)
                                                {
                                                    showToast("修改支付密码失败");
                                                }
                                                else
                                                {
                                                    showToast(pwdChangeResult.getMessage().getContent());
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onFail(BaseActivity activity, int result) {
                                        // Unlike the login reset, a failed request still tells the
                                        // user the change failed.
                                        showToast("修改支付密码失败");
                                    }
                                }).execute();
                    }
                } else {
                    showToast("密码长度不正确");
                }
            }
        }
    }

    /**
     * Inner, not static, so it can update the activity's bound views.
     */
    class CountDown extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         */
        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnReget.setEnabled(true);
            linearNotice.setVisibility(View.GONE);
            txvNotice.setText("重新获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            linearNotice.setVisibility(View.VISIBLE);
            // Whole seconds come from integer division: 30999 ms left shows 30.
            txvNotice.setText("验证码已经发送（" + millisUntilFinished / 1000 + "s）后重新获取");
            // Kept disabled on every tick until onFinish enables it.
            btnReget.setEnabled(false);
        }
    }
}
