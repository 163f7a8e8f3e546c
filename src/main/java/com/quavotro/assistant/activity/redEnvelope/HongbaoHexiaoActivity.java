/*
 * Displays the record for a code and drives its confirmation on the server. onCreate parses the
 * JSON from the "data" extra and fills the views through configView, keeping the "code" extra for
 * later. Tapping llHongbaohexiaoHexiao POSTs that code to the write-off endpoint. On success it
 * refills the views with the operate time and swaps the action area for the follow-up buttons.
 * Scanning, from the title icon or llHongbaohexiaoJixuhexiao, goes through a camera
 * PermissionManager to ScanActivity. onActivityResult checks the scanned code with a GET and, if
 * it is valid, finishes this screen and opens a new instance carrying the response and the code.
 */
package com.quavotro.assistant.activity.redEnvelope;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.ScanActivity;
import com.quavotro.assistant.model.HongbaoHexiaoEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.PermissionManager;
import com.quavotro.assistant.view.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is itself the click listener for its three action views. The title icon uses its
 * own anonymous listener.
 */
public class HongbaoHexiaoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.cv_hongbaohexiao_photo)
    CircleImageView cvHongbaohexiaoPhoto;
    @BindView(R.id.tv_hongbaohexiao_name)
    TextView tvHongbaohexiaoName;
    @BindView(R.id.tv_hongbaohexiao_jine)
    TextView tvHongbaohexiaoJine;
    @BindView(R.id.ll_hongbaohexiao_name)
    LinearLayout llHongbaohexiaoName;
    @BindView(R.id.tv_hongbaohexiao_icon)
    ImageView tvHongbaohexiaoIcon;
    @BindView(R.id.tv_hongbaohexiao_status)
    TextView tvHongbaohexiaoStatus;
    @BindView(R.id.rl_hongbaohexiao_status)
    RelativeLayout rlHongbaohexiaoStatus;
    @BindView(R.id.tv_hongbaohexiao_hongbaomiane)
    TextView tvHongbaohexiaoHongbaomiane;
    @BindView(R.id.rl_hongbaohexiao_hongbaomiane)
    RelativeLayout rlHongbaohexiaoHongbaomiane;
    @BindView(R.id.tv_hongbaohexiao_tuiguangdianpu)
    TextView tvHongbaohexiaoTuiguangdianpu;
    @BindView(R.id.rl_hongbaohexiao_tuiguangdianpu)
    RelativeLayout rlHongbaohexiaoTuiguangdianpu;
    @BindView(R.id.tv_hongbaohexiao_tuiguangdaogou)
    TextView tvHongbaohexiaoTuiguangdaogou;
    @BindView(R.id.rl_hongbaohexiao_tuiguangdaogou)
    LinearLayout rlHongbaohexiaoTuiguangdaogou;
    @BindView(R.id.tv_hongbaohexiao_lingqushijian)
    TextView tvHongbaohexiaoLingqushijian;
    @BindView(R.id.rl_hongbaohexiao_lingqushijian)
    RelativeLayout rlHongbaohexiaoLingqushijian;
    @BindView(R.id.tv_hongbaohexiao_hexiaoshijian)
    TextView tvHongbaohexiaoHexiaoshijian;
    @BindView(R.id.rl_hongbaohexiao_hexiaoshijian)
    RelativeLayout rlHongbaohexiaoHexiaoshijian;
    @BindView(R.id.ll_hongbaohexiao_hexiao)
    LinearLayout llHongbaohexiaoHexiao;
    @BindView(R.id.rl_hongbaohexiao_hexiao_layout)
    RelativeLayout rlHongbaohexiaoHexiaoLayout;
    @BindView(R.id.ll_hongbaohexiao_chakanhexiao)
    LinearLayout llHongbaohexiaoChakanhexiao;
    @BindView(R.id.ll_hongbaohexiao_jixuhexiao)
    LinearLayout llHongbaohexiaoJixuhexiao;
    @BindView(R.id.ll_hongbaohexiao_hexiao_status_layout)
    LinearLayout llHongbaohexiaoHexiaoStatusLayout;

    /**
     * Request type passed to configView. Only this value (1) makes it show the operate time; the
     * initial display passes -1 instead.
     */
    private static final int HEXIAO = 0X01;
    /**
     * Request code for ScanActivity, matched again in onActivityResult.
     */
    private static final int SCAN = 10;
    /**
     * Code this screen was opened with. It is read from the extras in onCreate and sent as the
     * "code" parameter of the write-off POST.
     */
    private String code;
    /**
     * Replaced on each scan request, so the field references only the most recent
     * PermissionManager and its pending callbacks.
     */
    private PermissionManager permissionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView works on the layout's views, so the body view is set first.
        setbodyView(R.layout.activity_hongbao_hexiao);
        initView();
        // When launched from onActivityResult, this is the raw verification response, so one
        // entity class parses both the verification and the write-off replies.
        String result = getIntent().getStringExtra("data");
        code = getIntent().getStringExtra("code");
        HongbaoHexiaoEntity hongbaoHexiaoEntity = new Gson().fromJson(result, HongbaoHexiaoEntity.class);
        if (hongbaoHexiaoEntity.getData() != null) {
            // -1 is not HEXIAO, so the operate-time text is left as the layout has it on first
            // display.
            configView(-1, hongbaoHexiaoEntity.getData());
        }

    }

    /**
     * type is passed through unchanged to configView, so HEXIAO makes the operate time appear
     * after a successful write-off.
     */
    private void getDataForNet(final int type) {

        String url = "member/redPacket/write/off.jhtml";
        String request = "POST";
        Map<String, Object> params = new HashMap<>();
        // Sends the code from the launching intent, not a newly scanned one.
        params.put("code", code);
        new XRequest(this, url, request, params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        Log.d("HongbaoHexiaoActivity", "onSuccess: " + result);
                        try {
                            HongbaoHexiaoEntity hongbaoHexiaoEntity = new Gson().fromJson(result, HongbaoHexiaoEntity.class);
                            // Only the "success" and "error" message types change the screen. Any
                            // other type leaves it as it is.
                            String messageType = hongbaoHexiaoEntity.getMessage().getType();
                            if ("success".equals(messageType)) {
                                if (hongbaoHexiaoEntity.getData() != null) {
                                    configView(type, hongbaoHexiaoEntity.getData());
                                }
                                // These switches run on success even when data is null. They hide
                                // the name row, show the status and operate-time rows, and replace
                                // the confirm area with the status layout that holds the view and
                                // continue buttons.
                                llHongbaohexiaoName.setVisibility(View.GONE);
                                rlHongbaohexiaoStatus.setVisibility(View.VISIBLE);
                                rlHongbaohexiaoHexiaoLayout.setVisibility(View.GONE);
                                llHongbaohexiaoHexiaoStatusLayout.setVisibility(View.VISIBLE);
                                rlHongbaohexiaoHexiaoshijian.setVisibility(View.VISIBLE);
                            }
                            if ("error".equals(messageType)) {
                                showToast(hongbaoHexiaoEntity.getMessage().getContent());
                            }

                        } catch (JsonSyntaxException e) {
                            // Only Gson syntax errors are caught here. They surface as a toast and
                            // a printed stack trace.
                            showToast("服务器数据异常");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        // Request failure shows a fixed toast. The status code argument is not
                        // used.
                        showToast("数据解析失败");
                    }
                })
                .execute();
    }

    /**
     * Fills the shared views from one record. Both the initial display and the write-off response
     * go through here.
     */
    private void configView(int type, HongbaoHexiaoEntity.DataBean data) {

        // TextUtils.isEmpty is true for null as well as "", so a missing head image URL loads the
        // bundled default image.
        if (!TextUtils.isEmpty(data.getHeadimg())) {
            Glide.with(this).load(data.getHeadimg()).into(cvHongbaohexiaoPhoto);
        } else {
            Glide.with(this).load(R.mipmap.default_store_logo)
                    .into(cvHongbaohexiaoPhoto);
        }
        tvHongbaohexiaoName.setText(data.getMember());
        // The amount is appended to the currency sign in its plain string form, and the two amount
        // views get the same text.
        tvHongbaohexiaoJine.setText("¥" + data.getAmount());
        tvHongbaohexiaoTuiguangdaogou.setText(data.getGuidemember());
        tvHongbaohexiaoHongbaomiane.setText("¥" + data.getAmount());
        tvHongbaohexiaoTuiguangdianpu.setText(data.getTenantName());
        // Formats dates as year.month.day with 24-hour time, using the device's default locale and
        // time zone.
        DateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        // DateFormat.format treats the Long as milliseconds since the epoch.
        String createDate = df.format(Long.valueOf(data.getCreateDate()));
        String operateDate = df.format(Long.valueOf(data.getOperateDate()));
        tvHongbaohexiaoLingqushijian.setText(createDate);
        // The operate date is computed every time but written only for the HEXIAO response.
        if (type == HEXIAO) {
            tvHongbaohexiaoHexiaoshijian.setText(operateDate);
        }
    }

    private void initView() {
        setTitleStr("红包核销");
        // The title icon starts the camera-permission and scan flow, the same flow as the continue
        // button.
        setMIvState(R.mipmap.icon_syshx, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionManager = new PermissionManager(HongbaoHexiaoActivity.this, Manifest.permission.CAMERA, "摄像头", new PermissionManager.OnPermissionListener() {
                    @Override
                    public void onAccept() {
                        Intent scanIntent = new Intent(HongbaoHexiaoActivity.this, ScanActivity.class);
                        // The result comes back to onActivityResult under SCAN.
                        startActivityForResult(scanIntent, SCAN);
                    }

                    @Override
                    public void onRefuse() {
                    }
                });
            }
        });
        // All three views route to onClick below, which switches on the view id.
        llHongbaohexiaoHexiao.setOnClickListener(this);
        llHongbaohexiaoJixuhexiao.setOnClickListener(this);
        llHongbaohexiaoChakanhexiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_hongbaohexiao_hexiao:
                getDataForNet(HEXIAO);

                break;
            case R.id.ll_hongbaohexiao_chakanhexiao:
                Intent intent = new Intent(this, RedPackTongjiActivity.class);
                // The extra passed to RedPackTongjiActivity uses the same string for its key and
                // its value.
                intent.putExtra("YIHEIXIAO", "YIHEIXIAO");
                startActivity(intent);
                break;
            case R.id.ll_hongbaohexiao_jixuhexiao:
                // Same permission-then-scan flow as the title icon. The listener is duplicated, so
                // any change must be made in both places.
                permissionManager = new PermissionManager(HongbaoHexiaoActivity.this, Manifest.permission.CAMERA, "摄像头", new PermissionManager.OnPermissionListener() {
                    @Override
                    public void onAccept() {
                        Intent scanIntent = new Intent(HongbaoHexiaoActivity.this, ScanActivity.class);
                        startActivityForResult(scanIntent, SCAN);
                    }

                    @Override
                    public void onRefuse() {
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the SCAN request is handled. Other request codes only reach the superclass call
        // above.
        switch (requestCode) {
            case SCAN:
                // A scan that does not return RESULT_OK does nothing here.
                if (resultCode == RESULT_OK) {
                    // This local shadows the code field. It is the newly scanned value, made final
                    // so the callback can capture it and pass it to the next instance.
                    final String code = data.getStringExtra("code");

                    // Verifies the scanned code with a GET before any record is shown for it.
                    String url = "member/redPacket/verification.jhtml";
                    String request = "GET";
                    Map<String, Object> params = new HashMap<>();
                    params.put("code", code);
                    new XRequest(HongbaoHexiaoActivity.this, url, request, params)
                            .setOnRequestListener(new HttpRequest.OnRequestListener() {
                                @Override
                                public void onSuccess(BaseActivity activity, String result) {
                                    try {
                                        HongbaoHexiaoEntity hongbaoHexiaoEntity = new Gson().fromJson(result, HongbaoHexiaoEntity.class);
                                        String messageType = hongbaoHexiaoEntity.getMessage().getType();
                                        if ("success".equals(messageType)) {

                                            // Closes this screen and starts a new instance with
                                            // the verification JSON as "data" and the scanned
                                            // code. The new instance's onCreate then renders it
                                            // from scratch in the initial state.
                                            finish();
                                            Intent intent = new Intent(HongbaoHexiaoActivity.this, HongbaoHexiaoActivity.class);
                                            intent.putExtra("data", result);
                                            intent.putExtra("code", code);
                                            startActivity(intent);
                                        } else {
                                            // Any non-success message type, including error, shows
                                            // a fixed toast instead of the server's message
                                            // content.
                                            showToast("二维码无效");
                                        }

                                    } catch (JsonSyntaxException e) {
                                        showToast("服务器数据异常");
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFail(BaseActivity activity, int code) {
                                    // Request failure shows a toast, and the scan is not retried.
                                    showToast("数据解析异常");
                                }
                            })
                            .execute();
                }
                break;
        }
    }
}
