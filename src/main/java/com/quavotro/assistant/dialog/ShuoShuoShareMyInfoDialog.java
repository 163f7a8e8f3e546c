/*
 * Shows the same bottom sharing dialog for a share entity passed in through the fragment
 * arguments, without any network request. A click dismisses the dialog, then shares the entity to
 * WeChat or Moments, opens ShareTextVipActivity with it, or copies its URL and opens
 * GoodsShareToWXDialog. WeChat outcomes reach handler as codes 0–3 and become toasts.
 */
package com.quavotro.assistant.dialog;

import android.app.Dialog;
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

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.ShareTextVipActivity;
import com.quavotro.assistant.model.ShareEntity;

import java.util.HashMap;

/**
 *
 * 分享弹出框
 *
 */
public class ShuoShuoShareMyInfoDialog extends DialogFragment implements View.OnClickListener{
	public static final String TAG = ShuoShuoShareMyInfoDialog.class.getSimpleName();

	private BaseActivity activity;

	/**
	 * Nothing here checks this for null, so newInstance must receive a non-null entity for the
	 * share and copy actions to work.
	 */
	private ShareEntity good;

	/**
	 * putSerializable requires ShareEntity to be Serializable; onCreateDialog reads it back under
	 * the key "good".
	 */
	public static ShuoShuoShareMyInfoDialog newInstance(ShareEntity good) {

		ShuoShuoShareMyInfoDialog f = new ShuoShuoShareMyInfoDialog();
		Bundle args = new Bundle();
		args.putSerializable("good", good);
		f.setArguments(args);
		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle bd = getArguments();
		good = (ShareEntity)bd.getSerializable("good");

		activity = (BaseActivity)getActivity();
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_good_share_direct, null);

		//绑定点击事件
		activity.bindOnClick(view, new int[]{R.id.linear_wechatmoments,  R.id.linear_wechat, R.id.linear_member, R.id.linear_multi_share, R.id.btn_cancel}, this);

		//准备对话框
		Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);

		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.BOTTOM;
		wlp.width  = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(wlp);

		return dialog;
	}

	@Override
	public void onClick(View v) {
		// btn_cancel has no case below, so dismissing is all it does.
		dismiss();
		switch (v.getId()){
			case R.id.linear_wechat:
				getShareUrl("Wechat");
				break;
			case R.id.linear_wechatmoments:
				getShareUrl("WechatMoments");
				break;
			case R.id.linear_member:
				Intent intent = new Intent(getActivity(),ShareTextVipActivity.class);
				intent.putExtra("goods",good);
				startActivity(intent);
				break;
			// Unlike the other share dialog, only the URL is copied, with no title, and no
			// confirmation is asked.
			case R.id.linear_multi_share:
				//复制链接
				ClipboardManager cm = (ClipboardManager)activity.getSystemService(activity.CLIPBOARD_SERVICE);
				cm.setText(good.getUrl());

				// Shown through the activity's fragment manager, because this dialog has already
				// been dismissed.
				GoodsShareToWXDialog dialog3 = GoodsShareToWXDialog.newInstance();
				dialog3.show(activity.getSupportFragmentManager(),GoodsShareToWXDialog.TAG);
				break;
		}
	}

	/**
	 * 通过微信进行分享
	 * @param platForm 分享的平台
	 */
	private void getShareUrl(final String platForm) {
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
		Platform.ShareParams shareWechatParams = new Platform.ShareParams();
		// The thumbnail URL is always used as the image, whatever the entity's kind.
		shareWechatParams.setImageUrl(share.getThumbnail());
		shareWechatParams.setTitle(share.getTitle());
		shareWechatParams.setText(share.getDescription());
		shareWechatParams.setShareType(Platform.SHARE_WEBPAGE);
		shareWechatParams.setTitleUrl(share.getUrl());
		shareWechatParams.setUrl(share.getUrl());


		Platform weixin = ShareSDK.getPlatform(wxPlatform);
		weixin.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
				handler.sendEmptyMessage(3);
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
				String th = throwable.getClass().getSimpleName();
				// A missing client and an unsupported timeline both map to code 0; any other error
				// maps to 1.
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
	 * Codes: 0 WeChat missing or too old, 1 failed, 2 cancelled, 3 success.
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
