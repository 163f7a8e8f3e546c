/*
 * Takes a new password twice, checks it locally, then posts the registration. The phone number,
 * captcha and area id come from the previous screen. The intent extras are read once in onCreate
 * into fields, so commit and register work only from those fields and the two input boxes. Only a
 * server message of type success moves on: the phone number is cached and the store-opening screen
 * replaces this one.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.yp.OpenStroeActivity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Base64Util;
import com.quavotro.assistant.util.CacheManage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册第二步：设置登录密码。RegisterStoreActivity 在验证码通过后打开它，extras 为 captcha、iphoneNumber、areaId。
 * 点"完成"提交 register/submit.jhtml（mobile、captcha、areaId、password = Base64(密码)，与登录的密码一样编码），
 * 服务器建号并登录这个账号，接着开店（OpenStroeActivity）。
 */
public class SettingPswActivity extends BaseActivity implements View.OnClickListener {

    private EditText edtPsw;
    private EditText edtPswConfirm;
    private String captcha;
    private String mobile;
    /**
     * 0 when the caller passes no areaId.
     */
    private int areaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_setting_psw);
        setTitleStr("设置密码");
        setMTvState("完成", this);
        edtPsw = (EditText) findViewById(R.id.edt_psw);
        edtPswConfirm = (EditText) findViewById(R.id.edt_psw_confirm);
        captcha = getIntent().getStringExtra("captcha");
        mobile = getIntent().getStringExtra("iphoneNumber");
        areaId = getIntent().getIntExtra("areaId", 0);
    }

    @Override
    public void onClick(View v) {
        // The title bar's done button is the only view that triggers registration through this
        // listener.
        if (v == mTvState) {
            commit();
        }
    }

    /**
     * 与重置密码相同的检查，依次为：密码、确认密码、长度 6～20、两次一致；第一个不通过的给出提示，不发请求
     */
    private void commit() {
        String psw = edtPsw.getText().toString();
        String confirm = edtPswConfirm.getText().toString();
        if (TextUtils.isEmpty(psw)) {
            showToast("请输入密码");
        } else if (TextUtils.isEmpty(confirm)) {
            showToast("请确认密码");
        } else if (psw.length() < 6 || psw.length() > 20) {
            showToast("密码长度不正确");
        } else if (!psw.equals(confirm)) {
            showToast("两次输入的密码不一样");
        } else {
            register(psw);
        }
    }

    private void register(String psw) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("captcha", captcha);
        params.put("areaId", areaId);
        // Only the password is encoded; the phone number, captcha and area id are sent as plain
        // values.
        params.put("password", Base64Util.encode(psw));
        new XRequest(this, "register/submit.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    JSONObject message = new JSONObject(result).getJSONObject("message");
                    // The server's content text is shown for both success and failure replies.
                    showToast(message.getString("content"));
                    if ("success".equals(message.getString("type"))) {
                        toOpenStore();
                    }
                } catch (JSONException e) {
                    // Reached when the reply lacks the message object or its fields; the user
                    // stays on this screen.
                    showToast("解析数据异常");
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("注册失败，请重试");
            }
        }).execute();
    }

    /**
     * 去开店（已登录这个账号）；登录页的账号栏记下刚注册的手机号
     */
    private void toOpenStore() {
        CacheManage.saveUserName(mobile);
        startActivity(new Intent(this, OpenStroeActivity.class));
        // Finishing after startActivity removes this screen from the back stack, so Back from
        // store opening does not return to the password form.
        finish();
    }
}
