/*
 * Shows a bottom sheet for sharing one product, built from a ShareEntity, a product id, a list of
 * image URLs and a text that newInstance packs into the arguments. onCreateDialog reads those
 * arguments back into fields. onClick dismisses the sheet and then acts on the clicked view. The
 * WeChat chat and timeline options first ask the server for a mini-program share image, and can
 * fall back to a webpage share. The other options open the member share screen, copy text and save
 * images, or just close the host. Share outcomes reach the UI through a Handler whose codes 0 to 3
 * decide the toast and whether the host activity finishes.
 */
package com.quavotro.assistant.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.ShareGoodsToVipActivity;
import com.quavotro.assistant.fragment.good.GoodsOptFragment;
import com.quavotro.assistant.model.ShareEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.ShareWithMiniProgramRequestListener;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.ProductPicUtil;
import com.quavotro.assistant.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;

public class GoodsDirectShareDialog extends DialogFragment implements View.OnClickListener {
    /**
     * 日志从定位类用
     */
    public static final String TAG = GoodsOptFragment.class.getSimpleName();
    /**
     * 该正在操作的商品
     */
    private ShareEntity sharegood;
    private BaseActivity activity;

    /**
     * Product id sent as the id of the mini-program image request and as the product field of the
     * share-record request; getLong gives 0 if the argument is absent.
     */
    private long id;

    /**
     * Text placed before the product URL, with a newline between them, when the multi-share option
     * copies to the clipboard.
     */
    private String wenan;
    /**
     * Image URLs handed to ProductPicUtil for download by the multi-share option.
     */
    private ArrayList<String> imagelist;
    /**
     * 创建商品分享对话框
     * @param good 商品实体类
     * @return 商品分享对话框实例
     */
    public static GoodsDirectShareDialog newInstance(ShareEntity good, long id, ArrayList<String> imagelist, String wenan) {
        // All four values travel in the Bundle so they survive the fragment being recreated by the
        // system; putSerializable requires ShareEntity to be Serializable.
        GoodsDirectShareDialog fragment = new GoodsDirectShareDialog();
        Bundle args = new Bundle();
        args.putSerializable("good", good);
        args.putLong("id", id);
        args.putStringArrayList("imagelist", imagelist);
        args.putString("wenan", wenan);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 商品操作对话框
     *
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // ShareSDK must be initialised before any ShareSDK.getPlatform lookup in weixin or
        // weixinWithMiniProgramer.
        ShareSDK.initSDK(getActivity());
        // The host is either share screen (SharedToWXActivity or SharedToWXActivity2). The
        // reference is kept so that network and share callbacks can still reach the host after
        // dismiss().
        activity = (BaseActivity) getActivity();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_good_share_direct, null);
        activity.bindOnClick(view, new int[]{R.id.linear_wechatmoments, R.id.linear_wechat, R.id.linear_member, R.id.linear_multi_share,R.id.linear_collection, R.id.btn_cancel}, this);

        // Forces the collect option visible whatever the layout's default is.
        view.findViewById(R.id.linear_collection).setVisibility(View.VISIBLE);
        Bundle args = getArguments();
        id = args.getLong("id");
        wenan = args.getString("wenan");
        imagelist = args.getStringArrayList("imagelist");
        sharegood = (ShareEntity) args.getSerializable("good");

        // The title-less dialog is anchored to the bottom and stretched to full width below, so it
        // shows as a bottom sheet; touching outside it dismisses it.
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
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
        // The sheet is dismissed before any option runs, so each branch works through the saved
        // activity field and the argument fields, not the dialog's views.
        dismiss();
        switch (v.getId()){

            case R.id.btn_cancel:
                // Cancel closes the host activity as well as the sheet.
                activity.finish();
                dismiss();
                break;
            case R.id.linear_wechat:
                // Chat share and timeline share differ only in the isZone flag passed on.
                getShareWithMiniProgram(id,false);
                break;
            case R.id.linear_wechatmoments:
                getShareWithMiniProgram(id,true);
                break;
            case R.id.linear_member:
                //带会员的分享
                Intent intent = new Intent(getActivity(),ShareGoodsToVipActivity.class);
                intent.putExtra("goods",sharegood);
                intent.putExtra("goodid",id);
                startActivity(intent);
                activity.finish();

                break;
            case R.id.linear_multi_share:
                //一键多分享
                AlertDialog.Builder  builder=new AlertDialog.Builder(activity);
                builder.setMessage("此功能将会复制商品链接并保存图片到相册，是否继续");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        activity.showToast("图片已在后台下载中,请稍等.....");

                        ClipboardManager cm = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clipboard gets wenan, a newline, then the product URL, so the text
                        // and link land on two lines.
                        cm.setText(wenan+"\n" + sharegood.getUrl());

                        ProductPicUtil picUtil = new ProductPicUtil();
                        picUtil.downLoaderPic(activity,imagelist);
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton("否", null);
                builder.create();
                builder.show();
                break;
            case R.id.linear_collection:
                collectGoods();
                break;
        }
    }

    /**
     * Requests a mini-program share image for productId. On success the returned string is shared
     * as an image. On failure only code -2 falls back to a webpage share of sharegood. For
     * example, fail(-2) with isZone true posts the product page to the timeline, while any other
     * code shares nothing.
     */
    private void getShareWithMiniProgram(long productId, final boolean isZone) {
        Map<String,Object> p =new HashMap<>();
        p.put("id",productId);
        new XRequest(activity,"member/product/appletShareImage.jhtml","GET",p)
                .setOnRequestListener(new ShareWithMiniProgramRequestListener<String>() {
                    @Override
                    public void success(String data) {
                        weixinWithMiniProgramer(data,isZone);
                    }

                    @Override
                    public void fail(int e) {
                        if (-2 == e){
                            weixin(isZone);
                        }
                    }
                }).execute();

    }

    /**
     * Shares the server-supplied image URL as a plain image. The listener reports to the handler
     * with code 3 for success, 0 for a missing or unsupported WeChat client, 1 for any other error
     * and 2 for cancel.
     */
    private void weixinWithMiniProgramer(String imgPath,boolean zone) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageUrl(imgPath);
        // true selects the WeChat timeline platform, false the one-to-one chat platform.
        Platform plat = ShareSDK.getPlatform(zone?"WechatMoments":"Wechat");
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Exceptions are told apart by simple class name, so the ShareSDK exception
                // classes are not referenced directly.
                String exception = throwable.getClass().getSimpleName();
                if ("WechatClientNotExistException".equals(exception)) {
                    handler.sendEmptyMessage(0);
                } else if ("WechatTimelineNotSupportedException".equals(exception)) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                handler.sendEmptyMessage(2);
            }
        });
        plat.share(sp);
        // The share record is posted straight after share() is called, without waiting for the
        // listener, so it is sent whatever the share outcome turns out to be.
        sethttpMember();

    }

    /**
     * Webpage share built from sharegood: its title and description, its URL as both title link
     * and target, and its thumbnail as the image; outcomes go to the same handler codes as
     * weixinWithMiniProgramer.
     */
    private void weixin(boolean zone) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(sharegood.getTitle());
        sp.setText(sharegood.getDescription());
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitleUrl(sharegood.getUrl());
        sp.setUrl(sharegood.getUrl());
        sp.setImageUrl(sharegood.getThumbnail());
        Platform plat = ShareSDK.getPlatform(zone?"WechatMoments":"Wechat");
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String exception = throwable.getClass().getSimpleName();
                if ("WechatClientNotExistException".equals(exception)) {
                    handler.sendEmptyMessage(0);
                } else if ("WechatTimelineNotSupportedException".equals(exception)) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                handler.sendEmptyMessage(2);
            }
        });
        plat.share(sp);
        sethttpMember();

    }
    /**
     * Runs the toasts and finish() on the looper of the thread that constructed this dialog, not
     * on the thread that calls the share listener. Each code except 0 also finishes the host
     * activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 0 only shows a toast and leaves the host running.
            if (msg.what == 0) {
                Toast.makeText(
                        activity,
                        "目前您的微信版本过低或未安装微信，需要安装微信才能使用",
                        Toast.LENGTH_SHORT).show();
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

    /**
     * Records the share on the server as a POST with the product id and the current user's tenant
     * id; success is ignored and a failure is only logged with its error code.
     */
    private void sethttpMember() {
        // Needs a logged-in user that has a tenant, since the chain reads both without null
        // checks.
        long storeid = UserManager.getUser().getTenant().getId();

        Map<String, Object> params = new HashMap<>();
        params.put("puductId", id);
        params.put("tenantId",storeid);
        new XRequest(activity, "member/my/shareMakeMoney.jhtml", "POST", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String json) {
                    }

                    @Override
                    public void onFail(BaseActivity activity, int errorCode) {
                        LogUtil.d(errorCode + "");
                    }
                })
                .execute();

    }
    /**
     * Collecting makes no request; it only confirms with a toast, dismisses and closes the host.
     */
    private void collectGoods(){
        Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
        dismiss();
        activity.finish();
    }
}
