/*
 * Shows the signed-in member's profile page: it loads task percentages and the profile record from
 * the server, fills status texts, avatar and role icons, and routes row taps to other screens or
 * dialogs. onCreateView binds views first, then registers for EventBus and starts the loads;
 * getInfo runs again on each resume and whenever the fragment is shown again. The last profile is
 * held in listEntity and read by the click handlers, which show a network toast while it is null.
 * Weixin binding takes two steps: loginToWeiXin sends an auth request and onEvent posts the
 * WxEvent data to the server.
 */
package com.quavotro.assistant.fragment.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.ChangePswActivity;
import com.quavotro.assistant.activity.ChooseShopActivity;
import com.quavotro.assistant.activity.InfoAuthActivity;
import com.quavotro.assistant.activity.QianbaoActivity;
import com.quavotro.assistant.activity.SettingActivity;
import com.quavotro.assistant.activity.TaskManagerActivity;
import com.quavotro.assistant.activity.jiahaoinformation.MyInformationActivity;
import com.quavotro.assistant.activity.yp.BankListActivity;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;
import com.quavotro.assistant.activity.yp.PartnerActivity;
import com.quavotro.assistant.activity.yp.dianpu.SelectSupplierActivity;
import com.quavotro.assistant.activity.yp.dianpu.StoreStateActivity;
import com.quavotro.assistant.dialog.TDialog;
import com.quavotro.assistant.events.WxEvent;
import com.quavotro.assistant.fragment.BaseFragment;
import com.quavotro.assistant.model.HomePagerEntity;
import com.quavotro.assistant.model.PostPercentEntity;
import com.quavotro.assistant.model.StoresIdEntity;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.SharedUtil;
import com.quavotro.assistant.util.WeiXin;
import com.quavotro.assistant.view.CircleImageView;
import com.quavotro.assistant.weight.CircleProgressView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.LogUtil;

public class MyPagerFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Mirrors the profile's Weixin bind flag and is set true after a successful bind in onEvent;
     * the llBdwx handler reads it to choose between a toast and a new login.
     */
    private boolean booleanBindWx;
    @BindView(R.id.ic_setting)
    ImageView icSetting;
    @BindView(R.id.ic_header)
    CircleImageView icHeader;
    /**
     * Root view inflated in onCreateView, invalidated when the fragment is shown again.
     */
    private View view;
    @BindView(R.id.img_isrz)
    ImageView imgIsrz;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_qianbao)
    ImageView imgQianbao;
    @BindView(R.id.ll_my_mission)
    LinearLayout llMyMission;
    @BindView(R.id.cp_sale)
    CircleProgressView cpSale;
    @BindView(R.id.cp_share)
    CircleProgressView cpShare;
    @BindView(R.id.cp_vip)
    CircleProgressView cpVip;
    @BindView(R.id.cp_rp)
    CircleProgressView cpRp;
    @BindView(R.id.tv_hhr)
    TextView tvHhr;
    @BindView(R.id.ll_hhr)
    LinearLayout llHhr;
    @BindView(R.id.weirenzheng)
    TextView weirenzheng;
    @BindView(R.id.ll_smrz)
    LinearLayout llSmrz;
    @BindView(R.id.tv_yhk)
    TextView tvYhk;
    @BindView(R.id.ll_bdyhk)
    LinearLayout llBdyhk;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.ll_bdwx)
    LinearLayout llBdwx;
    @BindView(R.id.ll_xgmm)
    LinearLayout llXgmm;
    @BindView(R.id.ll_lxwm)
    LinearLayout llLxwm;
    @BindView(R.id.tv_mouth)
    TextView tvMouth;
    @BindView(R.id.tv_attend)
    TextView tvAttend;
    @BindView(R.id.tv_dprz)
    TextView tvDprz;
    @BindView(R.id.ll_dprz)
    LinearLayout llDprz;
    @BindView(R.id.hongdian)
    ImageView hongdian;
    @BindView(R.id.ll_role)
    LinearLayout llRole;

    @BindView(R.id.tv_zqb)
    TextView tvZqb;
    @BindView(R.id.ll_zqb)
    LinearLayout llZqb;
    @BindView(R.id.tv_my_shop_name)
    TextView tvMyShopName;

    /**
     * Phone number from the last profile load, dialed by the contact row; null until a profile has
     * arrived.
     */
    private String mPhoneNum;

    /**
     * Last profile response; null until getInfo succeeds, and the handlers that read it check for
     * null first.
     */
    private StoresIdEntity listEntity;


    /**
     * Weixin identifiers copied from the latest WxEvent and sent in the bind request.
     */
    private String openId;
    private String key;
    private String unionid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must come before initUserState and initMission, which touch bound
        // fields and would hit null views otherwise.
        view = inflater.inflate(R.layout.fragment_mine, container, false);
        activity.bindOnClick(view, new int[]{R.id.ic_header, R.id.ic_setting}, this);
        ButterKnife.bind(this, view);
        initUserState();
        // Registered here and unregistered in onDestroy, so onEvent receives WxEvent posts while
        // the fragment exists.
        EventBus.getDefault().register(this);
        initNewData();
        initMission();
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // hongdian stays visible until onViewClicked stores the "hehouren" flag; because the flag
        // is read from shared storage on each start, the choice survives restarts.
        boolean hehouren = SharedUtil.getBoolean("hehouren");
        if (hehouren) {
            hongdian.setVisibility(View.GONE);
        } else {
            hongdian.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is refetched on every resume, so status texts pick up changes made on the
        // screens this fragment opens.
        getInfo();
        // Read from shared storage each time, so a shop picked elsewhere shows on return.
        tvMyShopName.setText(SharedUtil.getString("shopName"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show transactions do not drive onResume, so the refresh is repeated here when
        // the fragment becomes visible again.
        if (!hidden) {
            view.invalidate();
            getInfo();
        }
    }

    private void initUserState() {
        // The month label uses the default locale and is computed once, when the view is created,
        // so it does not roll over while the view lives.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        tvMouth.setText("(" + str + ")");
    }

    private void initNewData() {
        // Loads the four task percentages once per view creation; each field arrives as a string
        // that Integer.valueOf turns into a progress value, so a non-numeric value throws
        // NumberFormatException.
        new XRequest(activity, "member/my/taskPercenter.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                Gson gson = new Gson();
                PostPercentEntity listEntity = gson.fromJson(result, PostPercentEntity.class);
                cpSale.setProgress(Integer.valueOf(listEntity.getData().getProSale()));
                cpRp.setProgress(Integer.valueOf(listEntity.getData().getProCoupon()));
                cpShare.setProgress(Integer.valueOf(listEntity.getData().getProShare()));
                cpVip.setProgress(Integer.valueOf(listEntity.getData().getProInvite()));
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                // Failures are only logged; the progress views keep their previous values.
                LogUtil.d("" + code);
            }
        }).execute();
    }

    private void getInfo() {
        // Fetches the profile record; the typed listener hands the parsed StoresIdEntity to
        // initFirstData.
        new XRequest(activity, "member/my/view.jhtml").setOnRequestListener(new BaseRequestListener<StoresIdEntity>() {
            @Override
            public void success(StoresIdEntity response) {
                initFirstData(MyPagerFragment.this.activity, response);
            }

            @Override
            public void fail(int code) {
                // On failure only the progress dialog is dismissed; listEntity keeps whatever the
                // last success set.
                MyPagerFragment.this.removeProgressDialog();
            }
        }).execute();
    }

    private void initFirstData(BaseActivity activity, StoresIdEntity response) {
        // A null response leaves listEntity and every text unchanged.
        if (response == null) {
            showToast("请检查网络");
        } else {
            // Role names are joined with a leading comma, e.g. roles A and B give ",A,B";
            // setLayout and onClick both read this stored string later.
            StringBuilder dmaoRole = new StringBuilder();
            for (StoresIdEntity.Roles roles : response.getRoles()) {
                dmaoRole.append(",").append(roles.getName());
            }
            SharedUtil.putString("user_role", dmaoRole.toString());
            // Replaced only after the roles are stored; every field below is read from this new
            // response.
            listEntity = response;

            if (listEntity.getRank() != null) {
                tvZqb.setText(listEntity.getRank());
            }
            //用户头像的设置
            String headImg = listEntity.getHeadImg();
            // getAuthStatus must not be null here; values outside the four handled ones leave the
            // previous text in place.
            if (listEntity.getAuthStatus().equals("success")) {
                weirenzheng.setText("已认证");
            } else if (listEntity.getAuthStatus().equals("none")) {
                weirenzheng.setText("未认证");
            } else if (listEntity.getAuthStatus().equals("wait")) {
                weirenzheng.setText("审核中");

            } else if (listEntity.getAuthStatus().equals("fail")) {
                weirenzheng.setText("认证拒绝");
            }
            // Tenant status may be null, in which case tvDprz keeps its text; only three values
            // change it.
            if (listEntity.getTenantStatus() != null) {
                if (listEntity.getTenantStatus().equals("success")) {
                    tvDprz.setText("已认证");
                } else if (listEntity.getTenantStatus().equals("fail")) {
                    tvDprz.setText("已关闭");
                } else if (listEntity.getTenantStatus().equals("none")) {
                    tvDprz.setText("未认证");

                }
            }
            // These two rows reach onClick only after a profile has loaded, and the listeners are
            // set again on each load.
            llDprz.setOnClickListener(this);
            llZqb.setOnClickListener(this);
            tvName.setText(listEntity.getDisPlayName());
            // "0" gives the unit with no space; any other value, e.g. "2", gives "2 张".
            tvYhk.setText(listEntity.getBankCard().equals("0") ? "0张" : (listEntity.getBankCard() + " 张"));
            if (listEntity.getPartnerStatus().equals("none")) {
                tvAttend.setText("未开通");
            } else if (listEntity.getPartnerStatus().equals("wait")) {
                tvAttend.setText("待付款");
            } else if (listEntity.getPartnerStatus().equals("success")) {
                tvAttend.setText("已开通");
            } else if (listEntity.getPartnerStatus().equals("expire")) {
                tvAttend.setText("已过期");
            }
            tvWx.setText(listEntity.isWeixinBind() ? "已绑定" : "未绑定");
            if (listEntity.getAuthStatus().equals("success")) {
                imgIsrz.setImageResource(R.mipmap.authentication2);
            }
            // Cached for the llBdwx handler, which decides between a toast and a new Weixin login.
            booleanBindWx = listEntity.isWeixinBind();
            // A null or empty avatar URL falls back to the launcher icon instead of a Glide load.
            if (headImg != null && !headImg.equals("")) {
                Glide.with(activity).load(headImg).into(icHeader);
            } else {
                icHeader.setImageResource(R.mipmap.icon_launcher);
            }
            mPhoneNum = listEntity.getPhone();
            // Reads back the role string stored above.
            setLayout(SharedUtil.getString("user_role"));
        }
    }


    private void setLayout(String role) {
        // Cleared first, so repeated profile loads do not stack duplicate icons.
        llRole.removeAllViews();
        // Each comma-separated segment adds one ImageView; the first substring test that matches
        // picks its drawable, and a segment matching none adds a view with no image.
        String[] r = role.split(",");
        for (int i = 0; i < r.length; i++) {
            ImageView im = new ImageView(getContext());
            if (r[i].contains("导购")) {
                im.setImageResource(R.drawable.daogou);
            } else if (r[i].contains("合伙人")) {
                im.setImageResource(R.drawable.hhhr);
            } else if (r[i].contains("店主")) {
                im.setImageResource(R.drawable.dianzhu);
            } else if (r[i].contains("店长")) {
                im.setImageResource(R.drawable.dianzhang);
            } else if (r[i].contains("收银")) {
                im.setImageResource(R.drawable.cashier);
            }
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The left margin is in raw pixels, not dp.
            p.setMargins(8, 0, 0, 0);
            im.setLayoutParams(p);
            llRole.addView(im);
        }
    }


    private void loginToWeiXin() {
        // registerApp runs before the installed check; sendReq only sends the auth request, and
        // this method gets no reply, since the server bind happens in onEvent when a WxEvent is
        // posted.
        final IWXAPI mApi = WXAPIFactory.createWXAPI(getActivity(), WeiXin.APP_ID, true);
        mApi.registerApp(WeiXin.APP_ID);
        if (mApi != null && mApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // The userinfo scope asks for profile access, and the state value is returned with the
            // auth reply.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test_neng";
            mApi.sendReq(req);
        } else {
            Toast.makeText(getActivity(), "用户未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    private void initMission() {
        // Bank card binding depends on the auth status: none or fail offer a dialog that opens
        // InfoAuthActivity, wait shows a notice, success opens the card list, and any other value
        // does nothing.
        llBdyhk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listEntity == null) {
                    showToast("请检查网络");
                } else {

                    final TDialog.Builder builder = new TDialog.Builder(MyPagerFragment.this.getActivity());
                    String state = listEntity.getAuthStatus();

                    if (state.equals("none") || state.equals("fail")) {
                        builder.setMessage("您还未进行实名认证,去认证？");

                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setClass(activity, InfoAuthActivity.class);
                                activity.startActivity(intent);
                                dialog.dismiss();

                            }
                        });
                        builder.create().show();
                    } else if (state.equals("wait")) {

                        builder.setMessage("实名认证还未通过,不能绑定银行卡!");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else if (state.equals("success")) {
                        Intent intent = new Intent(activity, BankListActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        imgQianbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, QianbaoActivity.class);
                startActivity(intent);
            }
        });
        llLxwm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL dials at once and needs CALL_PHONE, so Dexter requests it at tap
                // time and the call is placed only in the granted callback.
                Dexter.withActivity(activity)
                        .withPermission(Manifest.permission.CALL_PHONE)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                // mPhoneNum is null until a profile has loaded, so a tap before
                                // that shows the network toast.
                                if (mPhoneNum == null) {
                                    MyPagerFragment.this.showToast("请检查网络");
                                    return;
                                }
                                Uri data = Uri.parse("tel:" + mPhoneNum);
                                Intent intent = new Intent(Intent.ACTION_CALL, data);
                                intent.setData(data);
                                MyPagerFragment.this.startActivity(intent);
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                // Denial shows the activity's explanation dialog and places no
                                // call.
                                activity.showDeniedDialog("此功能需要打电话权限");
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                // Continuing the token lets the system prompt appear without a
                                // custom rationale.
                                token.continuePermissionRequest();
                            }
                        }).check();
            }
        });
        llHhr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast("此功能敬请期待");
            }
        });

        llXgmm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChangePswActivity.class);
                startActivity(intent);
            }
        });
        llBdwx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An already-bound account gets a toast; otherwise a new Weixin auth request
                // starts.
                if (booleanBindWx) {
                    showToast("您已经绑定微信账号!");
                } else {
                    loginToWeiXin();
                }
            }
        });
        // Here none or fail open InfoAuthActivity directly with no dialog, while success and wait
        // only show a notice, and other values do nothing.
        llSmrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listEntity == null) {
                    showToast("请检查网络");
                } else {

                    TDialog.Builder builder = new TDialog.Builder(MyPagerFragment.this.getActivity());
                    String state = listEntity.getAuthStatus();
                    if (state.equals("none") || state.equals("fail")) {
                        Intent intent = new Intent();
                        intent.setClass(activity, InfoAuthActivity.class);
                        activity.startActivity(intent);
                    } else if (state.equals("success")) {
                        builder.setMessage("您的身份信息已通过认证!");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();

                    } else if (state.equals("wait")) {
                        builder.setMessage("系统正在审核!");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }

                }
            }
        });
        llMyMission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, TaskManagerActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }

    @Subscribe
    public void onEvent(WxEvent selectEvent) throws IOException {

        openId = selectEvent.getOpenId();
        key = selectEvent.getKey();
        unionid = selectEvent.getUnionId();
        Map<String, Object> params = new HashMap<>();
        // The nickname's ISO-8859-1 bytes are read back as UTF-8, so each char in the 0 to 255
        // range becomes one byte of the decoded text; readLine drops line breaks, so a multi-line
        // name is joined without separators, and the IOException is declared rather than caught.
        InputStream inputStream = new ByteArrayInputStream(selectEvent.getNickname().getBytes("ISO-8859-1"));
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuffer buffer = new StringBuffer();
        String str;
        while ((str = bufferedReader.readLine()) != null) {
            buffer.append(str);
        }
        String nickname = buffer.toString();
        params.put("openId", openId);
        params.put("unionId", unionid);
        params.put("key", key);
        params.put("nickName", nickname);
        new XRequest(activity, "dahua/weixin_bind.jhtml", "POST", params).setOnRequestListener(new BaseRequestListener<HomePagerEntity>() {
            @Override
            public void success(HomePagerEntity myData) {
                // On success the text and flag are updated locally without refetching the profile.
                MyPagerFragment.this.showToast("您已经绑定微信了!");
                MyPagerFragment.this.tvWx.setText("已绑定");
                booleanBindWx = true;
                Log.i("tester", "dahua/weixin_bind.jhtml");
            }

            @Override
            public void fail(int code) {
                MyPagerFragment.this.showToast("请检查网络");
            }
        }).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView; without it EventBus would keep holding this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Ids come from two sources: the header and setting icons wired in onCreateView, and the
        // two rows wired in initFirstData. Any other id leaves intent null and starts nothing.
        switch (v.getId()) {
            case R.id.ic_setting:
                intent = new Intent(activity, SettingActivity.class);
                break;
            case R.id.ic_header:
                intent = new Intent(activity, MyInformationActivity.class);
                break;
            case R.id.ll_zqb:
                intent = new Intent(activity, BaseWebviewActivity.class);
                intent.putExtra("url", "http://www.shop.example/app/member/partner/hardValueLink.jhtml");
                intent.putExtra("title", "卖力排行");
                break;
            case R.id.ll_dprz:
                // Picks the screen by whether the stored role string contains the role name that
                // setLayout matches for the dianzhu icon.
                if (SharedUtil.getString("user_role").contains("店主")) {
                    intent = new Intent(activity, StoreStateActivity.class);

                } else {
                    intent = new Intent(activity, SelectSupplierActivity.class);
                }


                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_hehuoren)
    public void onViewClicked() {
        // A loaded profile is needed because its partner status goes into the intent.
        if (listEntity == null) {
            showToast("请检查网络");
            return;
        }

        // Persisting the flag keeps hongdian hidden on later onStart calls as well.
        SharedUtil.putBoolean("hehouren", true);
        hongdian.setVisibility(View.GONE);
        Intent intent = new Intent(activity, PartnerActivity.class);
        // Passes the partner status from the last profile load.
        intent.putExtra("ispartner", listEntity.getPartnerStatus());
        startActivity(intent);
    }

    @OnClick(R.id.rl_my_change_shop)
    void onChangeShopClick() {
        Intent mChooseShopIntent = new Intent(getActivity(), ChooseShopActivity.class);
        // Passes the currently stored shopId under the key mShopId.
        mChooseShopIntent.putExtra("mShopId", SharedUtil.getLong("shopId"));
        startActivity(mChooseShopIntent);
    }
}
