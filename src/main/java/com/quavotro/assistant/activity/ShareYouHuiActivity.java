/*
 * Shows a share screen for a coupon offer. It loads the share title, description and link from the
 * server, draws a QR code for that link and shows how many coupons have been claimed. From here
 * the user can share to WeChat chat or Moments, open a VIP share screen, open a promotion list or
 * scan a coupon code. onCreate binds the views, initialises ShareSDK, attaches the click handlers
 * in initView2 and fires three server requests. Their callbacks fill url1, description, title,
 * qrcode_url and the claim-count label, and taps read those fields as they stand at that moment. A
 * scanned code comes back through onActivityResult with request code 10 and is posted to the
 * coupon-bound endpoint, whose reply opens StatResultActivity.
 */
package com.quavotro.assistant.activity;

import android.Manifest;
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
import com.quavotro.assistant.activity.redEnvelope.RedPromoteListActivity;
import com.quavotro.assistant.activity.redEnvelope.StatResultActivity;
import com.quavotro.assistant.model.BaseEntity;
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

public class ShareYouHuiActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_hx)
    TextView tvHx;
    @BindView(R.id.ll_hb)
    LinearLayout llHb;
    @BindView(R.id.tv_has_ly)
    TextView tvHasLy;
    @BindView(R.id.ll_11)
    LinearLayout ll11;
    @BindView(R.id.tg_qcode)
    ImageView tgQcode;
    @BindView(R.id.ll_pengyouquan)
    LinearLayout llPengyouquan;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;


    /**
     * Holds the link encoded in the QR image. It is set only by getQrcodeData's success callback
     * and is read on each layout pass of tgQcode.
     */
    private String qrcode_url;
    /**
     * url1, description and title are filled together by geturl and feed both the WeChat share and
     * the VIP screen extras. They stay null until that response has been parsed.
     */
    private String url1;
    private String description;
    private String title;
    /**
     * Assigned when the scan button is tapped, and each tap replaces it with a new
     * PermissionManager for the camera.
     */
    private PermissionManager permissionManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_you_hui);
        // This must run before initView2, which dereferences the bound views to attach its
        // listeners.
        ButterKnife.bind(this);
        // Initialised before any tap can reach weixin, which calls ShareSDK.getPlatform.
        ShareSDK.initSDK(this);
        geturl();
        initView2();
        getData();
        getQrcodeData();

    }


    private void initView2() {
        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false selects the one-to-one chat target, while the next listener passes true
                // for Moments. The platform name is chosen inside weixin.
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
                // Passes the current share fields on. If geturl has not yet succeeded, these
                // extras are null.
                Intent intent = new Intent(ShareYouHuiActivity.this, ShareXJQToVipActivity.class);
                intent.putExtra("url", url1);
                intent.putExtra("description", description);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvHasLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareYouHuiActivity.this, RedPromoteListActivity.class);
                startActivity(intent);
            }
        });

        tvHx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera access goes through PermissionManager. Only onAccept launches
                // ScanActivity, with request code 10 that onActivityResult checks, and a refusal
                // does nothing.
                permissionManager = new PermissionManager(ShareYouHuiActivity.this, Manifest.permission.CAMERA, "摄像头", new PermissionManager.OnPermissionListener() {
                    @Override
                    public void onAccept() {
                        Intent intent = new Intent(ShareYouHuiActivity.this, ScanActivity.class);
                        startActivityForResult(intent, 10);
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
            }
        });

        // This listener is never removed, so it runs on every global layout pass and rebuilds the
        // bitmap from whatever qrcode_url holds at that time. The image is replaced only when
        // createQRImage returns a bitmap.
        tgQcode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Bitmap qrImage = CreateToQRImage.createQRImage(qrcode_url, tgQcode);
                if (qrImage != null) {
                    tgQcode.setImageBitmap(qrImage);
                }

            }
        });

    }
    /**
     * Records the share on the server, then shares the current title, description and url1 as a
     * web page to WeChat, with zone picking Moments over chat. The record POST is fired without
     * waiting for it, and its outcome is only logged, so the share goes ahead either way.
     */
    private void weixin(boolean zone) {
        Map<String, Object> params = new HashMap<>();
        params.put("title",title);
        params.put("url",url1);
        params.put("content",description);
        params.put("type","multipleCoupon");
        new XRequest(ShareYouHuiActivity.this, "member/contact/save.jhtml", "POST", params)
                .setOnRequestListener(new BaseRequestListener<BaseEntity>(){
                    @Override
                    public void success(BaseEntity data) {
                        Log.e("ShareYouHuiActivity","发说说");
                    }

                    @Override
                    public void fail(int code) {

                    }
                }).execute();
        Platform.ShareParams sp = new Platform.ShareParams();

        sp.setTitle(title);
        sp.setText(description);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitleUrl(url1);

            // The same link is set as both the title link and the page URL.
            sp.setUrl(url1);



        sp.setImageUrl("");


        // The platform name is "WechatMoments" when zone is true and "Wechat" otherwise.
        Platform plat = ShareSDK.getPlatform(zone ? "WechatMoments" : "Wechat");
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // ShareSDK callbacks are posted to the UI thread before they show toasts or finish
                // the activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("分享成功！");

                        // A completed share closes this screen, while errors and cancels leave it
                        // open.
                        finish();

                    }
                });

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // The failure is classified by the exception's simple class name, and both named
                // WeChat cases show the same text. Any other class name falls through to the
                // generic failure message.
                String name = throwable.getClass().getSimpleName();
                Log.i("ShareYouHuiActivity", name);
                final String error;
                if ("WechatClientNotExistException".equals(name)) {
                    error = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
                } else if ("WechatTimelineNotSupportedException".equals(name)) {
                    error = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
                } else {
                    error = "分享失败";
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(error);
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
     * Parses data.url, data.description and data.title from the reply. If a key is missing, a
     * JSONException shows a toast, and any field assigned before the failing key keeps its new
     * value; for example, when description is absent, url1 is already updated but title is not.
     */
    public void geturl() {
        new XRequest(this, "member/coupon/cashShare/json.jhtml")
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            JSONObject data1 = jsonObject.getJSONObject("data");
                                url1 = data1.getString("url");
                                description = data1.getString("description");
                                title = data1.getString("title");
                        } catch (JsonSyntaxException e) {

                            ShareYouHuiActivity.this.showToast("服务器数据异常");

                            e.printStackTrace();
                        } catch (JSONException e) {
                            ShareYouHuiActivity.this.showToast("服务器数据异常");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int errorNo) {
                        ShareYouHuiActivity.this.showToast("数据解析异常");
                    }
                }).execute();
    }




    private void getQrcodeData() {
        Map<String, Object> p = new HashMap<>();
        // Reads only data.url, from the same endpoint geturl uses, and stores it as the QR link.
        // Parse errors are only printed and a failed request is ignored, so in both cases
        // qrcode_url keeps its previous value.
        new XRequest(this, "member/coupon/cashShare/json.jhtml", "GET", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject data1 = jsonObject.getJSONObject("data");
                    qrcode_url = data1.getString("url");



                    Log.i("ShareYouHuiActivity","=="+data1);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(BaseActivity activity, int errorNo) {

            }
        }).execute();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scan launched with request code 10 is handled here. The StatResultActivity
        // result (code 100) goes to super and nothing else.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            String code = data.getStringExtra("code");
            // Only scanned text containing "coupon" is treated as a coupon link. For example,
            // …/coupon?id=5&code=ab gives id "5" and code "ab", while …/coupon?id=5&no=77, which
            // has no code parameter, gives "77".
            if (code.contains("coupon")) {
                String id = Uri.parse(code).getQueryParameter("id");
                String code1;

                // fall back to the "no" parameter when "code" is missing
                if (!TextUtils.isEmpty(Uri.parse(code).getQueryParameter("code"))) {
                    code1 = Uri.parse(code).getQueryParameter("code");
                } else {
                    code1 = Uri.parse(code).getQueryParameter("no");
                }

                // Either value may be null if the scanned link lacks that parameter, and it is
                // passed on unchanged.
                coupon(id, code1);
            }
        }


    }

    /**
     * Binds the scanned coupon by posting id and no. The reply is parsed with Gson into
     * RedTuiGuangBoundEntity, and StatResultActivity opens with the message type and content as
     * the Type and Message extras.
     */
    private void coupon(String id, String code) {

        Map<String, Object> p = new HashMap<>();
        p.put("id", id);
        p.put("no", code);

        new XRequest(this, "member/coupon/bound.jhtml", "POST", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String data) {
                RedTuiGuangBoundEntity entity;
                Gson gson = new Gson();
                entity = gson.fromJson(data, RedTuiGuangBoundEntity.class);
                Intent intent = new Intent(activity, StatResultActivity.class);
                Log.e("ShareYouHuiActivity", entity.getMessage().getType() + "..." + entity.getMessage().getContent());
                intent.putExtra("Type", entity.getMessage().getType());
                intent.putExtra("Message", entity.getMessage().getContent());

                // Request code 100 is not matched in onActivityResult, so the result of this
                // screen has no effect here.
                startActivityForResult(intent, 100);
            }

            @Override
            public void onFail(BaseActivity activity, int errorNo) {
                activity.showToast("数据解析异常");

            }
        }).execute();

    }

    /**
     * Fetches the claimed count from data.useds and shows it on tvHasLy; for example, useds 3
     * gives 已领用3张. Any parse error is logged and the label keeps its previous text, and a failed
     * request is ignored.
     */
    private void getData() {
        Map<String, Object> p = new HashMap<>();

        new XRequest(this, "member/redPacket/extension/bouns.jhtml", "GET", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    int amount = jsonObject1.getInt("useds");
                    tvHasLy.setText("已领用" + amount + "张");
                } catch (Exception e) {
                    Log.e("ShareYouHuiActivity", "解析异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int errorNo) {

            }
        }).execute();
    }


}
