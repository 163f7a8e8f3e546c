/*
 * Shows a screen with an image banner filled from a server request and eight tiles that each lead
 * to a marketing feature. onCreate sets the body layout and starts the banner request, then
 * registers this activity as the click listener of every tile. Banner results go into three
 * parallel lists (image, title, link), and the banner pages and the tap handler both read them by
 * the same position. Five tiles start an activity directly. One first queries a promotion list to
 * choose its destination, one checks the stored user role, and one only shows a toast.
 */
package com.quavotro.assistant.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;
import com.quavotro.assistant.activity.marketing.BenefitActivity;
import com.quavotro.assistant.activity.marketing.BuyGiftActivity;
import com.quavotro.assistant.activity.marketing.CoalitionActivity;
import com.quavotro.assistant.activity.marketing.DJQMainActivity;
import com.quavotro.assistant.activity.marketing.DiscountActivity;
import com.quavotro.assistant.activity.marketing.FullMainSettedActivity;
import com.quavotro.assistant.activity.marketing.FullPackageActivity;
import com.quavotro.assistant.activity.redEnvelope.RedListActivity;
import com.quavotro.assistant.model.FullPackgeNewEntity;
import com.quavotro.assistant.model.MarkingBannerEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.SharedUtil;
import com.quavotro.assistant.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class MarketingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Image addresses, one per banner page. localTitle and localHttpUrl hold the title and link at
     * the same index, so the three lists must always grow together.
     */
    private List<String> localUrl = new ArrayList<>();
    private List<String> localHttpUrl = new ArrayList<>();
    private List<String> localTitle = new ArrayList<>();
    /**
     * Holds the last parsed promotion response for the yingxiao_mby_ll tile and is replaced on
     * each successful request.
     */
    private FullPackgeNewEntity response;
    @BindView(R.id.convenientBanner_homepage)
    ConvenientBanner convenientBannerHomepage;
    @BindView(R.id.yingxiao_djq_ll)
    LinearLayout yingxiaoDjqLl;
    @BindView(R.id.yingxiao_xszk_ll)
    LinearLayout yingxiaoXszkLl;
    @BindView(R.id.yingxiao_mby_ll)
    LinearLayout yingxiaoMbyLl;
    @BindView(R.id.yingxiao_dlyj_ll)
    LinearLayout yingxiaoDlyjLl;
    @BindView(R.id.yingxiao_mzdp_ll)
    LinearLayout yingxiaoMzdpLl;
    @BindView(R.id.yingxiao_dphb_ll)
    LinearLayout yingxiaoDphbLl;
    @BindView(R.id.yingxiao_thsm_ll)
    LinearLayout yingxiaoThsmLl;
    @BindView(R.id.yingxiao_gdwf_ll)
    LinearLayout yingxiaoGdwfLl;
    /**
     * This activity itself, set in onCreate. It is the context for requests, intents, toasts and
     * image loading, so it is null until onCreate runs.
     */
    private BaseActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.fragment_yingxiao);
        // Must be assigned before the banner request, which passes activity as its context.
        activity = this;
        setTitleStr("营销");
        onvenientBannerSetData();
        // initEvent reads the bound tile fields directly, so it runs after the body layout has
        // been set.
        initEvent();
    }

    private void initEvent() {
        yingxiaoDjqLl.setOnClickListener(this);
        yingxiaoXszkLl.setOnClickListener(this);
        yingxiaoMbyLl.setOnClickListener(this);
        yingxiaoDlyjLl.setOnClickListener(this);
        yingxiaoMzdpLl.setOnClickListener(this);
        yingxiaoDphbLl.setOnClickListener(this);
        yingxiaoThsmLl.setOnClickListener(this);
        yingxiaoGdwfLl.setOnClickListener(this);
    }

    /**
     * Only forwards to initBannerData.
     */
    private void onvenientBannerSetData() {
        initBannerData();
    }

    private void initBannerData() {
        Map<String, Object> params = new HashMap<>();
        // The params map is empty, so the GET carries no query values. The listener is attached
        // before execute so the reply has a handler.
        new XRequest(activity, "member/index/advertising.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                Log.e("result", result);
                // Each item of the parsed data supplies one page: its image, its title and its
                // link.
                MarkingBannerEntity entity = new Gson().fromJson(result, MarkingBannerEntity.class);
                // With an empty list the banner gets no pages and no click handler.
                if (entity.getData().size() != 0) {
                    // Items are appended in server order, so position 0 of each list is the first
                    // item; with three items the banner has pages 0 to 2.
                    for (int i = 0; i < entity.getData().size(); i++) {
                        localUrl.add(entity.getData().get(i).getImage());
                        localTitle.add(entity.getData().get(i).getTitle());
                        localHttpUrl.add(entity.getData().get(i).getUrl());
                    }
                    // 本地图片集合
                    //设置广告滚动与滚动标志位置
                    convenientBannerHomepage.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                        @Override
                        public LocalImageHolderView createHolder() {
                            // A new holder is made for each page, so every page keeps its own
                            // ImageView.
                            return new LocalImageHolderView();
                        }
                    }, localUrl)
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                    //广告点击监听
                    convenientBannerHomepage.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Entries with an empty link do nothing when tapped; any other link
                            // opens in BaseWebviewActivity under the entry's title.
                            if (!TextUtils.isEmpty(localHttpUrl.get(position))) {
                                Intent intent = new Intent();
                                intent.setClass(activity, BaseWebviewActivity.class);
                                intent.putExtra("title", localTitle.get(position));
                                intent.putExtra("url", localHttpUrl.get(position));
                                startActivity(intent);
                            }
                        }
                    });

                }

            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }

    /**
     * Holder for one banner page: createView builds a center-cropped ImageView, and UpdateUI loads
     * that page's image address into it. As an inner class it can reach the activity field.
     */
    class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Uses the ImageView made by createView on the same holder, so createView must have
            // run first.
            Utils.loadImage(activity, data, imageView);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatches on the clicked view's id; an id with no case does nothing.
        switch (v.getId()) {
            //代金券
            case R.id.yingxiao_djq_ll:
                intent = new Intent(activity, DJQMainActivity.class);
                startActivity(intent);
                break;
            //限时折扣
            case R.id.yingxiao_xszk_ll:
                intent = new Intent(activity, DiscountActivity.class);
                startActivity(intent);
                break;
            //满背邮营销
            case R.id.yingxiao_mby_ll:
                // With no connection only a toast is shown and no request is sent.
                if (!Utils.checkConnection(activity)) {
                    activity.showToast("获取数据失败，请检查网络设置！");
                } else {
                    Map<String, Object> params = new HashMap<>();
                    // Asks for the first page of ten promotions of type mail.
                    params.put("type", "mail");
                    params.put("pageNumber", "1");
                    params.put("pageSize", "10");
                    new XRequest(activity, "member/promotion/list.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
                        @Override
                        public void onSuccess(BaseActivity activity, String result) {
                            // The parsed body is kept in the response field as well as used here.
                            response = new Gson().fromJson(result, FullPackgeNewEntity.class);
                            // A missing body or missing data ends the callback without navigating
                            // anywhere.
                            if (response == null || response.getData() == null) {
                                return;
                            }
                            Intent intent;
                            // A non-empty name opens FullPackageActivity carrying the id, name and
                            // price. An empty or null name opens FullMainSettedActivity with no
                            // extras instead.
                            if (!TextUtils.isEmpty(response.getData().getName())) {
                                intent = new Intent(activity, FullPackageActivity.class);
                                intent.putExtra("id", response.getData().getId());
                                intent.putExtra("name", response.getData().getName());
                                intent.putExtra("price", response.getData().getPrice());
                            } else {
                                intent = new Intent(activity, FullMainSettedActivity.class);
                            }
                            startActivity(intent);
                        }

                        @Override
                        public void onFail(BaseActivity activity, int code) {
                            // The callback's own activity argument shows the failure toast.
                            activity.showToast("获取数据失败！");
                        }
                    }).execute();
                }
                break;
            //店铺利益
            case R.id.yingxiao_dlyj_ll:
                // The stored user_role string must contain the text 店主. Any other role gets the
                // no_permissions_operation toast and no navigation.
                if (!SharedUtil.getString("user_role").contains("店主")) {
                    activity.showToast(getResources().getString(R.string.no_permissions_operation));
                } else {
                    intent = new Intent(activity, BenefitActivity.class);
                    startActivity(intent);
                }
                break;
            //同行说媒
            case R.id.yingxiao_thsm_ll:
                intent = new Intent(activity, CoalitionActivity.class);
                startActivity(intent);
                break;
            //买赠店铺
            case R.id.yingxiao_mzdp_ll:
                intent = new Intent(activity, BuyGiftActivity.class);
                startActivity(intent);
                break;
            //店铺红包
            case R.id.yingxiao_dphb_ll:
                intent = new Intent(activity, RedListActivity.class);
                startActivity(intent);
                break;
            //更多玩法
            case R.id.yingxiao_gdwf_ll:
                // This tile only shows a toast and opens nothing.
                activity.showToast("更多玩法,敬请期待");
                break;
        }
    }
}
