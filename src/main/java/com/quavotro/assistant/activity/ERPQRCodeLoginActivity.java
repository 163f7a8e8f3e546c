/*
 * Lets the user confirm or cancel a pending login whose identifier arrives in the "erp_no" intent
 * extra. onCreate reads that identifier, looks up three text views, then attaches click handlers
 * to them. Confirm and cancel each POST the identifier with a status of "confirmed" or "cancel" to
 * the same endpoint, and close the screen only when the reply's message.type is "success". The
 * third view closes the screen without any request.
 */
package com.quavotro.assistant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ERPQRCodeLoginActivity extends BaseActivity {

    /**
     * Read once in initData and sent as "no" in both requests; stays null if the intent carries no
     * "erp_no" extra.
     */
    private String erpLogginId;
    private TextView tv_erp_login_cancle;
    private TextView tv_erp_login_ensure;
    private TextView tv_erp_login_finish;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erp_qr_login);

        initData();
        initView();
        // Must run after initView, because every listener is set on a field that initView assigns;
        // swapping the two calls would dereference null views.
        initListener();
    }

    private void initData() {
        erpLogginId = getIntent().getStringExtra("erp_no");

    }

    private void initListener() {
        tv_erp_login_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_erp_login_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request body is the login identifier plus the chosen status; only the status
                // value and the failure message differ from the cancel handler.
                Map<String, Object> map = new HashMap<>();
                map.put("no", erpLogginId);
                map.put("status", "confirmed");
                XRequest request = new XRequest(ERPQRCodeLoginActivity.this, "member/scancodelogin/scan.jhtml", "POST", map);
                request.setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String type = object.getJSONObject("message").getString("type");
                            // Any type other than "success" leaves the screen open with no
                            // message, and malformed JSON is only printed to the log, so the user
                            // sees nothing in either case.
                            if (TextUtils.equals("success", type)) {
                                showToast(object.getJSONObject("message").getString("content"));
                                // Qualified with the outer class because a bare finish() inside
                                // the anonymous listener would not resolve to the activity.
                                ERPQRCodeLoginActivity.this.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        // Shown for every failure, whatever the code value.
                        showToast("登录失败，请检查网络！");
                    }
                });
                request.execute();
            }
        });
        tv_erp_login_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("no", erpLogginId);
                // Same endpoint as confirm; "cancel" tells the server to reject the pending login
                // instead of approving it.
                map.put("status", "cancel");
                XRequest request = new XRequest(ERPQRCodeLoginActivity.this, "member/scancodelogin/scan.jhtml", "POST", map);
                request.setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String type = object.getJSONObject("message").getString("type");
                            if (TextUtils.equals("success", type)) {
                                showToast(object.getJSONObject("message").getString("content"));
                                ERPQRCodeLoginActivity.this.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        showToast("取消登录失败，请检查网络！");
                    }
                });
                request.execute();
            }
        });
    }

    private void initView() {
        tv_erp_login_finish = (TextView) findViewById(R.id.tv_erp_login_finish);
        tv_erp_login_cancle = (TextView) findViewById(R.id.tv_erp_login_cancle);
        tv_erp_login_ensure = (TextView) findViewById(R.id.tv_erp_login_ensure);
    }
}
