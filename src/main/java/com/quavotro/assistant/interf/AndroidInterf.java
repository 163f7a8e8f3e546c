/*
 * Lets JavaScript in a WebView open native screens by passing a string key. totalAndroid maps each
 * known key to an activity, adding extras for the task screen and for flow statistics, and ignores
 * unknown keys. The "freight_manager" key instead fetches mail promotions and opens one of two
 * screens, depending on whether a promotion name comes back. The context must be a BaseActivity
 * for that request, because setfreight casts it.
 */
package com.quavotro.assistant.interf;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.OrderMainActivity;
import com.quavotro.assistant.activity.StoresMainActivity;
import com.quavotro.assistant.activity.TaskManagerActivity;
import com.quavotro.assistant.activity.dataTongji.DataMemberTongJiActivity;
import com.quavotro.assistant.activity.good.GoodsActivity;
import com.quavotro.assistant.activity.marketing.BuyGiftActivity;
import com.quavotro.assistant.activity.marketing.CoalitionActivity;
import com.quavotro.assistant.activity.marketing.DJQMainActivity;
import com.quavotro.assistant.activity.marketing.DiscountActivity;
import com.quavotro.assistant.activity.marketing.FullMainSettedActivity;
import com.quavotro.assistant.activity.marketing.FullPackageActivity;
import com.quavotro.assistant.activity.redEnvelope.RedListActivity;
import com.quavotro.assistant.activity.salesStatistics.SalesStatisticsActivity;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;
import com.quavotro.assistant.model.FullPackgeNewEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.SharedUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * JS调用android;
 */
public class AndroidInterf {

    private WebView mWebView;
    private Context mContext;
    private static final String TAG = AndroidInterf.class.getSimpleName();

    /**
     * The context is used to start every screen, so it must be able to start activities.
     */
    public AndroidInterf(Context context, WebView mWebView) {
        this.mContext = context;
        this.mWebView = mWebView;
    }

    /**
     * 供网页JS调用，按 flag 打开对应页面;
     **/
    @JavascriptInterface
    public void totalAndroid(String flag) {
        switch (flag) {
            case "tenant"://店铺管理
                Intent intent = new Intent(mContext, StoresMainActivity.class);
                mContext.startActivity(intent);
                break;
            // Both "trade" and "trade_statistics" open OrderMainActivity.
            case "trade": //订单管理
                Intent intent1 = new Intent(mContext, OrderMainActivity.class);
                mContext.startActivity(intent1);
                break;
            case "goods"://商品管理
                Intent intent2 = new Intent(mContext, GoodsActivity.class);
                mContext.startActivity(intent2);
                break;
            case "task": // 任务管理
                Intent intent3 = new Intent(mContext, TaskManagerActivity.class);
                // The type value 1 is passed to TaskManagerActivity as an extra.
                intent3.putExtra("type", 1);
                mContext.startActivity(intent3);
                break;
            case "trade_statistics": //交易统计
                Intent intent4 = new Intent(mContext, OrderMainActivity.class);
                mContext.startActivity(intent4);
                break;
            case "flow_statistics": //流量统计
                Intent intent5 = new Intent(mContext, BaseWebviewActivity.class);
                // The role comes from shared storage; a role containing the shop-owner text is
                // checked first, and if the role is null or matches neither text, the web screen
                // starts with only a title and no url extra.
                String Role = SharedUtil.getString("user_role");
                if (Role != null) {
                    if (Role.contains("店主")) {
                        intent5.putExtra("url", "http://www.shop-app.example/app/census/indexAll.html");
                    } else if (Role.contains("店长")) {
                        intent5.putExtra("url", "http://www.shop-app.example/app/census/index.html?userType=manager");
                    }
                }
                intent5.putExtra("title", "流量统计");
                mContext.startActivity(intent5);
                break;
            case "member_statistics": //会员统计
                Intent intent6 = new Intent(mContext, DataMemberTongJiActivity.class);
                mContext.startActivity(intent6);
                break;
            case "sales_statistics": //销售统计
                Intent intent7 = new Intent(mContext, SalesStatisticsActivity.class);
                mContext.startActivity(intent7);
                break;
            case "coupon_manager": //电子优惠劵
                Intent intent8 = new Intent(mContext, DJQMainActivity.class);
                mContext.startActivity(intent8);
                break;
            case "seckill_manager": //限时秒杀
                Intent intent9 = new Intent(mContext, DiscountActivity.class);
                mContext.startActivity(intent9);
                break;
            case "freight_manager": //包邮管理
                // This key makes a network request, and the screen is chosen only after the reply
                // arrives.
                setfreight();

                break;
            case "union_manager": //联合促销
                Intent intent10 = new Intent(mContext, CoalitionActivity.class);
                mContext.startActivity(intent10);
                break;
            case "buyfree_manager": //满赠管理
                Intent intent11 = new Intent(mContext, BuyGiftActivity.class);
                mContext.startActivity(intent11);
                break;
            case "bonus_manager": //红包管理
                Intent intent12 = new Intent(mContext, RedListActivity.class);
                mContext.startActivity(intent12);
                break;
            // Unrecognised keys do nothing, so page script gets no error back.
            default:
                break;
        }
    }

    /**
     * 设置邮费 选择界面
     */
    private void setfreight() {
        // Requests page 1 with 10 entries of promotions of type "mail".
        Map<String, Object> map = new HashMap<>();
        map.put("type", "mail");
        map.put("pageNumber", "1");
        map.put("pageSize", "10");
        // The cast throws ClassCastException if the context passed to the constructor is not a
        // BaseActivity.
        new XRequest((BaseActivity) mContext, "member/promotion/list.jhtml", "GET", map)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {

                    @Override
                    public void onSuccess(BaseActivity activity, String o) {
                        Intent intent;
                        // Gson maps the reply into FullPackgeNewEntity; the next line assumes
                        // getData() is not null.
                        FullPackgeNewEntity bean = new Gson().fromJson(o, FullPackgeNewEntity.class);
                        // A null or empty name counts as no existing promotion and opens
                        // FullMainSettedActivity; otherwise FullPackageActivity gets the id, name
                        // and price as extras.
                        if (!TextUtils.isEmpty(bean.getData().getName())) {
                            intent = new Intent(activity, FullPackageActivity.class);
                            intent.putExtra("id", bean.getData().getId());
                            intent.putExtra("name", bean.getData().getName());
                            intent.putExtra("price", bean.getData().getPrice());
                        } else {
                            intent = new Intent(activity, FullMainSettedActivity.class);
                        }
                        // The intent is built with the callback's activity but started through
                        // mContext.
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onFail(BaseActivity activity, int i) {
                        // On failure only a toast is shown and no screen is opened.
                        activity.showToast("获取数据失败！");
                    }
                }).execute();
    }
}
