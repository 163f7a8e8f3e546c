/*
 * Shows a store's status, counts, logo and invite code, and lets the user share an invite or pay a
 * renewal. Each onResume sends two independent requests. initPageView stores a successful status
 * reply in entity and fills the views through initSamePage. intViewpager collects banner image
 * URLs into pagerLists and posts message 4, and the handler then starts the Banner. Tapping the
 * status view reads entity: a "success" status fetches invite data and shares it through ShareSDK,
 * while any other status requests a payment serial and opens PayActivity. Share outcomes return as
 * handler messages 0 to 3, each of which shows a toast.
 */
package com.quavotro.assistant.activity.yp.dianpu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.PayActivity;
import com.quavotro.assistant.model.InviteEntity;
import com.quavotro.assistant.model.RenewEntity;
import com.quavotro.assistant.model.StoreStateEntity;
import com.quavotro.assistant.model.StoreViewPagerEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.view.CircleImageView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreStateActivity extends BaseActivity {

    @BindView(R.id.im_store_imagebg)
    Banner banner;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.im_store_headimage)
    CircleImageView imStoreHeadimage;
    @BindView(R.id.tv_store_member)
    TextView tvStoreMember;
    @BindView(R.id.tv_store_hehuoren)
    TextView tvStoreHehuoren;
    @BindView(R.id.tv_store_state)
    TextView tvStoreState;
    @BindView(R.id.tv_store_code)
    TextView tvStoreCode;
    @BindView(R.id.tv_store_copy)
    TextView tvStoreCopy;
    @BindView(R.id.tv_dianpu1)
    TextView tvDianpu1;
    @BindView(R.id.tv_dianpu2)
    TextView tvDianpu2;
    @BindView(R.id.tv_dianpu3)
    TextView tvDianpu3;
    @BindView(R.id.tv_dianpu4)
    TextView tvDianpu4;
    @BindView(R.id.tv_dianpu5)
    TextView tvDianpu5;
    /**
     * Holds the last status reply whose message type was success, and stays null until one
     * arrives. onViewClicked, initSamePage, setInviteHttp and the copy listener all read it.
     */
    private StoreStateEntity entity;
    /**
     * Banner image URLs, refilled on each ad-list reply that has data and handed to the Banner by
     * handler message 4.
     */
    private List<String> pagerLists = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_storestate);
        setTitleStr("店铺状态");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run again on every resume, so coming back from PayActivity refreshes the
        // status and the banner. The replies may arrive in either order.
        initPageView();
        intViewpager();
    }

    /**
     * 轮播图
     */
    private void intViewpager() {
        Map<String, Object> params = new HashMap<>();
        params.put("adPositionId", 80);
        new XRequest(this, "member/ad/list.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                final StoreViewPagerEntity viewPagerEntity = new Gson().fromJson(result, StoreViewPagerEntity.class);
                // A reply without a data list leaves the previous images and the running banner
                // untouched.
                if (viewPagerEntity.getData() == null) {
                    return;
                }
                // Clearing first stops repeated resumes from piling up duplicate URLs.
                pagerLists.clear();
                for (int i = 0; i < viewPagerEntity.getData().size(); i++) {
                    String image = viewPagerEntity.getData().get(i).getImage();
                    pagerLists.add(image);
                }

                // Message 4 is handled by the activity's handler, which was created on the main
                // thread, so the Banner is configured there.
                handler.sendEmptyMessage(4);


            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("网络异常");
            }
        }).execute();
    }

    @OnClick(R.id.tv_store_state)
    public void onViewClicked() {
        // entity stays null until a status reply succeeds, so a tap before that only shows a
        // toast.
        if (entity == null) {
            showToast("数据异常");
        } else {
            String state = entity.getData().getTenantStatus();
            if (state == null) {
                showToast("数据异常");
            } else {
                // For example, a "success" status shares the invite, while "fail" or any other
                // non-null value starts the renewal payment.
                if (state.equals("success")) {
                    setInviteHttp();
                } else {
                    renew();
                }
            }
        }


    }

    private void initPageView() {
        new XRequest(this, "member/partner/tenantView.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                // The field is assigned only after the message type is checked. A non-success reply
                // keeps the previous entity, which is what onViewClicked later reads.
                StoreStateEntity stateEntity = new Gson().fromJson(result, StoreStateEntity.class);
                if (stateEntity.getMessage().getType().equals("success")) {
                    entity = stateEntity;
                    // Maps the status to a page type: "success" gives 1, "fail" gives 2 and
                    // anything else gives 3. A null status shows a toast and leaves the views
                    // unfilled.
                    String state = entity.getData().getTenantStatus();
                    if (state == null) {
                        showToast("数据异常");
                    } else if (state.equals("success")) {
                        initSamePage(1);
                    } else if (state.equals("fail")) {
                        initSamePage(2);
                    } else {
                        initSamePage(3);
                    }
                } else {
                    showToast(stateEntity.getMessage().getContent());
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("网络异常");
            }
        }).execute();
    }

    /**
     * Builds a web-page share from the invite data, using the same URL for the title link and the
     * page link. share returns before the outcome is known, and the listener reports that outcome
     * later through the handler.
     */
    private void invite(String type, InviteEntity.DataBean entity) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(entity.getTitle());
        sp.setText(entity.getDescription());
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitleUrl(entity.getUrl());
        sp.setImageUrl(entity.getThumbnail());
        sp.setUrl(entity.getUrl());

        Platform plat = ShareSDK.getPlatform(type);
        plat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // Errors are told apart only by the exception's simple class name. The
                // missing-client and timeline-unsupported cases both send message 0, and every
                // other error sends 1.
                String err = throwable.getClass().getSimpleName();
                if ("WechatClientNotExistException".equals(err)) {//没有安装微信
                    handler.sendEmptyMessage(0);
                } else if ("WechatTimelineNotSupportedException".equals(err)) {//微信版本过低
                    handler.sendEmptyMessage(0);
                } else {//分享失败
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                handler.sendEmptyMessage(2);
            }
        });

        plat.share(sp);
    }

    private void renew() {
        Map<String, Object> params = new HashMap<>();
        // Posts with no parameters. The server's reply decides whether a payment serial comes
        // back.
        new XRequest(this, "member/partner/tenantPayment.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                RenewEntity entity = new Gson().fromJson(result, RenewEntity.class);
                if (entity.getMessage().getType().equals("success")) {
                    // The reply's data is the payment serial. PayActivity receives it as "sn",
                    // along with type 0 and the "store" marker.
                    String sn = entity.getData();
                    Intent intent = new Intent(StoreStateActivity.this, PayActivity.class);
                    intent.putExtra("sn", sn);
                    // Writes static state in Constant before PayActivity starts. The value stays
                    // set for any later reader.
                    Constant.WEIXIN_TYPE = Constant.WEIXIN_AGREEMENT;
                    intent.putExtra("type", 0);
                    intent.putExtra("store", "store");
                    startActivity(intent);
                } else {
                    showToast(entity.getMessage().getContent());
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("网络异常");
            }
        }).execute();
    }

    /**
     * Message codes: 0 means no client or an old one, 1 means the share failed, 2 means it was
     * cancelled, 3 means it succeeded, and 4 starts the banner. The banner autoplays with a 3000
     * ms delay per image and loads images through GlideImageLoader. Any other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showToast("目前您的微信版本过低或未安装微信，需要安装微信才能使用");
            } else if (msg.what == 1) {
                showToast("分享失败");
            } else if (msg.what == 2) {
                showToast("取消分享");
            } else if (msg.what == 3) {
                showToast("分享成功");
            } else if (msg.what == 4) {
//                设置轮播图
                banner.setImages(pagerLists)
                        .setImageLoader(new GlideImageLoader())
                        .isAutoPlay(true)
                        .setDelayTime(3000)
                        .start();
            }
        }
    };

    /**
     * 公共的页面
     * type  店铺状态：1 成功，2 失败，3 其他
     */
    private void initSamePage(int type) {
        // The expiry date appears in red only for types 1 and 2. For type 3, or when the date is
        // null, tvDianpu1 keeps whatever text it had before.
        String expireDate = entity.getData().getExpireDate();
        if (expireDate != null) {
            if (type == 1) {
                tvDianpu1.setText(expireDate);
                tvDianpu1.setTextColor(getResources().getColor(R.color.red));
            }
        }
        if (expireDate != null) {
            if (type == 2) {
                tvDianpu1.setText(expireDate);
                tvDianpu1.setTextColor(getResources().getColor(R.color.red));
            }


        }
        tvStoreName.setText(entity.getData().getTenantName());
        // Prefixing "" turns the count into text, so a numeric value is never taken as a string
        // resource id by setText.
        tvStoreMember.setText("" + entity.getData().getConsumerCount());
        tvStoreHehuoren.setText("" + entity.getData().getMyPartnerCount());
        tvStoreState.setText(entity.getData().getTenantDes());
        tvStoreCode.setText(entity.getData().getInviteCode() + "");
        Glide.with(StoreStateActivity.this).
                load(entity.getData().getTenantLogo()).
                into(imStoreHeadimage);

        // The listener is replaced on each refresh and reads entity at click time, so it always
        // copies the latest invite code.
        tvStoreCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clip(entity.getData().getInviteCode() + "");
            }
        });
    }

    private void clip(String text) {
        // Uses the older android.text.ClipboardManager, whose setText replaces the clipboard with
        // plain text.
        ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clip.setText(text); // 复制
        showToast("成功复制", true);
    }


    private void setInviteHttp() {
        Map<String, Object> params = new HashMap<>();
        // Reached only from onViewClicked after entity was found non-null with a "success" status.
        params.put("id", entity.getData().getTenantId());
        params.put("type", "app");
        new XRequest(this, "member/tenant/invite.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                InviteEntity entity = new Gson().fromJson(result, InviteEntity.class);
                if (entity.getMessage().getType().equals("success")) {
                    InviteEntity.DataBean entityData = entity.getData();
                    // Invites are shared only to the Wechat platform, so a missing client is
                    // reported through message 0.
                    invite(Wechat.NAME, entityData);
                } else {
                    showToast(entity.getMessage().getContent());
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("网络异常");
            }
        }).execute();
    }


    /**
     * Banner image loader that passes each path to Glide. String.valueOf turns the path object
     * into the URL string taken from pagerLists.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(String.valueOf(path)).into(imageView);
        }
    }
}
