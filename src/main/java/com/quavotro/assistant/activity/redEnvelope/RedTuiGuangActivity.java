/*
 * Shows statistics for promotion red packets and a promotion QR code, and lets the user scan codes
 * to verify a red packet or bind a coupon. onCreate binds the views, then initView starts two GET
 * requests: one fills the counters and commission amounts, the other fetches the text encoded into
 * the QR image. Scanning needs camera permission and uses ScanActivity under request 10. Results
 * containing "coupon" go to a coupon-binding POST, and all others go to a verification GET. The
 * coupon result screen is started under request 100, and an OK result from it starts scanning
 * again.
 */
package com.quavotro.assistant.activity.redEnvelope;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.ScanActivity;
import com.quavotro.assistant.model.HongbaoHexiaoEntity;
import com.quavotro.assistant.model.RedTuiGuangBoundEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.CreateToQRImage;
import com.quavotro.assistant.util.FormatUtil;
import com.quavotro.assistant.util.PermissionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推广红包
 */
public class RedTuiGuangActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are assigned by the binder during ButterKnife.bind and set back to null when it
     * unbinds.
     */
    @BindView(R.id.tg_tv)
    TextView tgTv;
    @BindView(R.id.tg_ll)
    LinearLayout tgLl;
    @BindView(R.id.hx_tv)
    TextView hxTv;
    @BindView(R.id.hx_ll)
    LinearLayout hxLl;
    @BindView(R.id.tg_yj_tv)
    TextView tgYjTv;
    @BindView(R.id.tg_qcode)
    ImageView tgQcode;
    @BindView(R.id.ticket_num)
    TextView ticketNum;
    @BindView(R.id.ticket_price)
    TextView ticketPrice;
    @BindView(R.id.numall)
    TextView numall;
    @BindView(R.id.ll_scan)
    RelativeLayout llScan;

    /**
     * Written by getQrcodeData's success callback and read by the layout listener in initView; it
     * stays null until that request succeeds.
     */
    private String qrcode_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before bind, because bind looks up these views in it.
        setbodyView(R.layout.activity_promote_red);
        ButterKnife.bind(this);
        // setFlags replaces all of the paint's flags with the underline flag alone.
        ticketNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // initView and initEvent use bound fields, so they must run after bind.
        initView();
        initEvent();
    }

    /**
     * These four views send their clicks to this activity's onClick. The binder routes three other
     * views to onViewClicked instead.
     */
    private void initEvent() {
        tgLl.setOnClickListener(this);
        hxLl.setOnClickListener(this);
        llScan.setOnClickListener(this);
        ticketNum.setOnClickListener(this);
    }

    private void initView() {
        setTitleStr("推广红包");
        // Both requests start without waiting for each other, and their callbacks fill the views
        // in whatever order the responses arrive.
        getUserData();
        getQrcodeData();   //推广二维码

        // The listener is never removed, so every layout pass renders the QR again from the
        // current qrcode_url. Only a non-null bitmap replaces the image.
        tgQcode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //生成推广二维码
                Bitmap bmp = CreateToQRImage.createQRImage(qrcode_url, tgQcode);
                if (bmp != null) {
                    tgQcode.setImageBitmap(bmp);
                }
            }
        });
    }

    /**
     * 获取推广二维码
     */
    private void getQrcodeData() {
        Map<String, Object> params = new HashMap<>();

        new XRequest(this, "member/redPacket/qrcode/json.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity mActivity, String result) {
                try {
                    // If "data" is missing, getString throws, qrcode_url keeps its old value and
                    // the image is left unchanged.
                    JSONObject json = new JSONObject(result);
                    // The field is updated and the ImageView is redrawn at once. Later layout
                    // passes redraw it as well.
                    qrcode_url = json.getString("data");
                    Bitmap bmp = CreateToQRImage.createQRImage(qrcode_url, tgQcode);
                    if (bmp != null) {
                        tgQcode.setImageBitmap(bmp);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity mActivity, int flag) {

            }
        }).execute();
    }


    private void getUserData() {


        Map<String, Object> params = new HashMap<>();

        new XRequest(this, "member/redPacket/extension/bouns.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity mActivity, String result) {
                Log.e("result", result);
                try {
                    JSONObject json = new JSONObject(result);
                    // Expects data to hold extensionCount, verificationCount, useds, bounds,
                    // brokerage and commissions. For example, useds 3 shows "已领用3张" and bounds 40
                    // shows "(40)". A missing key jumps to the catch, and views set before that
                    // key keep their new text.
                    JSONObject data = json.getJSONObject("data");
                    tgTv.setText("" + data.getInt("extensionCount"));
                    hxTv.setText("" + data.getInt("verificationCount"));
                    ticketNum.setText("已领用" + data.getInt("useds") + "张");//领用
                    numall.setText("(" + data.getInt("bounds") + ")");
                    String price = FormatUtil.doubleTo2Str(data.getDouble("brokerage"));
                    ticketPrice.setText("￥" + price);//佣金
                    String money = FormatUtil.doubleTo2Str(data.getDouble("commissions"));
                    tgYjTv.setText("¥" + money);//佣金


                } catch (Exception e) {
                    Log.e("RedTuiGuangActivity", "解析异常");
                    e.printStackTrace();

                }
            }
            @Override
            public void onFail(BaseActivity mActivity, int flag) {

            }
        }).execute();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Both statistics entries open the same screen and differ only in which extra key they
        // put, "YITUIGUANG" or "YIHEIXIAO".
        switch (view.getId()) {
            case R.id.tg_ll:
                intent = new Intent(this, RedPackTongjiActivity.class);
                intent.putExtra("YITUIGUANG", "YITUIGUANG");
                startActivity(intent);

                break;
            case R.id.hx_ll:
                intent = new Intent(this, RedPackTongjiActivity.class);
                intent.putExtra("YIHEIXIAO", "YIHEIXIAO");
                startActivity(intent);

                break;
            case R.id.ll_scan:
                toScan();
                break;
        }
    }

    /**
     * ScanActivity opens only after the permission is accepted, and refusing does nothing. Request
     * code 10 matches the first case in onActivityResult.
     */
    private void toScan() {
        new PermissionManager(this, Manifest.permission.CAMERA, "摄像头", new PermissionManager.OnPermissionListener() {
            @Override
            public void onAccept() {
                Intent i1 = new Intent(RedTuiGuangActivity.this, ScanActivity.class);
                //用startActivityForResult去开启二维码扫描界面
                startActivityForResult(i1, 10);
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                // On RESULT_OK the intent and its "code" extra are expected to be present.
                if (resultCode == RESULT_OK) {
                    String code = data.getStringExtra("code");
                    // Example: "coupon?id=5&no=77" contains "coupon", so id is "5". Its code
                    // parameter is missing, so isEmpty is true and "77" from the no parameter is
                    // passed on. If a non-empty code parameter exists, it is used instead.
                    if (code.contains("coupon")) {
                        String id = Uri.parse(code).getQueryParameter("id");
                        coupon(id, TextUtils.isEmpty(Uri.parse(code).getQueryParameter("code")) ?
                                Uri.parse(code).getQueryParameter("no") : Uri.parse(code).getQueryParameter("code")
                        );
                    } else {
                        // Any other scanned text is sent unchanged as the verification code.
                        verification(code);
                    }
                }
                break;
            // Request 100 comes from the result screen that coupon opens; an OK result from it
            // goes straight back to scanning.
            case 100:
                if (resultCode == RESULT_OK) {
                    toScan();
                }
                break;
        }
    }

    /**
     * 二维码识别
     */
    private void verification(final String code) {
        final Map<String, Object> params = new HashMap<>();
        params.put("code", code);

        new XRequest(this, "member/redPacket/verification.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity mActivity, String result) {
                try {
                    Gson gson = new Gson();
                    HongbaoHexiaoEntity hongbaoHexiaoEntity = gson.fromJson(result, HongbaoHexiaoEntity.class);
                    String messageType = hongbaoHexiaoEntity.getMessage().getType();
                    // Only the type "success" opens HongbaoHexiaoActivity. It receives the raw
                    // response text and the scanned code, not the parsed entity; every other type
                    // shows an invalid-code toast.
                    if ("success".equals(messageType)) {
                        Intent intent = new Intent(RedTuiGuangActivity.this, HongbaoHexiaoActivity.class);
                        intent.putExtra("data", result);
                        intent.putExtra("code", code);
                        startActivity(intent);
                    } else {
                        showToast("二维码无效");
                    }
                } catch (JsonSyntaxException e) {
                    showToast("服务器数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity mActivity, int flag) {
                showToast("数据解析异常");
            }
        }).execute();
    }

    /**
     * 优惠券
     */
    private void coupon(String id, String no) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("no", no);

        // Sends the id and number taken from the scanned coupon URI as a POST.
        new XRequest(this, "member/coupon/bound.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity mActivity, String result) {

                RedTuiGuangBoundEntity response = new Gson().fromJson(result, RedTuiGuangBoundEntity.class);
                Intent intent = new Intent(RedTuiGuangActivity.this, StatResultActivity.class);
                Log.e("RedTuiGuangActivity", response.getMessage().getType() + "..." + response.getMessage().getContent());
                intent.putExtra("Type", response.getMessage().getType());
                intent.putExtra("Message", response.getMessage().getContent());
                // Request code 100 lets onActivityResult restart scanning. getUserData then
                // refreshes the counters after every response, whatever its message type.
                startActivityForResult(intent, 100);
                getUserData();
            }

            @Override
            public void onFail(BaseActivity mActivity, int flag) {
                showToast("数据解析异常");
            }
        }).execute();

    }
    /**
     * Receives clicks from ll_pengyouquan, ll_weixin and ll_vip through the binder's listeners,
     * not through onClick.
     */
    @OnClick({R.id.ll_pengyouquan, R.id.ll_weixin, R.id.ll_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }
}
