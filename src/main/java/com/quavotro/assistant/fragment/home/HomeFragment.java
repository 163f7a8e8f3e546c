/*
 * Drives the home screen: it inflates and binds the layout, then fills statistic cards from
 * endpoints whose JSON is read into HomeListEntity. When a response's message type is "success",
 * the data fields go into that card's text views; otherwise the message content is toasted.
 * Visibility of the function and cashier sections follows the user_role string in SharedUtil and
 * is re-checked on each resume. Taps are dispatched by view id in onViewClicked. The scan button
 * asks for the camera permission and launches a scanner for a result, and onActivityResult sends
 * the scanned text to the server and acts on the returned type. A refund is submitted once, then
 * polled through handler, with the dialog field staying open until a final state or a failing step
 * closes it.
 */
package com.quavotro.assistant.fragment.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.ERPQRCodeLoginActivity;
import com.quavotro.assistant.activity.OrderDetailActivity;
import com.quavotro.assistant.activity.OrderMainActivity;
import com.quavotro.assistant.activity.PromoteVipActivity;
import com.quavotro.assistant.activity.ShareYHQActivity;
import com.quavotro.assistant.activity.ShareYouHuiActivity;
import com.quavotro.assistant.activity.StoresMainActivity;
import com.quavotro.assistant.activity.cashierDesk.BackMoeyActivity;
import com.quavotro.assistant.activity.cashierDesk.CashierDeskActivity;
import com.quavotro.assistant.activity.good.GoodsActivity;
import com.quavotro.assistant.activity.lk.BillDetailsActivity;
import com.quavotro.assistant.activity.redEnvelope.HongbaoHexiaoActivity;
import com.quavotro.assistant.activity.redEnvelope.StatResultActivity;
import com.quavotro.assistant.activity.shelves.ShelvesShareActivity;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;
import com.quavotro.assistant.activity.yp.ManyShoppingActivity;
import com.quavotro.assistant.activity.yp.ShareWebActivity;
import com.quavotro.assistant.fragment.BaseFragment;
import com.quavotro.assistant.model.HongbaoHexiaoEntity;
import com.quavotro.assistant.model.OrderDetailEntity;
import com.quavotro.assistant.model.RedTuiGuangBoundEntity;
import com.quavotro.assistant.model.info.BackMoneyInfo;
import com.quavotro.assistant.model.info.DataInfo;
import com.quavotro.assistant.model.info.HomeListEntity;
import com.quavotro.assistant.model.info.SaoMaInfo;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.MD5;
import com.quavotro.assistant.util.SharedUtil;
import com.quavotro.assistant.util.UserManager;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * activity, showToast, intent2Activity and the progress dialog helpers used throughout are not
 * declared here and come from BaseFragment.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Request code for the scanner activity. The separate code 100 belongs to the
     * StatResultActivity opened after a coupon binding, and returning from that screen reopens the
     * scanner.
     */
    private static final int REQUEST_CODE = 0;
    /**
     * Bound fields are package-visible rather than private because the binder in this package
     * assigns them directly.
     */
    @BindView(R.id.tv_TotalMoney)
    TextView tvTotalMoney;
    @BindView(R.id.tv_TotalDay)
    TextView tvTotalDay;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.scroller)
    ScrollView scrollView;
    @BindView(R.id.ll_gongneng)
    LinearLayout llGongNeng;

    //收银台数据
    @BindView(R.id.hongdian)
    ImageView hongdian;
    /**
     * Each card uses the same slots: a title image, top and bottom titles, and four value views
     * whose meaning differs per card. For example, the s views receive income, strName,
     * payBillCount and payBillRepeatCount.
     */
    @BindView(R.id.s_title)
    ImageView sTitle;
    @BindView(R.id.s_toptitle)
    TextView sToptitle;
    @BindView(R.id.s_buttomtitle)
    TextView sButtomtitle;
    @BindView(R.id.s_todayadd)
    TextView sTodayadd;
    @BindView(R.id.s_dreammember)
    TextView sDreammember;
    @BindView(R.id.s_activemember)
    TextView sActivemember;
    @BindView(R.id.s_totalmember)
    TextView sTotalmember;
    /**
     * Only refund creates this dialog, and refund and queryRefund close it on their terminal
     * paths. It must exist before queryRefund runs.
     */
    private LoadingDialog dialog;


    //众买数据
    @BindView(R.id.hongdian2)
    ImageView hongdian2;
    @BindView(R.id.z_title)
    ImageView zTitle;
    @BindView(R.id.z_toptitle)
    TextView zToptitle;
    @BindView(R.id.z_buttomtitle)
    TextView zButtomtitle;
    @BindView(R.id.z_todayadd)
    TextView zTodayadd;
    @BindView(R.id.z_dreammember)
    TextView zDreammember;
    @BindView(R.id.z_activemember)
    TextView zActivemember;
    @BindView(R.id.z_totalmember)
    TextView zTotalmember;

    //会员数据
    @BindView(R.id.member_title)
    ImageView memberTitle;
    @BindView(R.id.member_toptitle)
    TextView memberToptitle;
    @BindView(R.id.member_buttomtitle)
    TextView memberButtomtitle;
    @BindView(R.id.member_todayadd)
    TextView memberTodayadd;
    @BindView(R.id.member_dreammember)
    TextView memberDreammember;
    @BindView(R.id.member_activemember)
    TextView memberActivemember;
    @BindView(R.id.member_totalmember)
    TextView memberTotalmember;

    //优惠券数据
    @BindView(R.id.yh_title)
    ImageView yhTitle;
    @BindView(R.id.yh_toptitle)
    TextView yhToptitle;
    @BindView(R.id.yh_buttomtitle)
    TextView yhButtomtitle;
    @BindView(R.id.yh_todayadd)
    TextView yhTodayadd;
    @BindView(R.id.yh_dreammember)
    TextView yhDreammember;
    @BindView(R.id.yh_activemember)
    TextView yhActivemember;
    @BindView(R.id.yh_totalmember)
    TextView yhTotalmember;

    //红包数据
    @BindView(R.id.hb_title)
    ImageView hbTitle;
    @BindView(R.id.hb_toptitle)
    TextView hbToptitle;
    @BindView(R.id.hb_buttomtitle)
    TextView hbButtomtitle;
    @BindView(R.id.hb_todayadd)
    TextView hbTodayadd;
    @BindView(R.id.hb_dreammember)
    TextView hbDreammember;
    @BindView(R.id.hb_activemember)
    TextView hbActivemember;
    @BindView(R.id.hb_totalmember)
    TextView hbTotalmember;

    //现金券数据
    @BindView(R.id.xj_title)
    ImageView xjTitle;
    @BindView(R.id.xj_toptitle)
    TextView xjToptitle;
    @BindView(R.id.xj_buttomtitle)
    TextView xjButtomtitle;
    @BindView(R.id.xj_todayadd)
    TextView xjTodayadd;
    @BindView(R.id.xj_dreammember)
    TextView xjDreammember;
    @BindView(R.id.xj_activemember)
    TextView xjActivemember;
    @BindView(R.id.xj_totalmember)
    TextView xjTotalmember;
    /**
     * Shown or hidden in initView by the same role rule that gates the cashier desk in
     * onViewClicked.
     */
    @BindView(R.id.ll_shouyin)
    LinearLayout llShouyin;


    /**
     * Kept so the fragment returns the same tree that ButterKnife bound into.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, container is not used, so the root's layout attributes are not
        // turned into layout parameters at this point.
        rootView = View.inflate(getActivity(), R.layout.fragment_home, null);
        // Must come before setRefresh and setYouHui, which both touch bound views that are null
        // until this call.
        ButterKnife.bind(this, rootView);
        setRefresh();
        // Only the coupon card is requested at creation. The cashier card is requested in
        // onResume, which runs after this each time the fragment resumes.
        setYouHui();

        return rootView;
    }

    /**
     * Worked example: a null role hides llGongNeng and shows llShouyin. A role containing 收银 but
     * neither 店主 nor 店长 gives the same result. A role containing 店长 shows both, and any other
     * non-null role hides both.
     */
    private void initView() {
        String role = SharedUtil.getString("user_role");
        if (role != null && (role.contains("店主") || role.contains("店长"))) {
            llGongNeng.setVisibility(View.VISIBLE);
        } else {
            llGongNeng.setVisibility(View.GONE);
        }

        // The null check comes first, so contains is never called on null, and a missing role
        // still shows the cashier section.
        if (role == null || role.contains("店主") || role.contains("店长") || role.contains("收银")) {
            llShouyin.setVisibility(View.VISIBLE);
        } else {
            llShouyin.setVisibility(View.GONE);
        }
    }

    /**
     * Configures the pull-to-refresh once per created view. The listener it installs reloads only
     * the cashier card (and, through it, the member card) and the coupon card.
     */
    private void setRefresh() {
        //设置 SwipeRefreshLayout 颜色方案
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        //设置触发刷新的下拉距离
        mSwipeLayout.setDistanceToTriggerSync(200);
        //设置加载View的背景颜色
        mSwipeLayout.setProgressBackgroundColor(R.color.white);
        //改变加载View的尺寸
        mSwipeLayout.setSize(SwipeRefreshLayout.LARGE);
        // 设置手动加载时候的监听
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms before reloading. The Handler is created inside onRefresh, so the
                // Runnable runs on the thread that delivered the refresh callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 重新加载数据并将下拉进度收起来
                        setShouYin();
                        // setYouHui shows the progress dialog again on every pull.
                        setYouHui();
                        // The spinner is hidden right after the requests are started, not when
                        // they answer, so it disappears about one second after the pull whatever
                        // the network time.
                        mSwipeLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Runs after onCreateView, so scrollView is already bound here. The scroll listener it adds
     * decides when pull-to-refresh may start.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (scrollView != null) {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(
                    new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            // Refresh is allowed only at the very top. getScrollY of 0 enables it,
                            // and any offset such as 35 disables it, so a downward drag inside
                            // scrolled content scrolls instead of refreshing.
                            if (mSwipeLayout != null)
                                mSwipeLayout.setEnabled(scrollView.getScrollY() == 0);
                        }
                    });
        }
    }

    /**
     * Re-reads the role and the stored flags each time the fragment resumes, so changes made on
     * other screens appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        initView();
        boolean tongxunlu = SharedUtil.getBoolean("tongxunlu");
        boolean weixin = SharedUtil.getBoolean("weixin");
        boolean kaidian = SharedUtil.getBoolean("kaidian");
        // hongdian stays visible until all three flags are true. For example, tongxunlu and weixin
        // true with kaidian false still shows it.
        if (tongxunlu && weixin && kaidian) {
            hongdian.setVisibility(View.GONE);
        } else {
            hongdian.setVisibility(View.VISIBLE);
        }
        // Refetches the cashier card on every resume, and its success path then fetches the member
        // card.
        setShouYin();
    }


    /**
     * 会员统计
     */
    private void setMember() {
        // Member card. In the shown code it is fetched only from the success paths of setShouYin
        // and setZhongMai. A null or empty time hides the bottom title, and a present time becomes
        // its text. onFail does nothing, so a failed request leaves whatever the card showed
        // before.
        new XRequest(activity, "member/index/associator.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                if (result != null) {
                    HomeListEntity info = new Gson().fromJson(result, HomeListEntity.class);
                    // The comparison is exact and case-sensitive: only the literal type success
                    // fills the card, and anything else shows the server's content text. The other
                    // card methods follow the same rule.
                    if (info.getMessage().getType().equals("success")) {
                        if (info.getData().getTime() == null || info.getData().getTime().equals("")) {
                            memberButtomtitle.setVisibility(View.GONE);
                        } else {
                            memberButtomtitle.setText(info.getData().getTime());
                        }
                        memberToptitle.setText("我的会员");
                        memberTodayadd.setText(info.getData().getNewAdd());
                        memberDreammember.setText(info.getData().getStrName());
                        memberActivemember.setText(info.getData().getActiveMemberCount());
                        memberTotalmember.setText(info.getData().getMemberCount());
                    } else {
                        showToast(info.getMessage().getContent());
                    }
                }

            }

            @Override
            public void onFail(BaseActivity activity, int code) {
            }
        }).execute();
    }

    /**
     * 众买统计
     */
    private void setZhongMai() {
        // zhongmai card. It follows the member card's steps, also sets hongdian2 from the stored
        // zhongmai flag and chains setMember on success. Unlike the member card, a failure toasts
        // the check_network string.
        new XRequest(activity, "member/index//tradePartner.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                if (result != null) {
                    HomeListEntity info = new Gson().fromJson(result, HomeListEntity.class);
                    if (info.getMessage().getType().equals("success")) {
                        if (info.getData().getTime() == null || info.getData().getTime().equals("")) {
                            zButtomtitle.setVisibility(View.GONE);
                        } else {
                            zButtomtitle.setText(info.getData().getTime());
                        }
                        // The flag is set to true by the z_hoall and z_body taps, so after either
                        // has been opened, each later response keeps hongdian2 hidden.
                        boolean zhongmaiSeen = SharedUtil.getBoolean("zhongmai");
                        if (zhongmaiSeen) {
                            hongdian2.setVisibility(View.GONE);
                        } else {
                            hongdian2.setVisibility(View.VISIBLE);
                        }
                        zToptitle.setText("我的众卖");
                        zTodayadd.setText(info.getData().getIncome());
                        zDreammember.setText(info.getData().getStrName());
                        zActivemember.setText(info.getData().getVolume());
                        zTotalmember.setText(info.getData().getSalesMoney());
                        setMember();
                    } else {
                        showToast(info.getMessage().getContent());
                    }
                }

            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast(getResources().getString(R.string.check_network));
            }
        }).execute();
    }


    /**
     * 收银台统计
     */
    private void setShouYin() {
        // Cashier card. A success chains setMember, so each resume and each pull refresh also
        // updates the member card, while a failure toasts check_network and skips the member
        // request.
        new XRequest(activity, "member/index/receivables.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                if (result != null) {
                    HomeListEntity info = new Gson().fromJson(result, HomeListEntity.class);
                    if (info.getMessage().getType().equals("success")) {
                        if (info.getData().getTime() == null || info.getData().getTime().equals("")) {
                            sButtomtitle.setVisibility(View.GONE);
                        } else {
                            sButtomtitle.setText(info.getData().getTime());
                        }
                        sToptitle.setText("我的收银");
                        sTodayadd.setText(info.getData().getIncome());
                        sDreammember.setText(info.getData().getStrName());
                        sActivemember.setText(info.getData().getPayBillCount());
                        sTotalmember.setText(info.getData().getPayBillRepeatCount());
                        setMember();
                    } else {
                        showToast(info.getMessage().getContent());
                    }
                }

            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast(getResources().getString(R.string.check_network));
            }
        }).execute();
    }


    /**
     * 优惠券统计
     */
    private void setYouHui() {
        // Shows the progress dialog before the request. removeProgressDialog is called when the
        // type is success and in onFail.
        showProgressDialog();
        new XRequest(activity, "member/index/coupon.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                if (result != null) {
                    HomeListEntity info = new Gson().fromJson(result, HomeListEntity.class);
                    if (info.getMessage().getType().equals("success")) {
                        if (info.getData().getTime() == null || info.getData().getTime().equals("")) {
                            yhButtomtitle.setVisibility(View.GONE);
                        } else {
                            yhButtomtitle.setText(info.getData().getTime());
                        }
                        yhToptitle.setText("我的优惠券");
                        yhTodayadd.setText(info.getData().getReceives());
                        yhDreammember.setText(info.getData().getStrName());
                        yhActivemember.setText(info.getData().getUse());
                        yhTotalmember.setText(info.getData().getSurplus());
                        removeProgressDialog();
                    } else {
                        showToast(info.getMessage().getContent());
                    }
                }

            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                // Dismissed before the toast so the dialog does not stay over the network message.
                removeProgressDialog();
                showToast(getResources().getString(R.string.check_network));
            }
        }).execute();
    }


    /**
     * 红包统计
     */
    private void setHongBao() {
        // Red-packet card, filled the same way as the coupon card from receives, use and surplus.
        new XRequest(activity, "member/index/red.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                if (result != null) {
                    HomeListEntity info = new Gson().fromJson(result, HomeListEntity.class);
                    if (info.getMessage().getType().equals("success")) {
                        if (info.getData().getTime() == null || info.getData().getTime().equals("")) {
                            hbButtomtitle.setVisibility(View.GONE);
                        } else {
                            hbButtomtitle.setText(info.getData().getTime());
                        }
                        hbToptitle.setText("我的红包");
                        hbTodayadd.setText(info.getData().getReceives());
                        hbDreammember.setText(info.getData().getStrName());
                        hbActivemember.setText(info.getData().getUse());
                        hbTotalmember.setText(info.getData().getSurplus());
                    } else {
                        showToast(info.getMessage().getContent());
                    }
                }

            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                removeProgressDialog();
                showToast(getResources().getString(R.string.check_network));
            }
        }).execute();
    }


    /**
     * 现金券统计
     */
    private void setXianJin() {
        // Cash-coupon card, filled from receives, strName, consumption and share.
        new XRequest(activity, "member/index/cashCoupon.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                // removeProgressDialog runs before any parsing, so it is called on every
                // successful response whatever its type.
                removeProgressDialog();
                if (result != null) {
                    HomeListEntity info = new Gson().fromJson(result, HomeListEntity.class);
                    if (info.getMessage().getType().equals("success")) {
                        if (info.getData().getTime() == null || info.getData().getTime().equals("")) {
                            xjButtomtitle.setVisibility(View.GONE);
                        } else {
                            xjButtomtitle.setText(info.getData().getTime());
                        }
                        xjToptitle.setText("我的现金券");
                        xjTodayadd.setText(info.getData().getReceives());
                        xjDreammember.setText(info.getData().getStrName());
                        xjActivemember.setText(info.getData().getConsumption());
                        xjTotalmember.setText(info.getData().getShare());
                    } else {
                        showToast(info.getMessage().getContent());
                    }
                }

            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                removeProgressDialog();
                showToast(getResources().getString(R.string.check_network));
            }
        }).execute();
    }


    /**
     * One handler serves all fifteen click targets and dispatches by view id. A new target needs
     * its id both in this list and as a case below.
     */
    @OnClick({R.id.saoma, R.id.shoukuan, R.id.share, R.id.huiyuan, R.id.store, R.id.ordler, R.id.shopping, R.id.all,
            R.id.tv_home_youhuiquan, R.id.tv_home_hongbao, R.id.s_hoall, R.id.z_hoall, R.id.z_body, R.id.s_body,
            R.id.tv_to_share_huojia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_to_share_huojia:  //分享货架
                // Opens the shelves screen only when the stored shelves_count is positive. Zero or
                // below shows the toast instead.
                if (SharedUtil.getInt("shelves_count") > 0) {
                    intent2Activity(ShelvesShareActivity.class);
                } else {
                    showToast("当前店铺暂无货架，请联系客服进行开通！");
                }
                break;
            case R.id.tv_home_youhuiquan:
                intent2Activity(ShareYouHuiActivity.class);
                break;
            case R.id.tv_home_hongbao:
                intent2Activity(ShareYHQActivity.class);
                break;
            case R.id.all:
                // Built by hand instead of through intent2Activity because the web view needs the
                // url and title extras.
                Intent intent11 = new Intent(getActivity(), BaseWebviewActivity.class);
                intent11.putExtra("url", "http://www.store-portal.example/app/member/index/indexLink.jhtml");
                intent11.putExtra("title", "全部");
                startActivity(intent11);
                break;
            case R.id.store:
                intent2Activity(StoresMainActivity.class);
                break;
            case R.id.share:
                Intent intent4 = new Intent(getActivity(), ShareWebActivity.class);
                startActivity(intent4);
                break;
            case R.id.saoma:
                saoma();
                break;
            case R.id.shoukuan:
                // Same role rule as llShouyin in initView: null, or containing 店主, 店长 or 收银, opens
                // the cashier desk. Any other role gets a dialog whose single button only
                // dismisses it.
                String role = SharedUtil.getString("user_role");
                if (role == null || role.contains("店主") || role.contains("店长") || role.contains("收银")) {
                    Intent intent = new Intent(getActivity(), CashierDeskActivity.class);
                    startActivity(intent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("对不起，您的角色没有此权限！");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();
                }
                break;
            case R.id.huiyuan:
                intent2Activity(PromoteVipActivity.class);//进入推广会员
                break;
            case R.id.ordler:
                intent2Activity(OrderMainActivity.class);
                break;
            case R.id.shopping:
                intent2Activity(GoodsActivity.class);
                break;

            // s_hoall only shows a toast and navigates nowhere, while s_body opens the bill
            // details.
            case R.id.s_hoall:
                showToast("请使用示例收银APP进行收银！");
                break;
            case R.id.s_body:
                intent2Activity(BillDetailsActivity.class);
                break;
            case R.id.z_hoall:
                // Both zhongmai entries store the flag and hide hongdian2 at once, so the marker
                // disappears without waiting for the next zhongmai response.
                SharedUtil.putBoolean("zhongmai", true);
                hongdian2.setVisibility(View.GONE);
                intent2Activity(ShareWebActivity.class);
                break;
            case R.id.z_body:
                SharedUtil.putBoolean("zhongmai", true);
                hongdian2.setVisibility(View.GONE);
                intent2Activity(ManyShoppingActivity.class);
                break;
        }
    }

    /**
     * Asks Dexter for CAMERA on every tap. If granted, it starts BackMoeyActivity for a result
     * under REQUEST_CODE, which onActivityResult handles. If denied, it shows the host activity's
     * denied dialog. On the rationale callback the request continues with no explanation shown.
     */
    private void saoma() {
        Dexter.withActivity(activity)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        Intent intent = new Intent(getActivity(), BackMoeyActivity.class);
                        startActivityForResult(intent, REQUEST_CODE);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                        activity.showDeniedDialog("此功能需要调用照相机");
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Handles two request codes. REQUEST_CODE carries the scanner output, and 100 is the return
     * from the coupon result screen, which starts saoma again. A missing intent or extras bundle
     * ends scanner handling silently.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 carries the scanned text in result_string, 2 produces a
                // parse-failure toast, and any other value is ignored.
                if (bundle.getInt("result_type") == 1) {
                    final String code = bundle.getString("result_string");
                    Map<String, Object> params = new HashMap<>();
                    params.put("bcode", code);
                    // The raw scanned text is sent as bcode. The server answers with data.type and
                    // data.no, and the branch below picks the action from that type.
                    new XRequest(activity, "scan.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
                        @Override
                        public void onSuccess(BaseActivity activity, String result) {
                            SaoMaInfo info = new Gson().fromJson(result, SaoMaInfo.class);
                            if (info.getMessage().getType().equals("success")) {
                                final String type = info.getData().getType();
                                final String no = info.getData().getNo();
                                // Types are matched as exact strings. A type not listed here falls
                                // through every branch and nothing happens.
                                if (type.equals("paybill")) {//付款码
                                    showToast("paybill");
                                } else if (type.equals("bonus")) {//核销红包操作
                                    verification(no);
                                } else if (type.equals("trade")) {//扫码进行提货操作
                                    PickUpGoods(no);
                                } else if (type.equals("coupon")) {//扫码绑定推广员
                                    coupon(no);
                                } else if (type.equals("member")) {//扫码直接成为会员
                                    getMember(no);
                                } else if (type.equals("webview")) {//扫码跳转webview
                                    // Opens the original scanned text, not no, as a URI with
                                    // ACTION_VIEW, so the scanned code itself must be a URI some
                                    // installed app handles.
                                    Uri uri = Uri.parse(code);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } else if (type.equals("command")) {//扫码走后台接口
                                    // Builds the command URL from no. For example, no equal to
                                    // user/x.jhtml becomes Constant.ROOT followed by
                                    // app/user/x.jhtml.
                                    String url = Constant.ROOT + "app/" + no;
                                    postCommand(url);
                                } else if (type.equals("psdo")) {//二维码登录，此处不处理
                                } else if (type.equals("refund")) {//退款操作
                                    refund(no);
                                } else if (type.equals("login")) {//ERP 二维码账号登录
                                    erpQRLogin(no);
                                }
                            } else {
                                showToast(info.getMessage().getContent());
                            }
                        }

                        @Override
                        public void onFail(BaseActivity activity, int code) {
                            activity.showToast("请扫描正确的二维码");
                        }
                    }).execute();

                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
        if (requestCode == 100) {
            saoma();
        }
    }

    /**
     * Passes no to ERPQRCodeLoginActivity as erp_no, and the login itself continues there.
     */
    private void erpQRLogin(String no) {
        Intent intent = new Intent(activity, ERPQRCodeLoginActivity.class);
        intent.putExtra("erp_no", no);
        startActivity(intent);
    }

    /**
     * Starts a refund for transaction no and keeps dialog open while the result is polled. The key
     * is the MD5 of the tenant id, no and a fixed suffix concatenated as text; for example, tenant
     * 12 with no T9 hashes 12T9 followed by the suffix.
     */
    private void refund(String no) {
        dialog = new LoadingDialog(getActivity());
        dialog.setLoadingText("正在退款,请稍等...");
        dialog.show();
        // Assumes UserManager holds a logged-in user with a tenant. The id is read again for each
        // refund.
        long id = UserManager.getUser().getTenant().getId();
        Map<String, Object> params = new HashMap<>();
        params.put("tenantId", id);
        params.put("key", MD5.Md5(id + no + "YOUR_SIGN_SALT"));
        params.put("transactionSn", no);
        new XRequest(activity, "aliwx/refund.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    // Parsed with org.json. A missing key throws JSONException, which closes the
                    // dialog in the catch below.
                    JSONObject obj = new JSONObject(result);
                    if (obj.getJSONObject("message").getString("type").equals("success")) {
                        String state = obj.getJSONObject("data").getString("result_state");
                        // Only the exact state 0000 continues to polling. Every other state shows
                        // result_msg and closes the dialog.
                        if (state.equals("0000")) {
                            //退款已提交，查询退款结果
                            String sn = obj.getJSONObject("data").getString("result_sn");
                            Message message1 = Message.obtain();
                            Bundle bundle = new Bundle();
                            bundle.putString("no", sn);
                            message1.setData(bundle);
                            // Handed to handler instead of calling queryRefund directly. The
                            // serial travels under the key no, and the poll uses result_sn from
                            // this response rather than the original no.
                            handler.sendMessage(message1);
                        } else {
                            //退款失败
                            showToast(obj.getJSONObject("data").getString("result_msg"));
                            dialog.close();
                        }
                    } else {
                        dialog.close();
                        showToast(obj.getJSONObject("message").getString("content"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.close();
                    activity.showToast("数据解析异常");
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                activity.showToast("数据解析异常");
                dialog.close();
            }
        }).execute();
    }


    /**
     * Polls the refund status for paySn no, with the key signed the same way as in refund. A state
     * containing 0000 refreshes the cashier card and closes the dialog, and one containing 0001
     * closes it with a failure toast. Any other state sends the same no back through handler,
     * which calls this method again, until a final state, a non-success message or onFail ends the
     * loop.
     */
    private void queryRefund(String no) {
        long id = UserManager.getUser().getTenant().getId();
        Map<String, Object> params = new HashMap<>();
        params.put("tenantId", id);
        params.put("key", MD5.Md5(id + no + "YOUR_SIGN_SALT"));
        params.put("paySn", no);
        new XRequest(activity, "aliwx/queryRefund.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                BackMoneyInfo info = new Gson().fromJson(result, BackMoneyInfo.class);
                if (info.getMessage().getType().equals("success")) {
                    String state = info.getData().getResult_state();
                    if (state.contains("0000")) {//退款成功
                        showToast("退款成功");
                        setShouYin();
                        dialog.close();
                    } else if (state.contains("0001")) {//退款失败
                        showToast("退款失败");
                        dialog.close();
                    } else {
                        // The message carries the same serial under no, which is the key
                        // handleMessage reads.
                        Message message1 = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putString("no", no);
                        message1.setData(bundle);
                        handler.sendMessage(message1);
                    }
                } else {
                    dialog.close();
                    showToast(info.getMessage().getContent());
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                dialog.close();
                activity.showToast("数据解析异常");
            }
        }).execute();
    }


    /**
     * Created with the no-argument Handler constructor while the fragment is being constructed, so
     * queryRefund runs on that thread's looper. Every message must carry the serial under the key
     * no.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String no = msg.getData().getString("no");
            queryRefund(no);
        }
    };

    /**
     * Posts an empty parameter map to the URL built from the scan and toasts the server's message
     * content whether the type is success or not. A body that is not JSON is only logged.
     */
    private void postCommand(String url) {
        Map<String, Object> params = new HashMap<>();
        new XRequest(activity, url, "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getJSONObject("message").getString("type").equals("success")) {
                        showToast(obj.getJSONObject("message").getString("content"));
                    } else {
                        showToast(obj.getJSONObject("message").getString("content"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                activity.showToast("数据解析异常");
            }
        }).execute();
    }


    /**
     * 推广员绑定
     */
    private void coupon(String no) {
        // Binds through no. On every successful response it opens StatResultActivity with the
        // server's type and content under request code 100, so returning from it reopens the
        // scanner through onActivityResult, and then it requests getUserData.
        Map<String, Object> params = new HashMap<>();
        params.put("no", no);

        new XRequest(activity, "member/coupon/bound.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {

                RedTuiGuangBoundEntity response = new Gson().fromJson(result, RedTuiGuangBoundEntity.class);

                Intent intent = new Intent(activity, StatResultActivity.class);
                Log.e("HomeFragment", response.getMessage().getType() + "..." + response.getMessage().getContent());
                intent.putExtra("Type", response.getMessage().getType());
                intent.putExtra("Message", response.getMessage().getContent());
                startActivityForResult(intent, 100);

                getUserData();


            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                activity.showToast("数据解析异常");
            }
        }).execute();
    }

    /**
     * 成为会员
     */
    private void getMember(String no) {
        // Shows the server's message content whatever the type, and both branches do the same.
        Map<String, Object> params = new HashMap<>();
        params.put("no", no);
        new XRequest(activity, "member/consumer/becomevip.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                DataInfo info = new Gson().fromJson(result, DataInfo.class);
                if (info.getMessage().getType().equals("success")) {
                    showToast(info.getMessage().getContent());
                } else {
                    showToast(info.getMessage().getContent());
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                activity.showToast("数据解析异常");
            }
        }).execute();
    }

    /**
     * 核销红包操作
     */
    private void verification(final String code) {
        // On type success, the raw response body and the scanned code go to HongbaoHexiaoActivity
        // as data and code. Any other type shows a fixed toast instead of the server's text, and
        // only JsonSyntaxException is caught here.
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        new XRequest(activity, "member/redPacket/verification.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    HongbaoHexiaoEntity hongbaoHexiaoEntity = new Gson().fromJson(result, HongbaoHexiaoEntity.class);
                    String getType = hongbaoHexiaoEntity.getMessage().getType();
                    if ("success".equals(getType)) {
                        //数据没问题
                        Intent intent = new Intent(activity, HongbaoHexiaoActivity.class);
                        intent.putExtra("data", result);
                        intent.putExtra("code", code);
                        startActivity(intent);
                    } else {
                        //数据有问题-显示提示
                        activity.showToast("二维码无效");
                    }
                } catch (JsonSyntaxException e) {
                    activity.showToast("服务器数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                activity.showToast("数据解析异常");
            }
        }).execute();
    }

    /**
     * Requests the bouns endpoint with no parameters and logs the raw body. A parse error is
     * logged, and a failed request is ignored.
     */
    private void getUserData() {
        Map<String, Object> params = new HashMap<>();
        new XRequest(activity, "member/redPacket/extension/bouns.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                Log.e("result", result);
                try {
                    JSONObject root = new JSONObject(result);
                    JSONObject data = root.getJSONObject("data");
                } catch (Exception e1) {
                    Log.e("HomeFragment", "解析异常");
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }

    /**
     * 扫码进行提货操作
     */
    private void PickUpGoods(String no) {
        // Looks up the order by sn. On success it opens OrderDetailActivity with type 3, the order
        // id converted to a String, and saomiao_type 1. Any exception while parsing or reading the
        // entity shows the server-data toast.
        Map<String, Object> params = new HashMap<>();
        params.put("sn", no);
        new XRequest(activity, "member/trade/scanView.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    OrderDetailEntity entity = new Gson().fromJson(result, OrderDetailEntity.class);
                    if (entity.getMessage().getType().equals("success")) {
                        Intent intent = new Intent(activity, OrderDetailActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("id", entity.getData().getId() + "");
                        intent.putExtra("saomiao_type", 1);
                        startActivity(intent);
                    } else {
                        showToast(entity.getMessage().getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.showToast("服务器数据异常");
                }

            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                activity.showToast("请检查网络");
            }
        }).execute();
    }


}
