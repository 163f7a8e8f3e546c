/*
 * Screen for adding an employee: the user enters a mobile number, requests an SMS captcha, picks a
 * store and submits. onCreate lays out the body, reads tenantId from the intent, wires the clicks
 * and loads the store list by GET; the first store becomes the default deliveryCenterId until the
 * popup replaces it. The captcha button starts a 60-second countdown only when the server answers
 * with success. Finishing posts the mobile, captcha and deliveryCenterId, and ends with result 1
 * when the response data is "success"; an ib_finish click ends with result 0.
 */
package com.quavotro.assistant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.model.BaseEntity;
import com.quavotro.assistant.model.EmployeeStoreEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.TimeCount;
import com.quavotro.assistant.view.StoreListPopup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddEmployeeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.phone_start)
    TextView phoneStart;
    @BindView(R.id.view_vertical)
    View viewVertical;
    @BindView(R.id.get_vertify_btn)
    Button getVertifyBtn;
    @BindView(R.id.phone_Edit)
    EditText phoneEdit;
    @BindView(R.id.short_message_Edit)
    EditText shortMessageEdit;
    @BindView(R.id.location_shop_text)
    TextView locationShopText;
    @BindView(R.id.location_shop_name)
    TextView locationShopName;
    @BindView(R.id.location_layout)
    RelativeLayout locationLayout;
    @BindView(R.id.phone_start_layout)
    LinearLayout phoneStartLayout;

    /**
     * Counts down on getVertifyBtn; onDestroy cancels it so it does not keep ticking after the
     * screen closes.
     */
    private TimeCount timer;
    // 手机号验证
    private String iphoneEditStr;
    private List<EmployeeStoreEntity.DataBean> storeEntityList;// 门店列表
    /**
     * Selected store id held as text; it stays null until the list loads or the popup picks a
     * store, and finishClick refuses to submit while it is empty.
     */
    private String deliveryCenterId;
    private StoreListPopup popup;// 选择门店pop
    /**
     * This is -1 when the intent carries no tenantId, and it is sent unchanged as the store list
     * parameter.
     */
    private int tenantId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_add_employee2);
        // initView must run before initData because it reads tenantId, which the store request
        // sends.
        initView();
        initEvent();
        initData();

    }

    private void initEvent() {
        locationLayout.setOnClickListener(this);
        getVertifyBtn.setOnClickListener(this);
    }

    private void initView() {
        setTitleStr("添加员工");
        setMTvState("完成", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishClick();
            }
        });
        // 60秒倒计时，每秒刷新按钮
        timer = new TimeCount(60000, 1000, getVertifyBtn, this);
        tenantId = getIntent().getIntExtra("tenantId",-1);
    }

    private void notifyData() {
        // A missing or empty list leaves deliveryCenterId null, so the store check in finishClick
        // stops submission until a store is chosen.
        if (storeEntityList == null || storeEntityList.size() == 0)
            return;
        // The first entry is the default selection; a store id of 12 becomes "12".
        deliveryCenterId = storeEntityList.get(0).getId() + "";
        locationShopName.setText(storeEntityList.get(0).getName());
    }

    // 网络请求

    /**
     * 获取门店列表
     *
     */
    private void initData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("tenantId", tenantId);
        new XRequest(AddEmployeeActivity.this, "member/delivery_center/list.jhtml", "GET", paramsMap).
                setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String response) {
                        EmployeeStoreEntity entity = new Gson().fromJson(response, EmployeeStoreEntity.class);
                        // The whole list is replaced on each success and later handed to the store
                        // popup.
                        storeEntityList = entity.getData();
                        notifyData();
                    }

                    @Override
                    public void onFail(BaseActivity activity, int responseCode) {
                        showToast("获取信息失败");
                    }
                }).execute();
    }

    /**
     * 选择门店
     */
    private void chooseShop() {
        // storeEntityList is whatever initData last stored, and stays null if that request has not
        // succeeded.
        popup = new StoreListPopup(this, storeEntityList);
        popup.showAtLocation(locationShopName, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to 60% opacity behind the popup; the dismiss listener puts it back to
        // 1, so every way the popup closes undoes the dimming.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popup.setStoresListInterface(new StoreListPopup.StoresListInterface() {
            @Override
            public void getData(int id, String name) {
                locationShopName.setText(name);
                // This replaces the default first store; an id of 7 is stored as "7".
                deliveryCenterId = id + "";
                // Dismissing fires the OnDismissListener below, which restores the window alpha.
                popup.dismiss();
            }

        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }

        });
    }

    /**
     * 获取验证码接口
     *
     */
    private void getSecretCode() {
        iphoneEditStr = phoneEdit.getText().toString();
        // Only emptiness is checked here; the number's format is left to the server.
        if (TextUtils.isEmpty(iphoneEditStr)) {
            showToast("请输入手机号码！");
        } else {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("mobile", iphoneEditStr);
            new XRequest(AddEmployeeActivity.this, "member/employee/send_mobile.jhtml",
                    "POST", paramsMap).setOnRequestListener(new HttpRequest.OnRequestListener() {
                @Override
                public void onSuccess(BaseActivity activity, String response) {
                    // An unparsable body or a missing message object throws inside this block and
                    // ends in the failure toast.
                    try {
                        BaseEntity baseEntity = new Gson().fromJson(response, BaseEntity.class);
                        String data = baseEntity.getMessage().getContent();
                        // Only a message type of exactly "success" starts the countdown, and the
                        // server's content text is shown in both branches.
                        if (baseEntity.getMessage().getType().equals("success")) {
                            timer.start();
                            showToast(data);
                        } else {
                            showToast(data);
                        }
                    } catch (Exception e) {
                        showToast("获取验证码失败");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(BaseActivity activity, int responseCode) {
                }
            })
                    .execute();
        }
    }

    private void finishClick() {
        // The checks run in the order phone, captcha, store, and only the first empty field is
        // reported.
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            showToast("手机号不能为空！");
        } else if (TextUtils.isEmpty(shortMessageEdit.getText().toString())) {
            showToast("验证码不能为空！");
        } else if (TextUtils.isEmpty(deliveryCenterId)) {
            showToast("请选择门店！");
        } else {
            String phoneStr = phoneEdit.getText().toString();
            String captchaStr = shortMessageEdit.getText().toString();
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("mobile", phoneStr);
            paramsMap.put("captcha", captchaStr);
            paramsMap.put("deliveryCenterId", deliveryCenterId);
            new XRequest(AddEmployeeActivity.this, "member/employee/add.jhtml",
                    "POST", paramsMap).setOnRequestListener(new HttpRequest.OnRequestListener() {
                @Override
                public void onSuccess(BaseActivity activity, String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // getString throws JSONException when data or message.content is absent,
                        // so such a response shows the failure toast.
                        String data = object.getString("data");
                        String content = object.getJSONObject("message").getString("content");
                        // Success is judged by the data field here, not by the message type as in
                        // getSecretCode; result code 1 tells the caller an employee was added.
                        if (data.equals("success")) {
                            setResult(1);
                            finish();
                        } else {
                            showToast(content);
                        }
                    } catch (JSONException e) {
                        showToast("添加失败");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(BaseActivity activity, int responseCode) {
                    showToast("添加失败！");
                }
            })
                    .execute();
        }
    }

    // 网络请求结束

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_vertify_btn:
                getSecretCode();
                break;
            case R.id.location_layout:
                chooseShop();
                break;
            // Result 0 lets the caller tell a back-out apart from the result 1 of a successful
            // add.
            case R.id.ib_finish:
                setResult(0);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is assigned in initView; the null check covers a destroy that happens before it
        // was created.
        if (timer != null) {
            timer.cancel();
        }
    }
}
