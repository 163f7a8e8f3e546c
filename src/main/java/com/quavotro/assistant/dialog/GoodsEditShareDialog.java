/*
 * Shows a bottom sheet of actions for one GoodEntity. newInstance stores the goods item and its
 * listing state in the arguments, and onCreateDialog reads them back to label the list/unlist
 * option. On a click the sheet dismisses itself. Share, edit, delete and list/unlist then go to
 * the caller's OnOptListener with the clicked view. Copy and preview fetch a share URL from the
 * server and either copy it or open it in a web view.
 */
package com.quavotro.assistant.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;
import com.quavotro.assistant.fragment.good.GoodsOptFragment;
import com.quavotro.assistant.model.GoodEntity;
import com.quavotro.assistant.model.ShareEntity;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.XRequest;

import java.util.HashMap;
import java.util.Map;

public class GoodsEditShareDialog extends DialogFragment implements View.OnClickListener{
    /**
     * 日志从定位类用
     */
    public static final String TAG = GoodsOptFragment.class.getSimpleName();
    /**
     * 该正在操作的商品
     */
    private GoodEntity good;

    private BaseActivity activity;
    /**
     * 创建商品分享对话框
     * @param isMarketable 是否是已上架商品
     * @param good 商品实体类
     * @return 商品分享对话框实例
     */
    public static GoodsEditShareDialog newInstance(Boolean isMarketable, GoodEntity good) {
        GoodsEditShareDialog fragment = new GoodsEditShareDialog();
        Bundle args = new Bundle();
        args.putSerializable("good", good);
        // isMarketable is unboxed here, so passing null throws NullPointerException.
        args.putBoolean("isMarketable", isMarketable);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be set before the sheet is used, because the four list-item actions call it without a
     * null check.
     */
    private OnOptListener listener;
    public void setListener(OnOptListener listener){
        this.listener = listener;
    }
    /**
     * 商品操作对话框
     *
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ShareSDK.initSDK(getActivity());
        activity = (BaseActivity) getActivity();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_good_share, null);
        activity.bindOnClick(view, new int[]{R.id.linear_share, R.id.linear_edit, R.id.linear_del,R.id.linear_opt, R.id.linear_preview, R.id.linear_copy, R.id.btn_cancel}, this);

        Bundle args = getArguments();
        good = (GoodEntity) args.getSerializable("good");
        Boolean isMarketable = args.getBoolean("isMarketable");

        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        TextView txvOpt = (TextView) view.findViewById(R.id.txv_opt);
        ImageView ivOpt = (ImageView) view.findViewById(R.id.iv_opt);
        // A listed item (true) is offered the take-down option, an unlisted one (false) the
        // put-on-sale option, each with its own icon.
        if(isMarketable){
            ivOpt.setImageResource(R.mipmap.shangpinxiajia);
            txvOpt.setText("商品下架");
        }else{
            ivOpt.setImageResource(R.mipmap.shangpinshangjia);
            txvOpt.setText("商品上架");
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置显示位置
        window.setAttributes(wl);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first; the actions below need only the good field and the activity field, not
        // the dialog.
        dismiss();
        switch (v.getId()){
            case R.id.linear_share:
            case R.id.linear_edit:
            case R.id.linear_del:
            case R.id.linear_opt:
                // The clicked view is passed on so the listener can tell the four actions apart by
                // its id.
                listener.onOpt(v,good);
                break;
            case R.id.linear_copy:
                getShareUrl("copy",good);
                break;
            case R.id.linear_preview:
                getShareUrl("preview",good);
                break;
        }
    }
    /**
     * 复制到剪切板
     * @param str
     */
    @SuppressWarnings("ObsoleteSdkInt")
    private void clip(final String str) {
        // Uses the text-only android.text.ClipboardManager, which sets the clipboard to plain
        // text.
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(getActivity().CLIPBOARD_SERVICE);
        clip.setText(str);
        activity.showToast("成功复制");
    }

    /**
     * Opens BaseWebviewActivity with a fixed title and the URL fetched by getShareUrl.
     */
    private void preview(String url,GoodEntity good) {
        Intent intent = new Intent();
        intent.setClass(activity, BaseWebviewActivity.class);
        intent.putExtra("title", "商品详情");
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }


    /**
     * 获取分享的地址
     */
    private void getShareUrl(final String type,final GoodEntity good) {
        // Maps the action to the server's type: "preview" stays "preview", and anything else,
        // including "copy", becomes "app".
        String tp = "preview";
        if ("preview".equals(type)) {
            tp = "preview";
        }else{
            tp = "app";
        }

        Map<String, Object> params = new HashMap<>();
        params.put("id", good.getId());
        params.put("type", tp);
        new XRequest(activity, "member/product/share.jhtml", "GET", params)
                .setOnRequestListener(new BaseRequestListener<ShareEntity>() {
                    @Override
                    public void success(ShareEntity shareEntity) {
                        // The returned URL goes to the web view or to the clipboard. A type other
                        // than these two does nothing, and a failed request shows nothing.
                        if (type.equals("preview")) {
                            preview(shareEntity.getUrl(), good);

                        } else if (type.equals("copy")) {
                            clip(shareEntity.getUrl());
                        }
                    }

                    @Override
                    public void fail(int e) {

                    }

                }).execute();
    }
    /**
     * Implemented by the caller to carry out share, edit, delete and list/unlist for the given
     * goods item.
     */
    public interface OnOptListener {
        void onOpt(View tag,GoodEntity good);
    }
}
