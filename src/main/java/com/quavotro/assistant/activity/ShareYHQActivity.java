/*
 * Shows a member's red-packet counts and a QR code, lets the user share a link to Wechat or
 * WechatMoments, and scans codes to redeem them. onCreate binds the views and initialises
 * ShareSDK, then initView2 attaches click handlers and starts three requests. Their callbacks fill
 * shared state: the counts go into two text views, qrcode_url feeds the QR image, and url1, title
 * and description feed the share actions. Scanning passes a camera permission check and opens
 * ScanActivity with request code 10. onActivityResult sends the scanned text to coupon or
 * verification, and an OK from the coupon result screen (code 100) reopens the scanner.
 */
package com.quavotro.assistant.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.redEnvelope.HongbaoHexiaoActivity;
import com.quavotro.assistant.activity.redEnvelope.RedPackTongjiActivity;
import com.quavotro.assistant.activity.redEnvelope.StatResultActivity;
import com.quavotro.assistant.model.BaseEntity;
import com.quavotro.assistant.model.HongbaoHexiaoEntity;
import com.quavotro.assistant.model.RedTuiGuangBoundEntity;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.CreateToQRImage;
import com.quavotro.assistant.util.PermissionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareYHQActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_has_tg)
    TextView tvHasTg;
    @BindView(R.id.tv_has_hx)
    TextView tvHasHx;
    @BindView(R.id.tg_qcode)
    ImageView tgQcode;
    @BindView(R.id.ll_pengyouquan)
    LinearLayout llPengyouquan;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.tv_hx)
    TextView tvHx;
    @BindView(R.id.ll_hb)
    LinearLayout llHb;
    @BindView(R.id.ll_hx)
    LinearLayout llHx;
    private String url;
    private String id;
    private String qrcode_url;
    private String url1;
    private String description;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_yhq);
        // Binding must happen before initView2, which dereferences the bound fields, and ShareSDK
        // is initialised before any share click can reach ShareSDK.getPlatform.
        ButterKnife.bind(this);
        ShareSDK.initSDK(this);
        initView2();
    }

    @SuppressLint("SetTextI18n")
    private void initView2() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvHx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toScan();
            }
        });
        //我的红包
        llHb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareYHQActivity.this, RedPackTongjiActivity.class);
                // Both buttons open the same statistics screen; only the extra key differs
                // (YITUIGUANG here, YIHEIXIAO below), and its value equals the key.
                intent.putExtra("YITUIGUANG", "YITUIGUANG");
                startActivity(intent);
            }
        });
        //我的核销
        llHx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareYHQActivity.this, RedPackTongjiActivity.class);
                intent.putExtra("YIHEIXIAO", "YIHEIXIAO");
                startActivity(intent);
            }
        });

        // Runs on every global layout pass and rebuilds the bitmap from qrcode_url, which
        // getQrcodeData sets asynchronously; a null bitmap leaves the current image unchanged.
        tgQcode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Bitmap bmp = CreateToQRImage.createQRImage(qrcode_url, tgQcode);
                if (bmp != null) {
                    tgQcode.setImageBitmap(bmp);
                }
            }
        });
        // The three requests start together and their responses may arrive in any order. Until
        // geturl's response lands, url1, title and description are still null, and the share and
        // VIP handlers read them as they are at click time.
        getUserData2();
        getQrcodeData();
        geturl();
        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weixin(false);
            }
        });
        llPengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weixin(true);
            }
        });
        llVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the share link, description and title to ShareRPToVipActivity as extras,
                // using whatever geturl has loaded by the time of the click.
                Intent intent = new Intent(ShareYHQActivity.this, ShareRPToVipActivity.class);
                intent.putExtra("url", url1);
                Log.i("leon", "url---?" + url1);
                intent.putExtra("description", description);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
    }


    /**
     * zone picks the target: true shares to WechatMoments, false to Wechat. A contact/save record
     * of the share is posted first, but the share does not wait for that request, and a failure
     * there is ignored.
     */
    private void weixin(final boolean zone) {
        Map<String, Object> params = new HashMap();
        params.put("title", title);
        params.put("url", url1);
        params.put("content", description);
        params.put("type", "tenantBonus");
        XRequest request = new XRequest(this, "member/contact/save.jhtml", "POST", params);
        request.setOnRequestListener(new BaseRequestListener<BaseEntity>() {
            @Override
            public void success(BaseEntity shareEntity) {
                Log.e("ShareYHQActivity", "发说说");
            }

            @Override
            public void fail(int  code) {

            }
        }).execute();
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(description);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitleUrl(url1);
        sp.setUrl(url1);
        sp.setImageUrl("");//网络图片rul
        // For example, weixin(true) from llPengyouquan resolves the "WechatMoments" platform.
        Platform plat = ShareSDK.getPlatform(zone ? "WechatMoments" : "Wechat");
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The listener callbacks move to the UI thread before showing a toast or
                // finishing; a successful share closes this screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("分享成功！");
                        finish();

                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // The error kind is judged by the exception's simple class name. The two Wechat
                // client exceptions give the install-or-upgrade message, and every other error
                // gives the generic failure text.
                String err = throwable.getClass().getSimpleName();
                Log.i("ShareYHQActivity", err);
                String s = "分享失败";
                if ("WechatClientNotExistException".equals(err)) {
                    s = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
                } else if ("WechatTimelineNotSupportedException".equals(err)) {
                    s = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
                } else {
                    s = "分享失败";
                }
                final String finalS = s;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(finalS);
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("取消分享！");
                    }
                });
            }
        });
        plat.share(sp);
    }


    /**
     * Fetches the two counters. The response must hold a data object with integer extensionCount
     * and verificationCount; a missing key or parse error is only logged, and the text views keep
     * their old text.
     */
    private void getUserData2() {
        final Map<String, Object> p = new HashMap();
        new XRequest(this, "member/redPacket/extension/bouns.jhtml", "GET", p)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(BaseActivity a, String result) {
                        Log.e("result", result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            // Adding an empty string turns the int into text (12 becomes "12"), so
                            // setText uses the CharSequence overload and does not treat the number
                            // as a resource id.
                            tvHasTg.setText(jsonObject1.getInt("extensionCount") + "");
                            tvHasHx.setText(jsonObject1.getInt("verificationCount") + "");
                        } catch (Exception e) {
                            Log.e("ShareYHQActivity", "解析异常");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseActivity a, int code) {

                    }
                })
                .execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10 is the scanner request from toScan and 100 is the coupon result screen started in
        // coupon; other codes are ignored.
        switch (requestCode) {
            case 10:
                if (resultCode == RESULT_OK) {
                    String code = data.getStringExtra("code");
                    // A scanned text containing coupon is read as a URI. id comes from its id
                    // parameter, and the number comes from code, falling back to no when code is
                    // absent or empty; for example, ...?id=5&no=77 gives id 5 and number 77. Any
                    // other text goes whole to verification.
                    if (code.contains("coupon")) {
                        id = Uri.parse(code).getQueryParameter("id");
                        String s = TextUtils.isEmpty(Uri.parse(code).getQueryParameter("code")) ? Uri.parse(code).getQueryParameter("no") : Uri.parse(code).getQueryParameter("code");
                        coupon(id, s);
                    } else {
                        verification(code);
                    }
                }
                break;
            case 100:
                if (resultCode == RESULT_OK) {
                    // Returning OK from the coupon result screen starts another scan, so coupons
                    // can be redeemed one after another.
                    toScan();
                }
                break;
        }
    }

    private void toScan() {
        // The scanner opens only through onAccept; a refusal does nothing here.
        new PermissionManager(this, Manifest.permission.CAMERA, "摄像头", new PermissionManager.OnPermissionListener() {
            @Override
            public void onAccept() {
                Intent i = new Intent(ShareYHQActivity.this, ScanActivity.class);
                startActivityForResult(i, 10);
            }

            @Override
            public void onRefuse() {


            }
        });

    }


    /**
     * Binds the coupon and shows the server's message type and content on StatResultActivity, then
     * refetches the counters with getUserData2.
     */
    private void coupon(String id, String code) {
        Map<String, Object> p = new HashMap();
        p.put("id", id);
        p.put("no", code);
        new XRequest(this, "member/coupon/bound.jhtml", "POST", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity a, String result) {
                RedTuiGuangBoundEntity response;
                try {
                    response = new Gson().fromJson(result, RedTuiGuangBoundEntity.class);
                } catch (JsonSyntaxException e) {
                    showToast("服务器数据异常");
                    e.printStackTrace();
                    return;
                }
                // A parse that yields null, or a response without a message object, stops here
                // with the data-error toast, since the intent below reads both fields of the
                // message.
                if (response == null || response.getMessage() == null) {
                    showToast("服务器数据异常");
                    return;
                }
                Intent intent = new Intent(ShareYHQActivity.this, StatResultActivity.class);
                Log.e("ShareYHQActivity", response.getMessage().getType() + "..." + response.getMessage().getContent());
                intent.putExtra("Type", response.getMessage().getType());
                intent.putExtra("Message", response.getMessage().getContent());
                startActivityForResult(intent, 100);
                getUserData2();
            }

            @Override
            public void onFail(BaseActivity a, int code) {
                showToast("数据解析异常");
            }
        }).execute();
    }
    //二维码
    private void getQrcodeData() {
        // Reads data as a plain string into qrcode_url. Nothing redraws the image here; the layout
        // listener picks up the value on its next pass.
        final Map<String, Object> p = new HashMap();
        new XRequest(this, "member/redPacket/qrcode/json.jhtml", "GET", p)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity a, String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            qrcode_url = jsonObject.getString("data");
                            Log.i("ShareYHQActivity", "==" + qrcode_url);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseActivity a, int code) {

                    }
                })
                .execute();

    }


    /**
     * Checks a non-coupon scan. Only a message type of exactly success opens
     * HongbaoHexiaoActivity, passing along the raw response and the scanned code; any other type
     * shows the invalid-code toast.
     */
    private void verification(final String code) {
        Map<String, Object> p = new HashMap();
        p.put("code", code);
        new XRequest(this, "member/redPacket/verification.jhtml", "GET", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity a, String result) {
                HongbaoHexiaoEntity hongbaoHexiaoEntity = null;
                try {
                    hongbaoHexiaoEntity = new Gson().fromJson(result, HongbaoHexiaoEntity.class);
                    if ("success".equals(hongbaoHexiaoEntity.getMessage().getType())) {
                        Intent intent = new Intent(ShareYHQActivity.this, HongbaoHexiaoActivity.class);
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
            public void onFail(BaseActivity a, int code) {
                showToast("数据解析异常");
            }
        }).execute();
    }

    //分享链接
    public void geturl() {
        // Uses the two-argument XRequest form, without method or params. Fills url1, description
        // and title in that order from the data object; a missing key throws JSONException, which
        // is only printed, so fields set before the failing key keep their new values.
        new XRequest(this, "member/redPacket/redShare/json.jhtml")
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity a, String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject data = jsonObject.getJSONObject("data");
                            url1 = data.getString("url");
                            description = data.getString("description");
                            title = data.getString("title");
                        } catch (JsonSyntaxException e) {
                            showToast("服务器数据异常");
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseActivity a, int code) {
                        showToast("数据解析异常");
                    }
                })
                .execute();
    }
}
