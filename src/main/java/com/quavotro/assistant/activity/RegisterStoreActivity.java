/*
 * Drives the first step of store registration and, with a type extra of 1 or 2, the first step of
 * password reset. For registration it looks up the user's area from the device location and sends
 * an SMS code, showing a 60-second countdown on the button. It then verifies the entered code and
 * passes phone, code and area id to SettingPswActivity. For reset it hides the agreement, code and
 * area rows, and the next-step action asks the server to send a reset message, opening
 * ResetPwdActivity on success. type, areaId and iphoneEditStr are fields shared between these
 * steps, so later steps use whatever was stored when each earlier step ran.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;
import com.quavotro.assistant.model.BaseEntity;
import com.quavotro.assistant.model.StoresIdEntity;
import com.quavotro.assistant.model.monitor.Position;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.AMap;
import com.quavotro.assistant.util.TimeCount;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterStoreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created on the first successful code request and reused afterward; cancelled in onDestroy.
     */
    private CountDown countDown;//倒计时
    private RelativeLayout areaLayout, codeLin, readLin;
    private EditText iphoneEdit, secretEdit;
    private Button getSecretBtn;
    private CheckBox agreeCheckbox;
    /**
     * Phone number captured when a code is requested; vertifyOrNot forwards this value, not the
     * current text of iphoneEdit.
     */
    private String iphoneEditStr;
    /**
     * Zero until either the location lookup or an AreaActivity pick sets it.
     */
    private int areaId;
    private TextView tiaohuowangAgreement, defaultArea;
    private TextView areaText;
    private TimeCount timer;
    private int type;// 类型，0.注册 1、2.重置密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_register_store);
        setTitleStr("注册");
        // This class is passed as the action's listener, but its own onClick is empty; the
        // next-step handling lives in the listener initListener sets on mTvState.
        setMTvState("下一步", this);
        // initWidget must run first because initData and initListener use the views it looks up.
        initWidget();
        initData();
        initListener();
    }

    private void initWidget() {
        iphoneEdit = (EditText) findViewById(R.id.iphone_edit);
        getSecretBtn = (Button) findViewById(R.id.verification_code_btn);
        agreeCheckbox = (CheckBox) findViewById(R.id.read_and_agree_checkbox);
        secretEdit = (EditText) findViewById(R.id.verification_code_edit);
        areaLayout = (RelativeLayout) findViewById(R.id.county_area_layout);
        codeLin = (RelativeLayout) findViewById(R.id.verification_code_layout);
        readLin = (RelativeLayout) findViewById(R.id.read_and_agree_layout);
        areaText = (TextView) findViewById(R.id.area);
        tiaohuowangAgreement = (TextView) findViewById(R.id.tiaohuowang_agreement);
        defaultArea = (TextView) findViewById(R.id.tv_area);
    }


    private void initData() {
        // A missing extra gives 0, the registration path.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0://注册
                // Location is requested only when registering; the area request follows once a
                // position arrives.
                AMap.getInstance().requestLocation(new AMap.OnLocationListener() {
                    @Override
                    public void onLocationFinish(Position pos) {
                        getAreaData(pos.lat, pos.lon);
                    }
                });
                break;

            // Types 1 and 2 share the reset layout; any other value changes nothing here, and the
            // next-step button then treats it as registration.
            case 1:
            case 2:
                setTitleStr("重置密码");
                readLin.setVisibility(View.GONE);
                codeLin.setVisibility(View.GONE);
                areaText.setVisibility(View.GONE);
                defaultArea.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 根据经纬度获取所在地区
     *
     * @param lat
     * @param lng
     */
    private void getAreaData(double lat, double lng) {
        Map<String, Object> params = new HashMap<>();
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("username", "");

        new XRequest(this, "lbs/update.jhtml",
                "GET", params)
                .setOnRequestListener(new BaseRequestListener<StoresIdEntity.AreaEntity>() {
                    @Override
                    public void success(StoresIdEntity.AreaEntity entity) {
                        // Whichever arrives last, this response or an AreaActivity pick, decides
                        // areaId and the shown name.
                        areaName = entity.getFullName();
                        areaId = entity.getId();
                        areaText.setText(areaName);
                    }

                    @Override
                    public void fail(int code) {

                    }
                }).execute();

    }

    /**
     * Set only by the location lookup; an AreaActivity pick updates the text but not this field.
     */
    private String areaName;

    private void initListener() {


        tiaohuowangAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterStoreActivity.this, BaseWebviewActivity.class);
                // Opens a fixed agreement page in BaseWebviewActivity through the "url" extra.
                intent.putExtra("url", "http://www.shop.example/html/register_agreement.html");
                startActivity(intent);
            }
        });

        mTvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset types skip the agreement and code checks because those rows are hidden for
                // them.
                if (type == 1 || type == 2) {
                    getCode();
                } else {

                    // Registration requires the agreement box to be ticked before anything is
                    // sent.
                    if (!agreeCheckbox.isChecked()) {
                        // 请勾选同意服务协议
                        showToast("请勾选同意服务协议！");
                        return;
                    }
                    String getSecretCodeStr = secretEdit.getText().toString();
                    // Only an empty code is rejected here; whether it is correct is left to the
                    // server check in vertifyOrNot.
                    if (!"".equals(getSecretCodeStr)) {
                        vertifyOrNot(getSecretCodeStr);
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showToast("您输入的验证码不能为空！");
                            }
                        });
                    }
                }
            }
        });
        getSecretBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSecretCode();
            }
        });
        // Request code 100 pairs with the check in onActivityResult.
        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterStoreActivity.this, AreaActivity.class);
                startActivityForResult(intent, 100);
            }
        });
    }

    private void getCode() {
        Map<String, Object> param = new HashMap<>();
        // The phone is sent as username; the same text goes on as "phone", with type 2, to
        // ResetPwdActivity.
        param.put("username", iphoneEdit.getText().toString());
        new XRequest(this, "passwordnew/send_mobile.jhtml",
                "POST", param)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        BaseEntity baseEntity = null;
                        try {
                            baseEntity = new Gson().fromJson(result, BaseEntity.class);
                            String data = baseEntity.getMessage().getContent();
                            // Success opens ResetPwdActivity and finishes this screen so back does
                            // not return here; any other type shows the server's message content.
                            if (baseEntity.getMessage().getType().equals("success")) {
                                Intent intent = new Intent(RegisterStoreActivity.this, ResetPwdActivity.class);
                                intent.putExtra("phone", iphoneEdit.getText().toString());
                                intent.putExtra("type", 2);
                                startActivity(intent);
                                finish();
                            } else {
                                showToast(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {

                    }
                })
                .execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 30 from request 100 counts; other results keep the current area, and an
        // absent areaId extra becomes 0.
        if (requestCode == 100 && resultCode == 30) {
            areaId = data.getIntExtra("areaId", 0);
            areaText.setText(data.getStringExtra("areaName"));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops further ticks from writing to getSecretBtn after the
        // activity is gone.
        if (countDown != null) {
            countDown.cancel();
        }
        super.onDestroy();
    }

    /**
     * Does nothing; each control gets its own listener in initListener.
     */
    @Override
    public void onClick(View v) {
    }


    /*点击获取验证码，向服务器发送电话号码，向用户发送短信，等待用户接收短信*/
    private void getSecretCode() {
        // Stored in the field so the verification step later sends the same number the code was
        // requested for.
        iphoneEditStr = iphoneEdit.getText().toString();
        Map<String, Object> param = new HashMap<>();
        param.put("mobile", iphoneEditStr);
        new XRequest(this, "register/send_mobile.jhtml",
                "POST", param)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            String data = object.getString("data");
                            String content = object.getJSONObject("message").getString("content");
                            // Here success is read from the top-level data string, whereas getCode
                            // and vertifyOrNot read the message type.
                            if (data.equals("success")) {
                                if (countDown == null)
                                    countDown = new CountDown(60000, 1000);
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

                    }
                })
                .execute();
    }

    /*验证验证码是否正确*/
    private void vertifyOrNot(final String str) {
        Map<String, Object> param = new HashMap<>();
        param.put("captcha", str);
        new XRequest(this, "register/check_captcha.jhtml",
                "POST", param)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // This local type holds the message type and shadows the screen's type
                            // field inside the callback.
                            String type = object.getJSONObject("message").getString("type");
                            String content = object.getJSONObject("message").getString("content");
                            if (type.equals("success")) {
                                Intent intent = new Intent(RegisterStoreActivity.this, SettingPswActivity.class);
                                intent.putExtra("captcha", str);
                                intent.putExtra("iphoneNumber", iphoneEditStr);
                                // areaId is 0 here if neither the location lookup nor an area pick
                                // has set it.
                                intent.putExtra("areaId", areaId);
                                startActivity(intent);
                            } else {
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

    /**
     * An inner class so it can update getSecretBtn: each tick shows the remaining whole seconds
     * and the end shows the resend label.
     */
    class CountDown extends CountDownTimer {

        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getSecretBtn.setText("重发验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59600 ms left shows "59".
            String sec = millisUntilFinished / 1000 + "";
            getSecretBtn.setText(sec);
        }
    }


}
