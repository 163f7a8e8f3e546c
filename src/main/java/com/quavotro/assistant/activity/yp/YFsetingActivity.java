/*
 * Freight settings screen: loads the tenant's current freight configuration and lets the user
 * choose a unified fee or the loaded rule type, and optionally turn on a free-shipping price,
 * before saving. sethttp stores the reply in entity and reflects it in the selection state of
 * tyYf, dyYf and imButton; those states double as the mode flags that onClick and postData read.
 * Focus listeners swap label text in and out of the two inputs. The "完成" button runs onClick,
 * which validates and calls postData, and postData posts the update and closes the screen on
 * success. postData refuses to send until entity has been loaded.
 */
package com.quavotro.assistant.activity.yp;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.BindWxEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.UserManager;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class YFsetingActivity  extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ty_yf)
    ImageView tyYf;
    @BindView(R.id.dy_yf)
    ImageView dyYf;
    @BindView(R.id.ll_dy_style)
    LinearLayout llDyStyle;
    @BindView(R.id.et_yf)
    EditText etYf;
    @BindView(R.id.im_button)
    ImageView imButton;
    @BindView(R.id.et_by)
    EditText etBy;
    @BindView(R.id.ty_set)
    TextView tySet;
    @BindView(R.id.tv_change)
    TextView tvChange;
    /**
     * Last loaded freight configuration; null until sethttp succeeds, and read by the focus
     * listeners and postData.
     */
    private BindWxEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setbodyView(R.layout.activity_yfsetting);
        setTitleStr("运费设置");
        // Registers this activity as the listener of the title-bar "完成" button, which routes to
        // onClick.
        setMTvState("完成", this);
        // The request is asynchronous, so the listeners set next can fire before entity exists;
        // that is why they check it for null.
        sethttp();
        setLinstener();
    }

    private void setLinstener() {
        etYf.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus empties the field so that a label such as "统一运费:…元" is not later
                // parsed as a number; it also selects unified mode and hides the rule breakdown.
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    Log.e("YFsetingActivity", "et1获取到焦点了。。。。。。");
                    etYf.setText("");
                    etYf.setHint("");
                    tyYf.setSelected(true);
                    dyYf.setSelected(false);

                    llDyStyle.setVisibility(View.GONE);
                } else {
                    // 此处为失去焦点时的处理内容
                    Log.e("YFsetingActivity", "et1失去焦点了。。。。。。");
                    // Only a field left empty gets its label back, and it also flips the selection
                    // to the rule option. A unified price of 0 or less, or no loaded entity, gives
                    // the bare label "统一运费:".
                    if (TextUtils.isEmpty(etYf.getText().toString())) {
                        tyYf.setSelected(false);
                        dyYf.setSelected(true);
                        if (entity != null && entity.getData().getUnifiedPrice() > 0) {
                            etYf.setText("统一运费:" + entity.getData().getUnifiedPrice()
                                    + "元");
                        } else {
                            etYf.setText("统一运费:");
                        }
                    }
                }
            }
        });
        etBy.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    Log.e("YFsetingActivity", "et1获取到焦点了。。。。。。");
                    // Entering the field wipes the shown value, so whatever is typed replaces the
                    // loaded free-shipping text that postData compares against.
                    etBy.setText("");
                    etBy.setHint("");
                } else {
                    // 此处为失去焦点时的处理内容
                    Log.e("YFsetingActivity", "et1失去焦点了。。。。。。");
                    if (entity != null && etBy.getText().toString().equals(entity.getData().getName())) {
                        etBy.setText(entity.getData().getName());
                    } else {
                        etBy.setText(etBy.getText().toString());
                    }
                }
            }
        });

    }

    private void sethttp() {
        Map<String, Object> params = new HashMap<>();
        // The tenant id is sent as a string.
        params.put("id", "" + UserManager.getUser().getTenant().getId());
        new XRequest(this, "member/freight/view.jhtml", "GET", params)
                    .setOnRequestListener(new HttpRequest.OnRequestListener() {
                        @Override
                        public void onSuccess(BaseActivity activity, String result) {
                            LogUtil.d(result);
                            entity = new Gson().fromJson(result, BindWxEntity.class);
                            // A status containing "unified" shows the stored fee as a label; any
                            // other status shows the rule breakdown in llDyStyle.
                            if (entity.getData().getDescModel().getStatus().contains("unified")) {
                                etYf.setText("统一运费:" + entity.getData().getUnifiedPrice() + "元");
                                tyYf.setSelected(true);
                                dyYf.setSelected(false);
                                tySet.setText("已设置");
                                llDyStyle.setVisibility(View.GONE);
                            } else {
                                tyYf.setSelected(false);
                                dyYf.setSelected(true);
                                tvChange.setVisibility(View.VISIBLE);
                                llDyStyle.setVisibility(View.VISIBLE);
                                // A fresh copy of layout_yf is inflated for each successful load
                                // and appended to llDyStyle.
                                View v = View.inflate(YFsetingActivity.this, R.layout.layout_yf, null);
                                TextView s_name = v.findViewById(R.id.s_name);
                                TextView x_name = v.findViewById(R.id.x_name);
                                TextView s_amount = v.findViewById(R.id.s_amount);
                                TextView s_yf = v.findViewById(R.id.s_yf);
                                TextView x_amount = v.findViewById(R.id.x_amount);
                                TextView x_xf = v.findViewById(R.id.x_xf);

                                if (entity != null) {
                                    // The first and continued amounts are shown for each rule
                                    // type, with the unit "km", "kg" or "个" appended. For any
                                    // other status the row names keep their layout text, but the
                                    // prices are still filled.
                                    if (entity.getData().getDescModel().getStatus().equals("distance")) {
                                        s_name.setText("首距离");
                                        x_name.setText("续距离");
                                        s_amount.setText(entity.getData().getFirstWeight() + "km");
                                        x_amount.setText(entity.getData().getContinueWeight() + "km");
                                    } else if (entity.getData().getDescModel().getStatus().equals("weight")) {
                                        s_name.setText("首重");
                                        x_name.setText("续重");
                                        s_amount.setText(entity.getData().getFirstWeight() + "kg");
                                        x_amount.setText(entity.getData().getContinueWeight() + "kg");
                                    } else if (entity.getData().getDescModel().getStatus().equals("piece")) {
                                        s_name.setText("首件");
                                        x_name.setText("续件");
                                        s_amount.setText(entity.getData().getFirstWeight() + "个");
                                        x_amount.setText(entity.getData().getContinueWeight() + "个");
                                    }
                                    s_yf.setText(entity.getData().getFirstPrice() + "元");
                                    x_xf.setText(entity.getData().getContinuePrice() + "元");
                                }

                                llDyStyle.addView(v);
                            }
                            // When free shipping is on, the toggle starts selected and etBy shows
                            // the loaded name. postData treats that exact text as meaning that the
                            // price was not changed.
                            if (entity.getData().isMail()) {
                                imButton.setSelected(true);
                                etBy.setVisibility(View.VISIBLE);
                                etBy.setText(entity.getData().getName());
                            }
                        }

                        @Override
                        public void onFail(BaseActivity activity, int code) {
                            showToast("请检查网络");
                        }
                    }).execute();
    }

    @OnClick({R.id.ty_yf, R.id.ll_dy, R.id.im_button})
    public void onViewClicked(View view) {
        // These selection states are the only record of the chosen mode; onClick and postData read
        // them back.
        switch (view.getId()) {
            case R.id.ty_yf:
                tyYf.setSelected(true);
                dyYf.setSelected(false);
                llDyStyle.setVisibility(View.GONE);
                tvChange.setVisibility(View.GONE);
                break;
            case R.id.ll_dy:
                tyYf.setSelected(false);
                dyYf.setSelected(true);
                llDyStyle.setVisibility(View.VISIBLE);
                // Clearing focus fires etYf's focus-loss handler, which restores the label if the
                // field is empty.
                etYf.clearFocus();
                tvChange.setVisibility(View.VISIBLE);
                break;
            case R.id.im_button:
                // Toggles free shipping; etBy is visible exactly while imButton is selected.
                if (imButton.isSelected()) {
                    imButton.setSelected(false);
                    etBy.setVisibility(View.GONE);
                } else {
                    imButton.setSelected(true);
                    etBy.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Checks free shipping first. With it on and etBy empty, nothing is sent. Then, in unified
        // mode, an empty etYf blocks the request; a field still showing its label counts as
        // filled.
        if (imButton.isSelected()) {
            if (TextUtils.isEmpty(etBy.getText().toString())) {
                showToast("请输入包邮价格");
                return;
            }
        }
        if (tyYf.isSelected()) {
            if (TextUtils.isEmpty(etYf.getText().toString())) {
                showToast("请输入统一运费");
            } else {
                postData(1);
            }
        } else {
            postData(2);
        }
    }

    /**
     * t is 1 for a unified fee and 2 to keep the loaded rule type.
     */
    private void postData(int t) {
        // The dialog is closed on every path: the early returns, success and failure.
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.setLoadingText("正在查询,请稍等...");
        dialog.show();
        // A null entity means the initial load never succeeded, so there is no stored price or
        // status to fall back on.
        if (entity == null) {
            showToast("请检查网络");
            dialog.close();
            return;
        }
        Map<String, Object> p = new HashMap<>();
        if (t == 1) {
            p.put("freightType", "unified");
            // A label still in the field means no new fee was typed. Otherwise the text is parsed,
            // and non-numeric text stops the request.
            if (etYf.getText().toString().contains("统一运费")) {
                p.put("unifiedPrice", entity.getData().getUnifiedPrice());
            } else {
                try {
                    p.put("unifiedPrice", Float.parseFloat(etYf.getText().toString()));
                } catch (NumberFormatException e) {
                    showToast("请输入统一运费");
                    dialog.close();
                    return;
                }
            }
        } else {
            // Custom mode only resubmits the loaded rule type; a loaded status of "unified" cannot
            // be turned into rule pricing from this screen.
            if (entity.getData().getDescModel().getStatus().equals("unified")) {
                showToast("自定义修改请前往网页端商家管理平台");
                dialog.close();
                return;
            }
            p.put("freightType", entity.getData().getDescModel().getStatus());
        }
        if (imButton.isSelected()) {
            // Unchanged text sends the stored price; otherwise the text is parsed, so "30" becomes
            // 30.0f and non-numeric text stops the request.
            if (etBy.getText().toString().equals(entity.getData().getName())) {
                p.put("price", entity.getData().getPrice());
            } else {
                try {
                    p.put("price", Float.parseFloat(etBy.getText().toString()));
                } catch (NumberFormatException e) {
                    showToast("请输入包邮价格");
                    dialog.close();
                    return;
                }
            }
        }

        // type is "1" when free shipping is on and "2" when it is off.
        p.put("type", imButton.isSelected() ? "1" : "2");
        new XRequest(this, "member/freight/updateNew.jhtml", "POST", p)
                    .setOnRequestListener(new HttpRequest.OnRequestListener() {
                        @Override
                        public void onSuccess(BaseActivity activity, String result) {
                            dialog.close();
                            try {
                                // Success is read from message.type in the reply. A missing key or
                                // bad JSON lands in the catch and is reported as a failure.
                                JSONObject jsonObject = new JSONObject(result);
                                JSONObject jsonObject1 = jsonObject.getJSONObject("message");
                                if (jsonObject1.getString("type").equals("success")) {
                                    showToast("修改成功");
                                    finish();
                                } else {
                                    showToast("修改失败");
                                }
                            } catch (JSONException e) {
                                showToast("修改失败");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(BaseActivity activity, int code) {
                            dialog.close();
                            showToast("请检查网络");
                        }
                    }).execute();

    }
}
