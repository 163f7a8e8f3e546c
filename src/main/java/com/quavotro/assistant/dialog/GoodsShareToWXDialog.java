/*
 * Shows a full-width sheet along the bottom of the screen. Its share button launches the chat
 * app's main launcher screen directly, by explicit component, and its delete image only closes the
 * sheet. onCreateDialog inflates the layout and sends both buttons' clicks to onClick through the
 * host's bindOnClick, so the host must be a BaseActivity. A failed launch is reported through a
 * Handler that shows a toast.
 */
package com.quavotro.assistant.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.fragment.good.GoodsOptFragment;

public class GoodsShareToWXDialog extends DialogFragment implements View.OnClickListener{
    public final static String TAG = GoodsOptFragment.class.getSimpleName();
    /**
     * Host activity, cast in onCreateDialog; the handler's toast uses it as its context.
     */
    private BaseActivity activity;
    /**
     * Takes no arguments because the sheet carries no per-instance data.
     */
    public static GoodsShareToWXDialog newInstance(){
        return new GoodsShareToWXDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Throws ClassCastException if the hosting activity is not a BaseActivity.
        activity = (BaseActivity) getActivity();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_to_vx,null);
        // Routes clicks on btn_shared and image_del to this fragment's onClick.
        activity.bindOnClick(view,new int[]{R.id.btn_shared,R.id.image_del},this);
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);//装载layout布局文件
        dialog.setCanceledOnTouchOutside(true);//设置在其他地方点击弹框消失
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width makes the window span the screen's bottom edge.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Runs for every click before the switch, so both buttons close the sheet; the share path
        // starts its activity after dismissal.
        dismiss();

        switch (v.getId()){
            case R.id.image_del:
                dismiss();
                break;

            case R.id.btn_shared:
                shareToTimeLine();
                break;
        }
    }

    private void shareToTimeLine(){
        try {
            // ACTION_MAIN plus CATEGORY_LAUNCHER aimed at an explicit component acts like tapping
            // the app's launcher icon; FLAG_ACTIVITY_NEW_TASK opens it in its own task.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        }catch(ActivityNotFoundException e){
            // ActivityNotFoundException arrives when the package or that component is not
            // installed; message 0 becomes a toast saying the app is missing or too old.
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Built when the fragment is constructed; only message code 0 is handled.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==0){
                Toast.makeText(activity, "目前您的微信版本过低或未安装微信，需要安装微信才能使用",Toast.LENGTH_SHORT).show();
            }
        }
    };
}
