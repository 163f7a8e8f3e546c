/*
 * Password login, the start of the login flow. login() checks both fields, then posts the account,
 * the Base64-encoded password and the push device id to login.jhtml. On a "success" message it
 * remembers the account and calls getIdInfo, which loads the member into UserManager, binds the
 * push and chat accounts in loginEM, and opens ChooseShopActivity with isFromLogin. The other
 * links open code login (closing this screen), registration, or the same registration screen with
 * type 1 for a forgotten password.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.orhanobut.logger.Logger;
import com.quavotro.assistant.QuavotroApplication;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.lk.VerifyCodeLoginActivity;
import com.quavotro.assistant.model.BaseEntity;
import com.quavotro.assistant.model.StoresIdEntity;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Base64Util;
import com.quavotro.assistant.util.CacheManage;
import com.quavotro.assistant.util.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText etAccount;
    private EditText etPassword;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always just show the hint.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleVisible();
        setbodyView(R.layout.activity_login);
        etAccount = (EditText) findViewById(R.id.et_account);
        etPassword = (EditText) findViewById(R.id.et_password);
        // Prefills the account saved by the last successful login.
        etAccount.setText(CacheManage.getUserName());
        bindOnClick(null, new int[]{R.id.btn_login, R.id.tv_code_login, R.id.tv_register, R.id.tv_forget_psd}, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            //验证码登录
            case R.id.tv_code_login:
                startActivity(new Intent(this, VerifyCodeLoginActivity.class));
                finish();
                break;
            //注册
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterStoreActivity.class));
                break;
            //忘记密码
            case R.id.tv_forget_psd:
                Intent intent = new Intent(this, RegisterStoreActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    private void login() {
        // The account is trimmed but the password is not, so leading or trailing spaces count as
        // part of the password.
        final String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showToast("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("username", account);
        params.put("password", Base64Util.encode(password));
        params.put("deviceId", PushServiceFactory.getCloudPushService().getDeviceId());
        new XRequest(this, "login.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                BaseEntity info = new Gson().fromJson(result, BaseEntity.class);
                // For any type other than "success" the server's content text is shown, for
                // example a wrong-password message, and the user stays here.
                if (info.getMessage().getType().equals("success")) {
                    // Saved only after the server accepts the login, so a failed attempt does not
                    // replace the prefilled name.
                    CacheManage.saveUserName(account);
                    getIdInfo();
                } else {
                    showToast(info.getMessage().getContent());
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("登录失败，请重试");
            }
        }).execute();
    }

    /**
     * 取会员信息，登录推送和聊天，然后选择门店
     */
    private void getIdInfo() {
        new XRequest(this, "member/view.jhtml").setOnRequestListener(new BaseRequestListener<StoresIdEntity>() {
            @Override
            public void success(StoresIdEntity user) {
                // Set before ChooseShopActivity starts, so that screen finds the user in
                // UserManager and does not fetch it again.
                UserManager.setUser(user);
                loginEM(user);
                Intent intent = new Intent(LoginActivity.this, ChooseShopActivity.class);
                intent.putExtra("isFromLogin", true);
                startActivity(intent);
                finish();
            }

            @Override
            public void fail(int code) {
            }
        }).execute();
    }

    private void loginEM(StoresIdEntity user) {
        // The member id, as a string, is the account name for both the push binding and the chat
        // login.
        String username = user.getId() + "";
        // When pushService is null, binding is skipped and login goes on.
        if (QuavotroApplication.pushService != null) {
            QuavotroApplication.pushService.bindAccount(username, new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                }

                @Override
                public void onFailed(String s, String s1) {
                }
            });
        }
        // The chat login is asynchronous and a failure is only logged, so the user moves on to
        // store selection either way. On success, groups and conversations are loaded so the chat
        // lists are ready.
        EMClient.getInstance().login(username, "EM_PASSWORD_PLACEHOLDER", new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                Logger.d("main", "登录聊天服务器失败！");
            }
        });
        EMClient.getInstance().updateCurrentUserNick(user.getNickName());
    }

    /**
     * 再按一次退出程序
     */
    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit the app. A press at t=0 shows the hint, a press at
        // t=1500 exits, and a press at t=2500 shows the hint again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            QuavotroApplication.getInstance().exit();
        }
    }
}
