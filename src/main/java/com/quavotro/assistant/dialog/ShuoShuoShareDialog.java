/*
 * Shows a bottom-anchored sharing dialog for one item, identified by an id and a type key. On
 * creation it requests share data for that id and stores the parsed entity in good, which every
 * share action reads. A click first dismisses the dialog. It then shares good to WeChat or Moments
 * through getShareUrl and weixin, opens a type-specific member-sharing activity, or, after a
 * confirmation, copies the title and URL and downloads urlList. Share outcomes are posted as codes
 * 0–3 to handler, which shows a matching toast. While good is null, each action does nothing.
 */
package com.quavotro.assistant.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.ShareGoodsToVipActivity;
import com.quavotro.assistant.activity.ShareRPToVipActivity;
import com.quavotro.assistant.activity.ShareXJQToVipActivity;
import com.quavotro.assistant.activity.ShareYHQToVipActivity;
import com.quavotro.assistant.model.ShareEntity;
import com.quavotro.assistant.model.info.ShareInfo;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.ProductPicUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 分享弹出框
 *
 */
public class ShuoShuoShareDialog extends DialogFragment implements View.OnClickListener{
	public static final String TAG = ShuoShuoShareDialog.class.getSimpleName();

	//常用key
	//优惠券，红包，现金券，商品
	private final String YOUHUIQUAN = "tenantCoupon";
	/**
	 * These keys are compared with type2 using equals to pick both the share image and the member
	 * activity.
	 */
	private final String HONGBAO = "tenantBonus";
	private final String XIANJINQUAN = "multipleCoupon";
	private final String PRODUCT = "product";

	/**
	 * Picture URLs from the arguments; the bulk-share path downloads them, and the product share
	 * only checks that the list is non-empty.
	 */
	private ArrayList<String> urlList;
	/**
	 * Every branch calls equals on this value, so it must be non-null; a value outside the four
	 * keys gets no image and no member activity.
	 */
	private String type2;
	/**
	 * Sent as the "id" parameter of the share-data request.
	 */
	private long id;
	private BaseActivity activity;

	/**
	 * Stays null until the request's success callback parses a response, so taps made before that
	 * point find nothing to share.
	 */
	private ShareEntity good;

	/**
	 * The arguments go into a Bundle so they survive fragment recreation; onCreateDialog reads
	 * them back under the same three keys.
	 */
	public static ShuoShuoShareDialog newInstance(long id,String type,ArrayList<String> picUrlList) {

		ShuoShuoShareDialog f = new ShuoShuoShareDialog();
		Bundle args = new Bundle();
		args.putLong("id", id);
		args.putString("type", type);
		args.putStringArrayList("urlList",picUrlList);
		f.setArguments(args);
		return f;
	}

	/**
	 * The dialog is returned before the request answers, so the buttons can be tapped while good
	 * is still null.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle bd = getArguments();
		id = bd.getLong("id");
		type2 = bd.getString("type");
		urlList = bd.getStringArrayList("urlList");

		// The host must be a BaseActivity, since bindOnClick, the request, the toasts and the
		// clipboard all go through this reference.
		activity = (BaseActivity)getActivity();
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_good_share_direct, null);

		//绑定点击事件
		activity.bindOnClick(view, new int[]{R.id.linear_wechatmoments,  R.id.linear_wechat, R.id.linear_member, R.id.linear_multi_share, R.id.btn_cancel}, this);

		//准备对话框
		Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);

		// Bottom gravity with full width makes the dialog a bottom sheet across the screen.
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.BOTTOM;
		wlp.width  = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(wlp);

		Map<String, Object> params = new HashMap<>();
		params.put("id",id);

		XRequest request = new XRequest(activity,"member/contact/share.jhtml", "GET", params);
		request.setOnRequestListener(new HttpRequest.OnRequestListener() {
			@Override
			public void onSuccess(BaseActivity activity, String data) {
				// A null body leaves any earlier good in place; otherwise the entity inside
				// ShareInfo replaces it.
				if(data != null){
					ShareInfo bean = new Gson().fromJson(data, ShareInfo.class);
					good = bean.getData();
				}
			}

			// A failed request is ignored, so good stays null and the share buttons quietly do
			// nothing.
			@Override
			public void onFail(BaseActivity activity, int error) {

			}
		});
		request.execute();
		return dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before dispatching, and btn_cancel has no case, so for it
		// dismissal is the whole action.
		dismiss();
		switch (v.getId()){
			case R.id.linear_wechat:
				getShareUrl("Wechat");
				break;
			case R.id.linear_wechatmoments:
				getShareUrl("WechatMoments");
				break;
			case R.id.linear_member:
				// For a type outside the four keys, no branch matches and the final break is
				// reached without starting anything.
				if (good == null) break;
				if (type2.equals(YOUHUIQUAN)){
					Intent intent1 = new Intent(getActivity(),ShareYHQToVipActivity.class);
					intent1.putExtra("url",good.getUrl());
					intent1.putExtra("description",good.getDescription());
					intent1.putExtra("title",good.getTitle());
					startActivity(intent1);
					break;
				} else if (type2.equals(HONGBAO)){
					Intent intent2 = new Intent(getActivity(),ShareRPToVipActivity.class);
					intent2.putExtra("url",good.getUrl());
					intent2.putExtra("description",good.getDescription());
					intent2.putExtra("title",good.getTitle());
					startActivity(intent2);
					break;
				} else if (type2.equals(XIANJINQUAN)){
					Intent intent3 = new Intent(getActivity(),ShareXJQToVipActivity.class);
					intent3.putExtra("url",good.getUrl());
					intent3.putExtra("description",good.getDescription());
					intent3.putExtra("title",good.getTitle());
					startActivity(intent3);
					break;
				} else if (type2.equals(PRODUCT)) {
					Intent intent4 = new Intent(getActivity(), ShareGoodsToVipActivity.class);
					// The product activity receives the whole entity, while the other three
					// receive only url, description and title.
					intent4.putExtra("goods", good);
					startActivity(intent4);
					break;
				}
				break;

			case R.id.linear_multi_share:
				if (good == null) break;
				// The user must confirm before anything is copied to the clipboard or downloaded.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage("此功能将会复制商品链接并保存图片到相册，是否继续");
				builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						activity.showToast("图片已在后台下载中,请稍等.....");
						//复制链接
						ClipboardManager cm = (ClipboardManager)activity.getSystemService(activity.CLIPBOARD_SERVICE);
						// Copies two lines, for example title "Shoes" and url "u" become
						// "Shoes\nu".
						cm.setText(good.getTitle() + "\n" + good.getUrl());
						ProductPicUtil productPicUtil = new ProductPicUtil();
						// The "downloading" toast above is shown before this call starts the
						// downloads for every URL in urlList.
						productPicUtil.downLoaderPic(activity,urlList);

						dialogInterface.dismiss();
					}
				});
				builder.setNegativeButton("否", null);
				builder.create();
				builder.show();
				break;
		}
	}

	/**
	 * 通过微信进行分享
	 * @param platForm 分享的平台
	 */
	private void getShareUrl(final String platForm) {
		// Any name other than the two WeChat platform names is ignored; both branches make the
		// same call.
		if(platForm.equals(Wechat.NAME)){
			weixin(platForm, good);//通过微信分享
		}else if(platForm.equals(WechatMoments.NAME)){
			weixin(platForm, good);//通过微信朋友圈分享
		}
	}

	/**
	 * 进行微信分享操作
	 */
	private void weixin(String wxPlatform, ShareEntity share) {
		// A null share means the data request has not succeeded, so nothing is sent.
		if (share == null) {
			return;
		}
		Platform.ShareParams shareWechatParams = new Platform.ShareParams();
		// Coupon, bonus and cash-coupon types attach a bundled drawable as image data. The product
		// type uses the entity's thumbnail URL only when urlList is non-empty; otherwise no image
		// is set.
		if (type2.equals(YOUHUIQUAN)){
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.youhuiquan_sharebg);
			shareWechatParams.setImageData(bitmap);
		} else if (type2.equals(HONGBAO)){
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hongbao_sharebg);
			shareWechatParams.setImageData(bitmap);
		} else if (type2.equals(XIANJINQUAN)){
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xianjinquan_sharebg);
			shareWechatParams.setImageData(bitmap);
		} else if (type2.equals(PRODUCT) && urlList.size() != 0) {
			shareWechatParams.setImageUrl(share.getThumbnail());
		}
        shareWechatParams.setTitle(share.getTitle());
        shareWechatParams.setText(share.getDescription());
        // Shared as a web page whose link is the entity URL, with title and description taken from
        // it.
        shareWechatParams.setShareType(Platform.SHARE_WEBPAGE);
        shareWechatParams.setTitleUrl(share.getUrl());
        shareWechatParams.setUrl(share.getUrl());

		Platform weixin = ShareSDK.getPlatform(wxPlatform);
		weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
				// The callbacks only post message codes, so the toasts run on the thread whose
				// looper created handler.
				handler.sendEmptyMessage(3);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
				// Matches on simple class names, so a missing WeChat client and an unsupported
				// timeline both map to code 0; every other error maps to 1.
				String th = throwable.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(th)) {
					handler.sendEmptyMessage(0);
				} else if ("WechatTimelineNotSupportedException".equals(th)) {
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
		weixin.share(shareWechatParams);
	}

	/**
	 * Codes: 0 WeChat missing or too old, 1 share failed, 2 cancelled, 3 success; any other code
	 * shows nothing.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0) Toast.makeText(activity, "目前您的微信版本过低或未安装微信，需要安装微信才能使用", Toast.LENGTH_SHORT).show();
			else if(msg.what == 1) Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
			else if(msg.what == 2) Toast.makeText(activity, "取消分享", Toast.LENGTH_SHORT).show();
			else if (msg.what == 3) Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
		}
	};
}
