/*
 * Shows a full-width, non-cancelable dialog at the bottom of the screen and shares one image
 * through ShareSDK. `showDialog` stores the image URL before showing the dialog, and `weixin`
 * reads that URL when a share button is tapped. The wx and zone buttons both go through `share` to
 * `weixin`, which closes the dialog and sends the image to the "Wechat" or "WechatMoments"
 * platform. Each share result is shown as a toast on the host activity's UI thread. `onDestroy`
 * calls the registered cancel listener every time the fragment is destroyed, whatever closed it.
 */
package com.quavotro.assistant.activity.shelves;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;

import java.util.HashMap;

public class ShelvesShareDialog extends DialogFragment implements View.OnClickListener {

    private String imageUrl;
    private OnDialogCancelListener onCancelListener;
    private TextView zone;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The SDK is set up again on each dialog creation, which is before `weixin` can call
        // `ShareSDK.getPlatform`.
        ShareSDK.initSDK(getActivity());
        Dialog dlg = new Dialog(getContext(), R.style.CustomDialog);
        View view = View.inflate(getContext(), R.layout.dialog_shelves_share, null);
        view.findViewById(R.id.wx).setOnClickListener(this);
        zone = (TextView) view.findViewById(R.id.zone);
        zone.setOnClickListener(this);
        view.findViewById(R.id.copy).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        dlg.setContentView(view);
        // The layout is set after the content view, so the window spans the full width and sizes
        // to its content; with bottom gravity it sits like a sheet.
        dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dlg.getWindow().setGravity(Gravity.BOTTOM);
        // With this, the back key and outside touches do not close the dialog; only cancel or a
        // share button dismisses it.
        setCancelable(false);
        return dlg;
    }

    @Override
    public void onClick(View v) {
        // Any id not listed here is ignored.
        switch (v.getId()) {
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
        // This runs on every destroy, so the listener also fires after a share dismisses the
        // dialog, not only after cancel.
        if (onCancelListener != null) onCancelListener.onCancel();
        super.onDestroy();
    }

    public void setOnCancelListener(OnDialogCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public interface OnDialogCancelListener {
        void onCancel();
    }

    public void showDialog(FragmentManager fm, String imageUrl) {
        this.imageUrl = imageUrl;
        // If this instance is already added, it is removed first so that `show` does not add it
        // twice under the same tag.
        if (isAdded()) fm.beginTransaction().remove(this).commit();
        show(fm, "socialShare");
    }

    private void share(int type) {
        // Only type 2 picks "WechatMoments"; 1 and any other value pick "Wechat".
        weixin(type == 2);
    }

    private void weixin(boolean zone) {
        // Taken before dismiss: the answer comes after the dialog is gone, when getContext() is null.
        final BaseActivity activity = (BaseActivity) getContext();
        dismiss();
        Platform.ShareParams sp = new Platform.ShareParams();
        // The share is image only and carries just the URL that `showDialog` stored.
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageUrl(imageUrl);
        Platform plat = ShareSDK.getPlatform(zone ? "WechatMoments" : "Wechat");
        // Each callback posts its toast through `runOnUiThread` on the activity captured above.
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showToast("分享成功！");
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String hint;
                // The error is matched by the exception's simple class name. Both client errors
                // give the same hint, and any other error gives the generic failure toast.
                final String exceptionName = throwable.getClass().getSimpleName();
                if ("WechatClientNotExistException".equals(exceptionName))
                    hint = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
                else if ("WechatTimelineNotSupportedException".equals(exceptionName))
                    hint = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
                else hint = "分享失败";
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showToast(hint);
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showToast("取消分享！");
                    }
                });
            }
        });
        // The share starts here and its result comes back only through the listener above.
        plat.share(sp);
    }
}
