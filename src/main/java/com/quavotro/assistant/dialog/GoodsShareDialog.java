/*
 * Shows a bottom sheet that cannot be cancelled by back press or outside touch, for sharing an
 * item through WeChat chat, WeChat timeline, a copied link or a QR code. Callers open it through
 * showDialog, which stores the item id, a flag and the request path before showing. These three
 * fields are saved in onSaveInstanceState and restored in onCreateDialog, so a recreated dialog
 * keeps them. Each option calls share with a numeric type, which requests a ShareEntity from the
 * stored path. The result is then copied as a link, shown as a QR code, or passed to weixin for a
 * ShareSDK webpage share.
 */
package com.quavotro.assistant.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.ShareEntity;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.XRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>商品分享对话框</p>
 *
 */

public class GoodsShareDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Item id sent as the id parameter of every share request.
     */
    private String id;
    /**
     * true shows the QR code option and hides the timeline option; false does the reverse.
     */
    private boolean isShow;
    /**
     * Request path handed to XRequest, supplied by the caller through showDialog.
     */
    private String url;
    private TextView qrcode,zone;
    private OnDialogCancelListener onCancelListener;
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Restores the showDialog values after recreation; on first creation the fields already
        // hold them.
        if (savedInstanceState != null) {
            id = savedInstanceState.getString("id");
            isShow = savedInstanceState.getBoolean("isShow");
            url = savedInstanceState.getString("url");
        }
        ShareSDK.initSDK(getActivity());
        Dialog dlg = new Dialog(getContext(), R.style.CustomDialog);
        View view = View.inflate(getContext(), R.layout.dialog_social_share, null);
        view.findViewById(R.id.wx).setOnClickListener(this);
        zone = (TextView) view.findViewById(R.id.zone);
        zone.setOnClickListener(this);
        view.findViewById(R.id.copy).setOnClickListener(this);
        qrcode = (TextView) view.findViewById(R.id.qrcode);
        qrcode.setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        qrcode.setVisibility(isShow ? View.VISIBLE : View.GONE);

        zone.setVisibility(isShow ? View.GONE : View.VISIBLE);
        dlg.setContentView(view);
        // Full width and wrap-content height, anchored to the bottom.
        dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dlg.getWindow().setGravity(Gravity.BOTTOM);
        // Back press and outside touch do not close the sheet, so only the cancel option dismisses
        // it.
        setCancelable(false);
        return dlg;
    }

    @Override
    public void onClick(View v) {
        // Type codes used by share: 1 WeChat chat, 2 WeChat timeline, 3 copy link, 4 QR code.
        switch (v.getId()) {
            case R.id.copy:
                share(3);
                break;
            case R.id.qrcode:
                share(4);
                break;
            case R.id.wx:
                share(1);
                break;
            case R.id.zone:
                share(2);
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Runs on every destruction of the fragment, not only after the cancel option. The
        // listener is not saved with the state, so after recreation it stays unset until set
        // again.
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
        super.onDestroy();
    }

    public void setOnCancelListener(OnDialogCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("id", id);
        outState.putBoolean("isShow", isShow);
        outState.putString("url", url);
    }



    /**
     * If views already exist from an earlier display, their visibility is updated at once;
     * otherwise onCreateDialog applies isShow when it builds them.
     */
    public void showDialog(FragmentManager manager, String id, boolean isShow, String url) {
        this.id = id;
        this.isShow = isShow;
        this.url = url;
        if(qrcode != null){
            qrcode.setVisibility(isShow ? View.VISIBLE : View.GONE);
            zone.setVisibility(isShow ? View.GONE : View.VISIBLE);

        }
        show(manager, "socialShare");
    }

    private void share(final int type) {
        Map<String, Object> p = new HashMap<>();
        p.put("id", id);
        // Copy and QR code request type "app", the two WeChat options request "weixin"; for
        // example, share(2) sends type weixin and then calls weixin(true, result).
        p.put("type", type == 3 || type == 4 ? "app" : "weixin");
        new XRequest((BaseActivity) getContext(), url, "GET", p)
                .setOnRequestListener(new BaseRequestListener<ShareEntity>() {
                    @Override
                    public void success(ShareEntity result) {
                        // The response may arrive after the fragment is detached, when
                        // getContext() returns null; the result is then dropped.
                        if (getContext() == null) {
                            return;
                        }
                        if (type == 3) {
                            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            //noinspection ConstantConditions
                            cm.setPrimaryClip(ClipData.newPlainText(null, result.getUrl()));
                            ((BaseActivity) getContext()).showToast("分享链接已复制到剪贴板！");
                        } else if (type == 4) {
                            ((BaseActivity) getContext()).showQrCodeDialog(result.getUrl(), "");
                        } else {
                            weixin(type == 2, result);
                        }
                    }

                    @Override
                    public void fail(int e) {

                    }

                }).execute();
    }
    /**
     * Builds a ShareSDK webpage share from the entity's title, description, URL and thumbnail.
     * Each outcome is shown as a toast posted to the host's UI thread through runOnUiThread.
     */
    private void weixin(boolean zone, final ShareEntity entity) {

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(entity.getTitle());
        sp.setText(entity.getDescription());
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitleUrl(entity.getUrl());
        sp.setUrl(entity.getUrl());
        // Only a thumbnail starting with "http" is used; for example, "/img/a.jpg" gives an empty
        // image URL. A null thumbnail throws here.
        sp.setImageUrl(entity.getThumbnail().startsWith("http")?entity.getThumbnail():"");
        Platform plat = ShareSDK.getPlatform(zone? "WechatMoments":"Wechat");
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ((BaseActivity)getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity)getContext()).showToast("分享成功！");
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Both WeChat client exceptions give the same missing-or-outdated-WeChat message;
                // any other error gives a generic failure message.
                String exception = throwable.getClass().getSimpleName();
                final String text ;
                if ("WechatClientNotExistException".equals(exception)) {
                    text = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
                } else if ("WechatTimelineNotSupportedException".equals(exception)) {
                    text = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
                } else {
                    text = "分享失败";
                }
                ((BaseActivity)getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity)getContext()).showToast(text);
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ((BaseActivity)getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity)getContext()).showToast("取消分享！");
                    }
                });
            }
        });
        plat.share(sp);

    }
    /**
     * Notified from onDestroy, so it fires on any destruction of the dialog fragment.
     */
    public interface OnDialogCancelListener {
        void onCancel();
    }
}
