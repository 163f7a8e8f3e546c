/*
 * Changes the login password from a single commit button. onClick checks that the old password is
 * non-empty, that the new one is 6 to 20 characters, and that the confirmation matches, stopping
 * at the first failed check with a toast. When every check passes it posts both passwords
 * Base64-encoded to member/password/update.jhtml and closes on success.
 */
package com.quavotro.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quavotro.assistant.R;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Base64Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改登录密码：原密码、新密码（6–20 位）两次，密码按 Base64 发送
 */
public class ChangePswActivity extends BaseActivity implements View.OnClickListener {

    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etConfirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_change_psw);
        setTitleStr("修改密码");
        etOldPwd = (EditText) findViewById(R.id.et_old_pwd);
        etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        etConfirmPwd = (EditText) findViewById(R.id.et_confirm_pwd);
        // Only btn_commit is bound to this listener, so onClick needs no switch on the view id.
        bindOnClick(null, new int[]{R.id.btn_commit}, this);
    }

    @Override
    public void onClick(View v) {
        String oldPwd = etOldPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        if (oldPwd.isEmpty()) {
            showToast("请输入原密码");
        } else if (newPwd.length() < 6 || newPwd.length() > 20) {
            showToast("密码长度不正确");
        } else if (!newPwd.equals(etConfirmPwd.getText().toString())) {
            showToast("两次输入的密码不一样");
        } else {
            Map<String, Object> params = new HashMap<>();
            // The old password is sent exactly as typed, untrimmed, because it has to match the
            // stored one.
            params.put("oldPass", Base64Util.encode(oldPwd));
            params.put("newPass", Base64Util.encode(newPwd));
            new XRequest(this, "member/password/update.jhtml", "POST", params).setOnRequestListener(new BaseRequestListener<Object>() {
                @Override
                public void success(Object data) {
                    showToast("修改密码成功");
                    finish();
                }

                @Override
                public void fail(int code) {
                }
            }).execute();
        }
    }
}
