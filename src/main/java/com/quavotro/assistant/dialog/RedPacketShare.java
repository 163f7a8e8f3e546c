/*
 * A bottom dialog with two share targets and a cancel button. A tap on either target first fetches
 * a title and link from the server with a GET request. When that succeeds, weixin records the
 * share with a POST request and, without waiting for it, shares the link as a web page through
 * ShareSDK to a chat or to moments. ShareSDK's result callbacks show a toast for success, failure
 * or cancel on the UI thread. Back presses and outside taps cannot cancel the dialog, so only the
 * cancel button closes it, and sharing leaves it open.
 */
package com.quavotro.assistant.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.BaseEntity;
import com.quavotro.assistant.model.RedPacketVerifyEntity;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.XRequest;

import java.util.HashMap;
import java.util.Map;

public class RedPacketShare extends DialogFragment implements View.OnClickListener {

    /**
     * Kept only to attach the click handler; weixin's boolean parameter of the same name shadows
     * it inside that method.
     */
    private TextView zone;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The SDK is initialised each time the dialog is built, before any share can start.
        ShareSDK.initSDK(getActivity());
        Dialog dlg = new Dialog(getContext(), R.style.CustomDialog);
        View view = View.inflate(getContext(), R.layout.dialog_redpack_share, null);
        view.findViewById(R.id.wx).setOnClickListener(this);
        zone = (TextView) view.findViewById(R.id.zone);
        zone.setOnClickListener(this);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        dlg.setContentView(view);
        // setLayout runs after setContentView, so the window spans the screen width and, with
        // bottom gravity, sits along the lower edge.
        dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dlg.getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(false);
        return dlg;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wx:
                // 1 selects the chat target and 2 the moments target; share turns the number into
                // a platform with the type != 1 test.
                share(1);
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.zone:
                share(2);
                break;
        }
    }

    private void share(final int type) {
        Map<String, Object> p = new HashMap<>();
        String url = "member/associator/qrcode/json.jhtml";
        // The parameter map is empty, so the GET carries no arguments. On failure nothing happens
        // and the dialog stays open without a message.
        new XRequest((BaseActivity)getActivity(),url,"GET",p).setOnRequestListener(new BaseRequestListener<RedPacketVerifyEntity>() {
            @Override
            public void success(RedPacketVerifyEntity result) {
                // type 1 gives false, which shares to Wechat; any other type, here 2, gives true
                // and WechatMoments.
                weixin(type != 1, result.getTitle(), result.getUrl());
            }

            @Override
            public void fail(int code) {

            }
        }).execute();
    }

    public void showDialog(FragmentManager fm) {
        show(fm,"socialShare");
    }

    private void weixin(boolean zone, String title, String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("url", url);
        params.put("content", "-");
        params.put("type", "tenantBonus");
        // The save request is started and not awaited; the share below begins at once, and the
        // POST's result only affects a log line.
        new XRequest((BaseActivity)getActivity(),"member/contact/save.jhtml","POST",params)
                .setOnRequestListener(new BaseRequestListener<BaseEntity>() {
                    @Override
                    public void success(BaseEntity shareEntity) {
                        Log.e("RedPacketShare","发说说");
                    }

                    @Override
                    public void fail(int code) {

                    }
                }).execute();
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        // The share is sent as a web page, so the link is set both as the title URL and as the
        // page URL.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitleUrl(url);
        sp.setUrl(url);
        Platform plat = ShareSDK.getPlatform(zone?"WechatMoments":"Wechat");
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
                // The error is matched by the exception's simple class name. A missing client and
                // unsupported moments both give the same install message, and any other error
                // gives a generic failure text.
                String err = throwable.getClass().getSimpleName();
                final String text;
                if("WechatClientNotExistException".equals(err)) {
                    text = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
                } else if("WechatTimelineNotSupportedException".equals(err)) {
                    text = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
                } else {
                    text  = "分享失败";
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
}
