/*
 * Resets the login password with an SMS code. Opening the screen sends a code request, and only a
 * successful reply starts a 60-second CountDown. The countdown disables the re-get button and
 * shows the seconds left until onFinish enables it again. The commit button checks the form, then
 * posts the username, the captcha and the Base64-encoded new password. getCode fills phone before
 * commit reads it; both send it as username, or the stored userMobile when it is empty. A success
 * reply finishes the screen, opening LoginActivity first when the type extra is 2.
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

import com.quavotro.assistant.R;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Base64Util;
import com.quavotro.assistant.util.SharedUtil;
import com.quavotro.assistant.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {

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
     * Built on the first successful send and reused for every later one.
     */
    private CountDown countDown;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_pwd_set);
        setTitleStr("重置登录密码");
        // Sending on open also fills phone, which commit relies on.
        getCode();
        bindOnClick(null, new int[]{R.id.btn_reget, R.id.btn_commit}, this);
    }

    private void startTimer() {
        if (countDown == null) {
            //一分钟的倒计时，每1s回调一次onTick方法
            countDown = new CountDown(60 * 1000, 1000);
        }
        // Reached only from a successful send reply, so the re-get button stays enabled when the
        // request fails.
        countDown.start();
    }

    @Override
    protected void onDestroy() {
        // Without this the timer keeps calling onTick and onFinish, which touch this activity's
        // views after it is destroyed.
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
        phone = getIntent().getStringExtra("phone");
        Map<String, Object> param = new HashMap<>();
        // A null or empty phone extra falls back to the stored userMobile.
        param.put("username", TextUtils.isEmpty(phone) ? SharedUtil.getString("userMobile") : phone);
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
        // Checks run in order, and the first failure shows its toast and stops: code, new
        // password, confirmation, length 6 to 20 inclusive, then equality. For example, a
        // five-character "abc12" typed twice gets the length toast and never reaches the equality
        // check.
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
                        param.put("username", TextUtils.isEmpty(phone) ? SharedUtil.getString("userMobile") : phone);
                        param.put("captcha", edtCode.getText().toString());
                        // Only the password is encoded; username and captcha go as typed.
                        param.put("newPass", Base64Util.encode(newPwd));
                        new XRequest(ResetPwdActivity.this, "passwordnew/update.jhtml", "POST", param).setOnRequestListener
                                (new HttpRequest.OnRequestListener() {
                                    @Override
                                    public void onSuccess(BaseActivity activity, String result) {
                                        try {
                                            JSONObject object = new JSONObject(result);
                                            // The reply must hold message.type and
                                            // message.content. A missing key throws JSONException,
                                            // which is only printed, so the screen stays open with
                                            // no toast.
                                            String type = object.getJSONObject("message").getString("type");
                                            String content = object.getJSONObject("message").getString("content");
                                            if (type.equals("success")) {
                                                // getIntExtra returns 0 when the extra is absent, so
                                                // only an explicit 2 opens LoginActivity and
                                                // registers this activity with
                                                // Utils.addDestoryActivity.
                                                if (getIntent().getIntExtra("type", 0) == 2) {
                                                    Intent intent = new Intent(ResetPwdActivity.this, LoginActivity.class);
                                                    ResetPwdActivity.this.startActivity(intent);
                                                    Utils.addDestoryActivity(ResetPwdActivity.this);
                                                }
                                                showToast(content);
                                                finish();
                                            } else {
                                                // A non-success type shows the server's text and
                                                // keeps the form open for another try.
                                                showToast(content);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onFail(BaseActivity activity, int result) {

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
     * Inner, not static, so its callbacks can reach the activity's bound views.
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
            // Integer division floors the seconds: 59500 ms left shows 59.
            txvNotice.setText("验证码已经发送（" + millisUntilFinished / 1000 + "s）后重新获取");
            // The button is disabled on every tick, not when the timer is created.
            btnReget.setEnabled(false);
        }
    }
}
