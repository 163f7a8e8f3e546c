/*
 * Shows the signed-in user's invite code and a QR code image, lets the user copy the code, and
 * shows or hides three dot images according to stored flags. onCreate sets the layout, starts the
 * QR request and fills in the invite code. onStart rechecks the flags each time the screen becomes
 * visible, and a tap on clip copies the same code that is displayed. The QR image arrives
 * asynchronously and is loaded into qrcode only on success.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quavotro.assistant.R;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.SharedUtil;
import com.quavotro.assistant.util.UserManager;

import java.util.HashMap;

public class PromoteVipActivity extends BaseActivity {

    @BindView(R.id.qrcode)
    ImageView qrcode;
    @BindView(R.id.inviteCode)
    TextView inviteCode;
    @BindView(R.id.tv_comm)
    LinearLayout tvComm;
    @BindView(R.id.share_wx)
    LinearLayout shareWx;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.clip)
    TextView clip;
    @BindView(R.id.hongdian)
    ImageView hongdian1;
    @BindView(R.id.hongdian2)
    ImageView hongdian2;
    @BindView(R.id.hongdian3)
    ImageView hongdian3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views touched below, such as inviteCode, belong to this layout, so it is set first.
        setbodyView(R.layout.activity_promote_vip);
        getQrcode();
        setTitleStr("加会员");


        // The title-bar action opens BrandMemberActivity; no result is expected back.
        setMTvState("推广详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PromoteVipActivity.this, BrandMemberActivity.class);
                startActivity(intent) ;
            }
        });
        //邀请码就是会员编号+100000
        inviteCode.setText((100000L + UserManager.getUser().getId())+"");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each dot is hidden when its stored flag is true and shown otherwise; doing this in
        // onStart means flag changes made while the screen was in the background show up when it
        // returns.
        boolean tongxunlu = SharedUtil.getBoolean("tongxunlu");
        boolean weixin = SharedUtil.getBoolean("weixin");
        boolean kaidian = SharedUtil.getBoolean("kaidian");
        if (tongxunlu) {
            hongdian1.setVisibility(View.GONE);
        } else {
            hongdian1.setVisibility(View.VISIBLE);
        }

        if (weixin) {
            hongdian2.setVisibility(View.GONE);
        } else {
            hongdian2.setVisibility(View.VISIBLE);
        }

        if (kaidian) {
            hongdian3.setVisibility(View.GONE);
        } else {
            hongdian3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bound to the clip view; the switch has room for more ids, but only clip does anything.
     */
    @OnClick({R.id.clip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clip:
                // Recomputes the code exactly as onCreate does, so the copied text matches the
                // displayed invite code.
                clip((100000L + UserManager.getUser().getId()) + "");
                break;
            default:
                break;
        }
    }

    //加载二维码
    private void getQrcode() {
        // The member and shop ids come from SharedUtil, not from UserManager as the invite code
        // does.
        HashMap<String, Object> params = new HashMap<>();
        params.put("memberId", SharedUtil.getLong("user_id"));
        params.put("tenantId", SharedUtil.getLong("shopId"));
        params.put("type", "weixin_applet");
        new XRequest(this, "/applet/member/qrcode.jhtml",
                "GET", params, true)
                .setOnRequestListener(new BaseRequestListener<String>() {
                    @Override
                    public void success(String code) {
                        // The response string is handed to Glide as the image source and loaded
                        // into qrcode; a failed request leaves the image as it was.
                        Glide.with(PromoteVipActivity.this).load(code).into(qrcode);

                    }

                    @Override
                    public void fail(int code) {

                    }
                }).execute();
    }

    /**
     * Puts the text on the system clipboard, replacing whatever was there, then confirms with a
     * toast.
     */
    private void clip(String code) {
        ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clip.setText(code);
        showToast("成功复制", true);
    }


}
