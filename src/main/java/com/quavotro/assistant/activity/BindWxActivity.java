/*
 * Lets the user edit the shop's official-account name, AppID and AppSecret and save them to the
 * tenant record. The fields start out filled from the launching intent's extras. The "完成" action
 * in the title bar checks that all three are non-empty, then posts them with the current tenant id
 * to member/tenant/update.jhtml and shows the server's message text. Only a message of type
 * "success" sets RESULT_OK and closes the screen, so any other reply leaves the user here to
 * correct the input.
 */
package com.quavotro.assistant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quavotro.assistant.R;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定店铺的微信公众号：公众号名称（extra "weixinName"）、AppID（"appId"）、AppSecret（"appSecret"），
 * 保存到店铺后返回 RESULT_OK
 */
public class BindWxActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_bind_wx);
        setTitleStr("绑定公众号");
        final EditText name = (EditText) findViewById(R.id.et_wx_name);
        final EditText appId = (EditText) findViewById(R.id.et_app_id);
        final EditText appSecret = (EditText) findViewById(R.id.et_app_secret);
        // A missing extra gives null, which setText shows as an empty field, so the same screen
        // also serves a first binding.
        name.setText(getIntent().getStringExtra("weixinName"));
        appId.setText(getIntent().getStringExtra("appId"));
        appSecret.setText(getIntent().getStringExtra("appSecret"));
        setMTvState("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(name.getText()) || TextUtils.isEmpty(appId.getText()) || TextUtils.isEmpty(appSecret.getText())) {
                    showToast("请填写公众号名称、AppID 和 AppSecret");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                // UserManager must already hold a user with a tenant; the tenant id is sent as a
                // string.
                params.put("id", UserManager.getUser().getTenant().getId() + "");
                params.put("weixin", name.getText().toString().trim());
                params.put("appId", appId.getText().toString().trim());
                params.put("appSecret", appSecret.getText().toString().trim());
                new XRequest(BindWxActivity.this, "member/tenant/update.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        try {
                            // Expects a reply like {"message":{"type":...,"content":...}}; a
                            // missing key throws JSONException, which shows the 绑定失败 toast instead
                            // of the server text.
                            JSONObject message = new JSONObject(result).getJSONObject("message");
                            showToast(message.getString("content"));
                            if ("success".equals(message.getString("type"))) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (JSONException e) {
                            showToast("绑定失败");
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        showToast("请检查网络");
                    }
                }).execute();
            }
        });
    }
}
