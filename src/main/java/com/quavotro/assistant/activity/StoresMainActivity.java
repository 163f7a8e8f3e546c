/*
 * Shows a store's summary screen. It loads the member record to label the store's open state, and
 * the tenant record to fill the name, rating, logo and per-feature status rows, caching values
 * that other screens need. Taps arrive by two routes. Rows registered in initEvent call onClick,
 * which maps each row id to a setTab index that starts a detail screen for a result. The three
 * rows wired by the view binder call onViewClicked, which picks a screen from the saved user role.
 * When a screen started from setTab returns, onActivityResult reloads the tenant record so the
 * rows show any change.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.wifiprobe.ChooseShopActivity;
import com.quavotro.assistant.activity.wifiprobe.WifiProbeSetting;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;
import com.quavotro.assistant.activity.yp.dianpu.SelectSupplierActivity;
import com.quavotro.assistant.activity.yp.dianpu.StoreDecorateActivity;
import com.quavotro.assistant.activity.yp.dianpu.StoreStateActivity;
import com.quavotro.assistant.model.StoresManager2InfoEntity;
import com.quavotro.assistant.model.StoresManagerEntity;
import com.quavotro.assistant.model.monitor.MineEntity;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.SharedUtil;
import com.quavotro.assistant.util.UserManager;
import com.quavotro.assistant.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class StoresMainActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "StoresMainActivity";

    @BindView(R.id.circle_view_bg)
    CircleImageView circleViewBg;
    @BindView(R.id.circle_view)
    CircleImageView circleView;
    @BindView(R.id.invisible_view)
    View invisibleView;
    @BindView(R.id.stores_name)
    TextView storesName;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.stores_name_layout)
    LinearLayout storesNameLayout;
    @BindView(R.id.single_line)
    View singleLine;
    @BindView(R.id.first_margin_line)
    View firstMarginLine;
    @BindView(R.id.store_decorate_text)
    TextView storeDecorateText;
    @BindView(R.id.store_decorate)
    TextView storeDecorate;
    @BindView(R.id.store_decorate_image)
    ImageView storeDecorateImage;
    @BindView(R.id.first_item_layout)
    LinearLayout firstItemLayout;
    @BindView(R.id.first_item_line)
    View firstItemLine;
    @BindView(R.id.freight_setting_text)
    TextView freightSettingText;
    @BindView(R.id.freight_setting)
    TextView freightSetting;
    @BindView(R.id.freight_setting_image)
    ImageView freightSettingImage;
    @BindView(R.id.second_item_layout)
    LinearLayout secondItemLayout;
    @BindView(R.id.first_area_layout)
    LinearLayout firstAreaLayout;
    @BindView(R.id.second_margin_line)
    View secondMarginLine;
    @BindView(R.id.tam_po_text)
    TextView tamPoText;
    @BindView(R.id.tam_po)
    TextView tamPo;
    @BindView(R.id.tam_po_image)
    ImageView tamPoImage;
    @BindView(R.id.tam_po_layout)
    LinearLayout tamPoLayout;
    @BindView(R.id.no_reason_text)
    TextView noReasonText;
    @BindView(R.id.no_reason)
    TextView noReason;
    @BindView(R.id.no_reason_image)
    ImageView noReasonImage;
    @BindView(R.id.no_reason_layout)
    LinearLayout noReasonLayout;
    @BindView(R.id.second_area_layout)
    LinearLayout secondAreaLayout;
    @BindView(R.id.three_margin_line)
    View threeMarginLine;
    @BindView(R.id.deliverys_text)
    TextView deliverysText;
    @BindView(R.id.deliverys)
    TextView deliverys;
    @BindView(R.id.deliverys_image)
    ImageView deliverysImage;
    @BindView(R.id.stores_manager_layout)
    LinearLayout storesManagerLayout;
    @BindView(R.id.employees_text)
    TextView employeesText;
    @BindView(R.id.employees)
    TextView employees;
    @BindView(R.id.employees_image)
    ImageView employeesImage;
    @BindView(R.id.employees_manager_layout)
    LinearLayout employeesManagerLayout;
    @BindView(R.id.bind_wx_text)
    TextView bindWxText;
    @BindView(R.id.bind_wx)
    TextView bindWx;
    @BindView(R.id.bind_wx_image)
    ImageView bindWxImage;
    @BindView(R.id.bind_wx_layout)
    LinearLayout bindWxLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    private boolean isSelectSeven;//七天无理由退换货
    private boolean isTamPo;//保证金
    private String logoUrl;//头像
    private float grade;//星级
    private String storesNameStr;//店铺名
    private int id;//店铺id
    private String appId;
    private String appSecret;
    private String weixinName;
    @BindView(R.id.stores_view)
    View stores_view;
    @BindView(R.id.isopen)
    TextView storeIsopen;
    @BindView(R.id.tv_hehouperson)
    TextView tvHehouperson;
    @BindView(R.id.ll_wifiprobe)
    LinearLayout ll_wifiprobe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before getInfo and initView because both lead to writes into the view
        // fields. The two requests are independent, and either may answer first.
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_stores_main);
        getInfo();
        initView();
    }

    public void initView() {
        setTitleStr("店铺");
        // The logo ring stays hidden until a successful store load makes it visible again.
        circleViewBg.setVisibility(View.GONE);
        getStoreData();
        initEvent();
    }

    /**
     * Registers this activity as the listener on eight rows; the three rows handled by
     * onViewClicked are wired by the view binder instead. A view holds one click listener, so
     * registering a row in both places leaves only the later one active.
     */
    private void initEvent() {
        storesNameLayout.setOnClickListener(this);
        secondItemLayout.setOnClickListener(this);
        noReasonLayout.setOnClickListener(this);
        tamPoLayout.setOnClickListener(this);
        employeesManagerLayout.setOnClickListener(this);
        firstItemLayout.setOnClickListener(this);
        storesManagerLayout.setOnClickListener(this);
        bindWxLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each row id maps to a setTab index. For example, a tap on tam_po_layout gives setTab(2),
        // which starts SecuredDealActivity with request code 13. Ids not listed fall through, and
        // nothing happens.
        switch (v.getId()) {
            case R.id.ib_finish:
                finish();
                break;
            case R.id.stores_name_layout:
                setTab(0);
                break;
            case R.id.first_item_layout:
                setTab(10);
                break;
            case R.id.second_item_layout:
                setTab(1);
                break;
            case R.id.tam_po_layout:
                setTab(2);
                break;
            case R.id.no_reason_layout:
                setTab(3);
                break;
            case R.id.stores_manager_layout:
                setTab(4);
                break;
            case R.id.employees_manager_layout:
                setTab(5);
                break;
            case R.id.bind_wx_layout:
                setTab(6);
                break;
        }
    }

    /**
     * Fetches the current tenant by id. On success it both fills the rows and refreshes the cached
     * values that setTab passes to detail screens. It runs once from initView and again after each
     * handled result. The id is sent as a string, so a tenant id of 42 goes out as "42".
     */
    private void getStoreData() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", "" + UserManager.getUser().getTenant().getId());
        new XRequest(this, "member/tenant/view.jhtml", "GET", params)
                .setOnRequestListener(new BaseRequestListener<StoresManagerEntity>() {

                    @Override
                    public void success(StoresManagerEntity entity) {
                        // stores_view is hidden only once data has arrived; a failed load leaves
                        // it showing, alongside the toast.
                        stores_view.setVisibility(View.GONE);
                        storesName.setText(entity.getName());
                        ratingBar.setRating(entity.getGrade());
                        // Glide loads the logo into circleView asynchronously, while the ring
                        // behind it is made visible right away.
                        Glide.with(mContext).load(entity.getLogo()).into(circleView);
                        circleViewBg.setVisibility(View.VISIBLE);
                        storeDecorate.setText(TextUtils.isEmpty(entity.getShopDecoration()) ? "未装修" : entity.getShopDecoration());
                        storeDecorate.setText(TextUtils.isEmpty(entity.getThumbnail()) ? "未装修" : "已装修");
                        tamPo.setText(entity.isTamPo() ? "已开通" : "未开通");
                        noReason.setText(entity.isNoReason() ? "已开通" : "未开通");
                        // When the weixin value is empty, a fixed not-bound label is shown;
                        // otherwise the bound name itself is shown.
                        bindWx.setText(TextUtils.isEmpty(entity.getWeixin()) ? "未绑定" : entity.getWeixin());
                        freightSetting.setText(entity.getFreightDescr());
                        // Counts are appended to fixed suffixes, so 5 employees reads as 5
                        // followed by the employee suffix.
                        employees.setText(entity.getEmployees() + "个员工");
                        deliverys.setText(entity.getDeliverys() + "个店铺");
                        deliverys.setText(entity.getDeliverys() + "家实体店");
                        deliverys.setText(entity.getDeliverys() + "家实体店");

                        tvHehouperson.setText(entity.getPartCount() == null ? "" : entity.getPartCount());

                        // These copies feed setTab. The two flags go to the secured-deal and
                        // no-reason screens; logo, grade, name and id go to the employee screen;
                        // the app credentials go to the bind screen. storesNameStr takes the short
                        // name, not the full name shown in storesName.
                        isSelectSeven = entity.isNoReason();
                        isTamPo = entity.isTamPo();
                        logoUrl = entity.getLogo();
                        grade = entity.getGrade();
                        storesNameStr = entity.getShortName();
                        id = entity.getId();
                        appId = entity.getAppId();
                        weixinName = entity.getWeixin();
                        appSecret = entity.getAppSecret();
                        // A fresh bean is built on every success, so StoresInfoActivity receives
                        // the values from the most recent load.
                        bean = new StoresManager2InfoEntity();
                        bean.setWeixin(entity.getWeixin());
                        bean.setName(entity.getName());
                        bean.setGrade(entity.getGrade());
                        bean.setIntro(entity.getIntroduction());
                        bean.setLogo(entity.getLogo());
                        bean.setCategory_id(entity.getTenantCategory().getId());
                        bean.setCategory_name(entity.getTenantCategory().getName());
                        thumbnail = entity.getThumbnail();
                    }

                    @Override
                    public void fail(int code) {
                        showToast("请检查网络是否异常");
                    }

                }).execute();

    }

    /**
     * bean stays null until the first successful load, and setTab(0) then starts
     * StoresInfoActivity without the getBean extra. thumbnail likewise stays null until that load.
     */
    private StoresManager2InfoEntity bean;
    private String thumbnail;

    /**
     * Starts the screen for one row. Each index has its own request code so onActivityResult can
     * match it: index 0 uses 10, 2 uses 13, 3 uses 14, 4 uses 21, 5 uses 17, 6 uses 18 and 10 uses
     * 20. Index 1 only shows a toast and starts nothing.
     */
    private void setTab(int tabIndex) {
        Intent intent;
        switch (tabIndex) {
            case 0:
                intent = new Intent(this, StoresInfoActivity.class);
                if (bean != null) {
                    intent.putExtra("getBean", bean);
                }
                startActivityForResult(intent, 10);
                break;
            case 1:
                showToast("运费模板请登录 www.store-portal.example");
                break;
            case 2:
                intent = new Intent(this, SecuredDealActivity.class);
                intent.putExtra("isTamPo", isTamPo);
                startActivityForResult(intent, 13);
                break;
            case 3:
                intent = new Intent(this, SevenActivity.class);
                intent.putExtra("noReason", isSelectSeven);
                startActivityForResult(intent, 14);
                break;
            case 4:
                intent = new Intent(this, StoresManageActivity.class);
                startActivityForResult(intent, 21);
                break;
            case 5:
                intent = new Intent(this, MyEmployeeActivity.class);
                intent.putExtra("logUrl", logoUrl);
                intent.putExtra("grade", grade);
                intent.putExtra("name", storesNameStr);
                intent.putExtra("id", id);
                startActivityForResult(intent, 17);
                break;
            case 6:
                intent = new Intent(this, BindWxActivity.class);
                intent.putExtra("appId", appId);
                intent.putExtra("weixinName", weixinName);
                intent.putExtra("appSecret", appSecret);

                startActivityForResult(intent, 18);
                break;
            case 10:
                // The decoration screen opens unless the cached thumbnail equals the empty string,
                // in which case a tap on that row does nothing.
                if (!"".equals(thumbnail)) {

                    intent = new Intent(this, StoreDecorateActivity.class);
                    intent.putExtra("PHOTOT_URL", thumbnail);
                    intent.putExtra("logo", logoUrl);
                    intent.putExtra("name", storesNameStr);
                    startActivityForResult(intent, 20);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every listed code triggers a reload of the tenant record whatever resultCode is, so even
        // a cancelled detail screen refreshes the rows. Codes not listed leave the screen as it
        // is.
        switch (requestCode) {
            case 10:
            case 12:
            case 13:
            case 14:
            case 17:
            case 18:
            case 20:
            case 21:
                getStoreData();
                break;

        }
    }

    private MineEntity listEntity;

    /**
     * Loads the member record once at creation and hands the raw JSON to initFirstData. A failure
     * only shows a toast, leaving the open-state label as the layout set it.
     */
    private void getInfo() {
        new XRequest(this, "member/my/view.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String jsonResult) {
                initFirstData(activity, jsonResult);
            }

            @Override
            public void onFail(BaseActivity activity, int resultCode) {
                showToast("请检查网络");
            }
        }).execute();
    }

    /**
     * Parses the response with Gson and maps tenantStatus to a label: success gives opened, fail
     * gives closed, none gives not opened. Any other value, a null status or a null parse result
     * leaves the label unchanged.
     */
    private void initFirstData(BaseActivity activity, String jsonResult) {
        listEntity = new Gson().fromJson(jsonResult,
                MineEntity.class);
        if (listEntity != null && listEntity.getData().getTenantStatus() != null) {
            if (listEntity.getData().getTenantStatus().equals("success")) {
                storeIsopen.setText("已开通");
            } else if (listEntity.getData().getTenantStatus().equals("fail")) {
                storeIsopen.setText("已关闭");
            } else if (listEntity.getData().getTenantStatus().equals("none")) {
                storeIsopen.setText("未开通");
            }
        }
    }

    /**
     * Handles the three rows the view binder wires through a debouncing listener. Each branch only
     * picks an Intent, and the single startActivity call at the end launches it.
     */
    @OnClick({R.id.ll_dianpu_isopen, R.id.ll_hehouperson, R.id.ll_wifiprobe})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_dianpu_isopen:
                // A saved role containing the owner text opens the store state screen; any other
                // role opens supplier selection.
                if (SharedUtil.getString("user_role").contains("店主")) {
                    intent = new Intent(this, StoreStateActivity.class);
                } else {
                    intent = new Intent(this, SelectSupplierActivity.class);
                }
                break;
            case R.id.ll_hehouperson:
                // Partner management is shown in a web view, with the target address and page
                // title passed as the url and title extras.
                intent = new Intent(this, BaseWebviewActivity.class);
                intent.putExtra("url", "http://www.store-portal.example/shop/member/partner/manageLink.jhtml");
                intent.putExtra("title", "合伙人管理");
                break;
            case R.id.ll_wifiprobe:
                String role = SharedUtil.getString("user_role");
                // Without a role nothing is opened
                if(role == null || TextUtils.isEmpty(role)){
                    return;
                }
                // Roles are tested in order, so a role containing both the owner and the manager
                // text goes to ChooseShopActivity. A manager alone goes to WifiProbeSetting with
                // the saved shopId. Any other role gets a no-permission toast and returns before
                // startActivity.
                if (role.contains("店主")) {
                    intent = new Intent(this, ChooseShopActivity.class);
                } else if (role.contains("店长")) {
                    intent = new Intent(this, WifiProbeSetting.class);
                    intent.putExtra("shopId",SharedUtil.getLong("shopId"));
                } else {
                    showToast("对不起，您没有权限！");
                    return;
                }
                break;
        }
        startActivity(intent);
    }
}
