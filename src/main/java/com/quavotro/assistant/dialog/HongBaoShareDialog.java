/*
 * Bottom share sheet for a ShareEntity (coupon, bonus, multi-coupon or article) hosted by
 * ShareYouhuiAndHongbaoDetailActivity. newInstance packs the entity, a copy text and an id into
 * arguments, and onCreateDialog unpacks them and sends six buttons to onClick. Cancel, member and
 * collection finish the host at once. The two ShareSDK chat shares report back through callbacks
 * into a Handler that shows a toast and, except when the client is missing, finishes the host.
 * Multi-share copies text to the clipboard and opens GoodsShareToWXDialog.
 */
package com.quavotro.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.Share.ShareYouhuiAndHongbaoDetailActivity;
import com.quavotro.assistant.activity.ShareRPToVipActivity;
import com.quavotro.assistant.activity.ShareTextVipActivity;
import com.quavotro.assistant.activity.ShareXJQToVipActivity;
import com.quavotro.assistant.activity.ShareYHQToVipActivity;
import com.quavotro.assistant.model.RequestBean;
import com.quavotro.assistant.model.ShareEntity;
import com.quavotro.assistant.model.info.SavaProductInfo;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HongBaoShareDialog extends DialogFragment implements View.OnClickListener {

    public final static String TAG = HongBaoShareDialog.class.getSimpleName();
    /**
     * Cast from getActivity(); any other host type throws ClassCastException.
     */
    private ShareYouhuiAndHongbaoDetailActivity activity;
    /**
     * Read from the arguments; the share, member and multi-share paths dereference it, so it must
     * be non-null there.
     */
    private ShareEntity good;
    /**
     * Prefix put on the clipboard directly before the entity's URL.
     */
    private String copyText;
    /**
     * Sent as "goodid" for articles and as the "ids" parameter in getHttpShareUrl.
     */
    private long id;

    /**
     * An arguments Bundle survives fragment re-creation, unlike constructor fields; ShareEntity
     * must be Serializable to be stored here.
     */
    public static HongBaoShareDialog newInstance(ShareEntity entity, String copyText, long id) {
        HongBaoShareDialog fragment = new HongBaoShareDialog();
        Bundle args = new Bundle();
        args.putSerializable("good", entity);
        args.putString("copyText", copyText);
        args.putLong("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    private List<RequestBean> paramsImg = new ArrayList<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fields are reloaded from the arguments each time the dialog is built.
        Bundle args = getArguments();
        good = (ShareEntity) args.getSerializable("good");
        copyText = args.getString("copyText");
        id = args.getLong("id");
        activity = (ShareYouhuiAndHongbaoDetailActivity) getActivity();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_good_share_direct, null);
        activity.bindOnClick(view, new int[]{R.id.linear_wechatmoments, R.id.linear_wechat, R.id.linear_member, R.id.linear_multi_share, R.id.linear_collection, R.id.btn_cancel}, this);
        // The collection row is made visible whatever its layout default is.
        view.findViewById(R.id.linear_collection).setVisibility(View.VISIBLE);
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);//装载layout布局文件
        dialog.setCanceledOnTouchOutside(true);//设置在其他地方点击弹框消失
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before the switch, so every button closes the sheet first.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                activity.finish();
                break;

            case R.id.linear_wechat:
                // These strings are compared with Wechat.NAME and WechatMoments.NAME in
                // getShareUrl; a value equal to neither does nothing.
                getShareUrl("Wechat");
                break;

            case R.id.linear_wechatmoments:
                getShareUrl("WechatMoments");
                break;
            case R.id.linear_member:
                // Target chosen by getType(): "tenantCoupon", "tenantBonus" and "multipleCoupon"
                // open their own activities with url, description and title extras; "article"
                // passes the whole entity and the id. getType() must be non-null.
                Intent intent = null;
                if (good.getType().equals("tenantCoupon")) {
                    intent = new Intent(getActivity(), ShareYHQToVipActivity.class);
                    intent.putExtra("url", good.getUrl());
                    intent.putExtra("description", good.getDescription());
                    intent.putExtra("title", good.getTitle());
                } else if (good.getType().equals("tenantBonus")) {
                    intent = new Intent(getActivity(), ShareRPToVipActivity.class);
                    intent.putExtra("url", good.getUrl());
                    intent.putExtra("description", good.getDescription());
                    intent.putExtra("title", good.getTitle());
                } else if (good.getType().equals("multipleCoupon")) {
                    intent = new Intent(getActivity(), ShareXJQToVipActivity.class);
                    intent.putExtra("url", good.getUrl());
                    intent.putExtra("description", good.getDescription());
                    intent.putExtra("title", good.getTitle());
                } else if (good.getType().equals("article")) {
                    intent = new Intent(getActivity(), ShareTextVipActivity.class);
                    intent.putExtra("goods", good);
                    intent.putExtra("goodid", id);
                }
                startActivity(intent);
                activity.finish();
                break;
            case R.id.linear_multi_share:
                // The legacy android.text ClipboardManager; setText replaces the clipboard with
                // copyText immediately followed by the URL, with no separator.
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(copyText + good.getUrl());
                // Shown on the host's fragment manager because this sheet has already been
                // dismissed.
                GoodsShareToWXDialog dialog = GoodsShareToWXDialog.newInstance();
                dialog.show(activity.getSupportFragmentManager(), GoodsShareToWXDialog.TAG);
                break;

            case R.id.linear_collection:
                collectHongBao();
                break;
        }
    }

    /**
     * Reports success and finishes the host without sending any request.
     */
    private void collectHongBao() {
        Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
        dismiss();
        activity.finish();
    }

    /**
     * Appends "ids", "type" and "content" to the caller's list, so reusing one list across calls
     * piles up duplicate entries, then POSTs it to member/contact/save.jhtml. A null result or
     * onFail leaves the sheet and host as they are.
     */
    private void getHttpShareUrl(final List<RequestBean> params, final String type, long id) {
        params.add(new RequestBean("ids", Long.valueOf(id)));
        params.add(new RequestBean("type", type));
        params.add(new RequestBean("content", good.getTitle()));
        new XRequest(activity, "member/contact/save.jhtml", "POST", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        if (result != null) {
                            SavaProductInfo productInfo = new Gson().fromJson(result, SavaProductInfo.class);
                            // A message type of "success" toasts success; any other type toasts
                            // failure. Both branches dismiss and finish the host.
                            if (productInfo.getMessage().getType().equals("success")) {
                                Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
                                // Qualified with the outer class because the callback's activity
                                // parameter shadows the field.
                                HongBaoShareDialog.this.dismiss();
                                activity.finish();
                            } else {
                                Toast.makeText(activity, "收藏失败", Toast.LENGTH_SHORT).show();
                                HongBaoShareDialog.this.dismiss();
                                activity.finish();
                            }
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {

                    }
                })
                .execute();
    }

    /**
     * Both accepted names lead to the same weixin call; the platform name alone selects the
     * target.
     */
    private void getShareUrl(String type) {
        if (type.equals(Wechat.NAME)) {
            weixin(type, good);
        } else if (type.equals(WechatMoments.NAME)) {
            weixin(type, good);
        }
    }

    /**
     * Builds a web-page share: the title, the description as text, the URL as both title URL and
     * link, and the thumbnail as image URL. It then looks up the platform by name, attaches the
     * listener and shares.
     */
    private void weixin(String type, ShareEntity entity) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(entity.getTitle());
        sp.setText(entity.getDescription());
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitleUrl(entity.getUrl());
        sp.setImageUrl(entity.getThumbnail());
        sp.setUrl(entity.getUrl());
        Platform plat = ShareSDK.getPlatform(type);
        // Every outcome becomes a handler message code, so the toasts and finish() run on the
        // handler's thread rather than in the callback.
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // 操作失败的处理代码
                String err = throwable.getClass().getSimpleName();
                if ("WechatClientNotExistException".equals(err)) {
                    handler.sendEmptyMessage(0);
                } else if ("WechatTimelineNotSupportedException".equals(err)) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // Cancel sends 2; completion, above, sends 3.
                handler.sendEmptyMessage(2);
            }

        });

        plat.share(sp);
    }

    /**
     * Code 0 only shows a toast and keeps the host open; codes 1, 2 and 3 finish the host, then
     * toast failure, cancel or success.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Toast.makeText(activity, "目前您的微信版本过低或未安装微信，需要安装微信才能使用", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1) {
                activity.finish();
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 2) {
                activity.finish();
                Toast.makeText(activity, "取消分享", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 3) {
                activity.finish();
                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public List<RequestBean> getParamsImg() {
        return paramsImg;
    }

    public void setParamsImg(List<RequestBean> paramsImg) {
        this.paramsImg = paramsImg;
    }
}
