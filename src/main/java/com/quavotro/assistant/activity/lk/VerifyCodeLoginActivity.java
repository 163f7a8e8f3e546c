/*
 * Handles a login screen that uses a phone number and an SMS code. The get-code button checks the
 * number and posts send_mobile.jhtml; on success a 60-second CountDown locks the button and shows
 * the seconds left. The login button checks both inputs and posts captcha-login.jhtml. On success
 * it calls getIdInfo, which fetches the member record, passes it to loginEM to bind the push
 * account and sign in to the chat client, and then opens ChooseShopActivity. The countDown field
 * is shared between getCode, the timer callbacks and onDestroy.
 */
package com.quavotro.assistant.activity.lk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.orhanobut.logger.Logger;
import com.quavotro.assistant.R;
import com.quavotro.assistant.QuavotroApplication;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.ChooseShopActivity;
import com.quavotro.assistant.activity.LoginActivity;
import com.quavotro.assistant.activity.RegisterStoreActivity;
import com.quavotro.assistant.model.StoresIdEntity;
import com.quavotro.assistant.model.info.BaseEntity;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.PhoneUtil;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 *验证码登录
 *
 * */
public class VerifyCodeLoginActivity extends BaseActivity {

    @BindView(R.id.login_image)
    FrameLayout loginImage;
    @BindView(R.id.et_inputphone)
    EditText etInputphone;
    @BindView(R.id.et_verifycode)
    EditText etVerifycode;
    @BindView(R.id.tv_getverifycode)
    TextView tvGetverifycode;
    @BindView(R.id.tv_login_btn)
    ImageView tvLoginBtn;
    @BindView(R.id.tv_use_psd_login)
    TextView tvUsePsdLogin;
    @BindView(R.id.tv_register_quick)
    TextView tvRegisterQuick;
    @BindView(R.id.psd_layout)
    RelativeLayout psdLayout;      //密码登录的布局
    /**
     * Not read anywhere in the code shown here.
     */
    private static int ROLE_FLAG = 1;
    @BindView(R.id.login_layout)
    PercentLinearLayout loginLayout;
    @BindView(R.id.experience_layout)
    LinearLayout experienceLayout;
    @BindView(R.id.submit_layout)
    LinearLayout submitLayout;
    @BindView(R.id.login_fragent)
    PercentRelativeLayout loginFragent;
    /**
     * Created lazily on the first successful code request and reused after that; onDestroy cancels
     * it.
     */
    private CountDown countDown;  //短信验证时间倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleVisible();
        setbodyView(R.layout.activity_verify_code_login);
        // initView reads the bound view fields, so it has to run after the layout is set.
        initView();
    }
    //初始化view
    public void initView() {
        etInputphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //手机号码格式是否正确
                if(PhoneUtil.isMobileNO(etInputphone.getText().toString().trim())){
                    tvGetverifycode.setTextColor(Color.BLACK);
                }else{
                    tvGetverifycode.setTextColor(Color.parseColor("#c1c1c1"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    @OnClick({R.id.tv_getverifycode, R.id.tv_login_btn,  R.id.tv_register_quick, R.id.tv_use_psd_login})
    public void onViewClicked(View view) {
        // All four clickable views share this handler, and the view id selects the action.
        switch (view.getId()) {
            //获取验证码
            case R.id.tv_getverifycode:
                getPhoneVerifyCode();
                break;
            //登录
            case R.id.tv_login_btn:
                Login();
                break;
            //密码登录
            case R.id.tv_use_psd_login:
                Intent intent1 = new Intent(VerifyCodeLoginActivity.this, LoginActivity.class);
                startActivity(intent1);
                // finish removes this screen, so pressing back in the password screen does not
                // come back here, while the registration case below keeps it on the stack.
                finish();
                break;
            //快速注册
            case R.id.tv_register_quick:
                Intent intent = new Intent(VerifyCodeLoginActivity.this, RegisterStoreActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * 登录
     */
    private void Login() {

        if (checkInputIsValid()) {
            // The button stays disabled while the request is in flight, and both callbacks enable
            // it again, so repeated taps cannot send duplicate logins.
            tvLoginBtn.setEnabled(false);
            showProgressDialog();

            Map<String, Object> pramas = new HashMap<>();
            pramas.put("mobile", etInputphone.getText().toString());
            pramas.put("captcha", etVerifycode.getText().toString());
            // The push device id goes along with the credentials so the server can link this
            // device to the account.
            pramas.put("deviceId", PushServiceFactory.getCloudPushService().getDeviceId());

            new XRequest(VerifyCodeLoginActivity.this, "captcha-login.jhtml", "POST", pramas)
                    .setOnRequestListener(new HttpRequest.OnRequestListener() {
                        @Override
                        public void onSuccess(BaseActivity activity, String result) {
                            tvLoginBtn.setEnabled(true);
                            removeProgressDialog();
                            LogUtil.d(result);
                            Gson gson = new Gson();
                            BaseEntity info = gson.fromJson(result, BaseEntity.class);
                            // The body is parsed as a BaseEntity, and only a message type of
                            // "success" moves on to fetching the member record; any other type
                            // shows the server's message text.
                            if (info.getMessage().getType().equals("success")) {
                                getIdInfo();
                            } else {
                                showToast(info.getMessage().getContent());
                            }
                        }

                        @Override
                        public void onFail(BaseActivity activity, int code) {
                            tvLoginBtn.setEnabled(true);
                            removeProgressDialog();
                            showToast("登录失败，请重试");
                        }
                    }).execute();

        }
    }

    /**
     * 获取id信息
     */
    private void getIdInfo() {

        new XRequest(this, "member/view.jhtml").setOnRequestListener(new BaseRequestListener<StoresIdEntity>() {
            @Override
            public void success(StoresIdEntity response) {
                //登录环信
                loginEM(response);
                // The chat login inside loginEM runs asynchronously, so this screen opens without
                // waiting for it. This activity is not finished here.
                Intent intent=new Intent(VerifyCodeLoginActivity.this,ChooseShopActivity.class);
                intent.putExtra("isFromLogin",true);
                startActivity(intent);
            }

            @Override
            public void fail(int code) {

            }
        }).execute();

    }

    /**
     * 发送验证码
     */
    private void getPhoneVerifyCode() {
        String phone = etInputphone.getText().toString().trim();
        // The number is trimmed before checking, so leading or trailing spaces do not cause a
        // rejection here.
        if (!PhoneUtil.isMobileNO(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }
        getCode();
    }
    /**
     * 获取验证码
     */
    private void getCode() {
        Map<String,Object> param=new HashMap<>();
        param.put("mobile",etInputphone.getText().toString());
        new XRequest(this, "send_mobile.jhtml", "POST", param)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {

                        try {

                            // Both the type and the content are read from the nested message
                            // object; if either key is missing, a JSONException is thrown and only
                            // a stack trace is printed.
                            JSONObject object = new JSONObject(result);
                            String type = object.getJSONObject("message").getString("type");
                            String content = object.getJSONObject("message").getString("content");

                            if (type.equals("success")) {
                                showToast(content);
                                // One timer is reused across requests, and start begins a fresh
                                // 60-second run with one tick per second.
                                if(countDown == null){
                                    countDown =  new CountDown(60 * 1000,1000);
                                }
                                countDown.start();

                            } else {
                                showToast(content);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        showToast("验证码获取失败");
                    }
                }).execute();
    }

    /**
     * 检测用户输入信息
     */
    private boolean checkInputIsValid() {
        // The checks run in a fixed order (phone empty, phone format, code empty), so the first
        // failure decides the single toast shown.
        boolean isValid = false;
        if (TextUtils.isEmpty(etInputphone.getText().toString())) {
            showToast("请先输入手机号,获取验证码");
            isValid = false;
            return isValid;
        } else if (!PhoneUtil.isMobileNO(etInputphone.getText().toString())) {
            showToast("请输入正确的手机号,获取验证码");
            isValid = false;
            return isValid;
        } else if (TextUtils.isEmpty(etVerifycode.getText().toString())) {
            showToast("请输入验证码");
            isValid = false;
            return isValid;
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Holds the time of the last back press that showed the hint; starting at zero makes the first
     * press always show the hint.
     */
    private long exitTime = 0;

    /**
     * 再按一次退出程序
     */
    @Override
    public void onBackPressed() {

        // For example, a press at time t shows the hint and stores t; a second press at t+1500 ms
        // gives 1500, which is not over 2000, so the app exits, while a press at t+2500 shows the
        // hint again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            QuavotroApplication.getInstance().exit();

        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from updating a view that belongs to a destroyed
        // activity.
        if (countDown != null) {
            countDown.cancel();
        }
        super.onDestroy();
    }

    //登录环信
    public void loginEM(final StoresIdEntity storesIdEntity) {
        //环信相关
        final String username = storesIdEntity.getId() + "";
        CloudPushService pushService = QuavotroApplication.pushService;
        // The push binding is skipped when the application has no push service, and its callbacks
        // ignore the result.
        if (pushService != null) {
            pushService.bindAccount(username, new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                }

                @Override
                public void onFailed(String s, String s1) {
                }

            });
        }
        final String password = "EM_PASSWORD_PLACEHOLDER";
        EMClient.getInstance().login(username, password, new EMCallBack() {
            //回调
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded into the chat client only after a successful
                // sign-in.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onProgress(int progress, String status) {
                Logger.d("main", "onProgress！");
            }

            @Override
            public void onError(int code, String message) {
                Logger.d("main", "登录聊天服务器失败！");
            }
        });
        // This runs right after the login call is issued, not from its success callback.
        EMClient.getInstance().updateCurrentUserNick(storesIdEntity.getNickName());
    }

    class CountDown extends CountDownTimer {

        /**
         * getCode creates this with 60000 ms in total and a 1000 ms interval, so the button counts
         * down about once per second.
         */
        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // At the end the button is enabled again and labelled for resending, so the user can
            // ask for a new code.
            tvGetverifycode.setEnabled(true);
            tvGetverifycode.setText("重发验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42700 ms left shows "42s". Disabling on every tick
            // keeps the button locked for the whole run.
            tvGetverifycode.setText(millisUntilFinished / 1000 + "s");
            tvGetverifycode.setEnabled(false);
        }
    }
}
