/*
 * Shows a paged list of stores for the unionId passed in the STOREID extra, with two tabs and an
 * entry to a store search screen. onResume and the tab clicks restart at page 1 through initData,
 * which sends a GET and handles the reply in a callback. Page 1 replaces the list and installs a
 * new adapter and refresh/load-more listener. Later pages are appended. Failures go through
 * loadFailed, which either shows the empty view with a tap-to-retry image or steps pageCount back.
 * The shared state is pageCount, leftBtn and the data list, which the adapter holds by reference.
 * Each row shows a store's application status, or opens AddAgreementActivity to apply.
 */
package com.quavotro.assistant.activity.shopscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.marketing.AddAgreementActivity;
import com.quavotro.assistant.model.ShengqingToufangStoreBean;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请投放的商家
 */
public class ShenqingToufangStoreActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.tv_tab_search_desc)
    TextView tvTabSearchDesc;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.ll_tab_search)
    LinearLayout llTabSearch;
    @BindView(R.id.rv_shenqingtoufang_store)
    XRecyclerView rvShenqingtoufangStore;
    @BindView(R.id.empty_image)
    ImageView emptyImage;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_purchase_ll)
    LinearLayout emptyPurchaseLl;
    @BindView(R.id.activity_shenqing_toufang_store)
    LinearLayout activityShenqingToufangStore;
    /**
     * These two fields are the only values sent as isRecommended: QUANBU for the left tab and
     * TUIJIAN for the right. The listeners compare type against them by reference, so initData
     * must be called with these same field objects.
     */
    private String QUANBU = "";
    private String TUIJIAN = "true";
    /**
     * 当前页码
     */
    private int pageCount = 1;
    /**
     * 判断是不是点击了全部按钮
     */
    private boolean leftBtn = true;
    /**
     * This comes from the STOREID extra and is sent as unionId with every request.
     */
    private String unionId;
    private ShengqingToufangStoreBean shengqingToufangStoreBean;
    /**
     * A successful page 1 replaces this list, and later pages are appended to it. The adapter
     * keeps this same object, so addAll followed by notifyDataSetChanged is enough to show new
     * rows.
     */
    private List<ShengqingToufangStoreBean.DataBean> data;
    private ShenqingToufangAdapter shenqingToufangAdapter;
    /**
     * Set in onCreate to the most recently created instance; cleared when that instance is destroyed.
     */
    public static ShenqingToufangStoreActivity getFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No data is loaded here: onResume runs after onCreate and makes the first request.
        setbodyView(R.layout.activity_shenqing_toufang_store);
        setRadioGroup("全部", "推荐", this);
        bindOnClick(null, new int[]{R.id.ll_tab_search}, this);
        tvTabSearchDesc.setText("搜索商家");
        search.setVisibility(View.GONE);
        unionId = getIntent().getStringExtra("STOREID");
        getFinish = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen, including the first start, reloads page 1 of the current
        // tab. Store statuses are therefore refreshed after coming back from the search or
        // agreement screen.
        pageCount = 1;
        if (leftBtn) {
            initData(QUANBU, pageCount);
        } else {
            initData(TUIJIAN, pageCount);
        }
    }

    @Override
    public void onDestroy() {
        // getFinish is cleared only if it still points at this instance, so destroying an older
        // instance does not clear the reference to a newer one.
        if (getFinish == this) {
            getFinish = null;
        }
        super.onDestroy();
    }

    /**
     * @param type      判断是否推荐
     * @param pageIndex 请求的页码
     */
    private void initData(final String type, final int pageIndex) {
        // Page size is fixed at 10, and pageIndex selects which page. The request is asynchronous,
        // and exactly one of onSuccess or onFail handles its outcome.
        Map<String, Object> params = new HashMap<>();
        params.put("unionId", unionId);
        params.put("isRecommended", "" + type);
        params.put("pageNumber", "" + pageIndex);
        params.put("pageSize", "" + "10");
        new XRequest(this, "member/unionscreen/screenList.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity baseActivity, String json) {
                try {
                    shengqingToufangStoreBean = new Gson().fromJson(json, ShengqingToufangStoreBean.class);
                    // Only a message type of "success" counts. Any other type shows the server's
                    // message content and is handled like a network failure.
                    if (shengqingToufangStoreBean.getMessage().getType().equals("success")) {
                        // Page 1 rebuilds everything: the list, the adapter, the layout manager
                        // and the loading listener. The new listener captures this call's type, so
                        // refresh and load-more stay on the tab that was just loaded.
                        if (pageIndex == 1) {
                            data = shengqingToufangStoreBean.getData();
                            // An empty first page shows the empty view instead of an empty list.
                            if (data.size() == 0) {
                                default_content(type);
                            } else {
                                rvShenqingtoufangStore.setVisibility(View.VISIBLE);
                                emptyPurchaseLl.setVisibility(View.GONE);
                                shenqingToufangAdapter = new ShenqingToufangAdapter(data, ShenqingToufangStoreActivity.this);
                                rvShenqingtoufangStore.setAdapter(shenqingToufangAdapter);
                                rvShenqingtoufangStore.setLayoutManager(new LinearLayoutManager(ShenqingToufangStoreActivity.this, LinearLayoutManager.VERTICAL, false));
                                rvShenqingtoufangStore.setItemAnimator(new DefaultItemAnimator());
                                rvShenqingtoufangStore.setLoadingListener(new XRecyclerView.LoadingListener() {
                                    @Override
                                    public void onRefresh() {
                                        rvShenqingtoufangStore.setRefreshProgressStyle(1);
                                        pageCount = 1;
                                        // type is always one of the two field references, so this
                                        // identity check picks the same tab again.
                                        if (type == QUANBU) {
                                            initData(QUANBU, pageCount);
                                        } else if (type == TUIJIAN) {
                                            initData(TUIJIAN, pageCount);
                                        }
                                        rvShenqingtoufangStore.refreshComplete();
                                    }

                                    @Override
                                    public void onLoadMore() {
                                        rvShenqingtoufangStore.setLoadingMoreProgressStyle(25);
                                        rvShenqingtoufangStore.setLoadingMoreEnabled(true);
                                        // Load-more raises pageCount before sending. For example,
                                        // after pages 1 and 2 are shown, pageCount goes from 2 to
                                        // 3 and page 3 is requested.
                                        pageCount++;
                                        if (type == QUANBU) {
                                            initData(QUANBU, pageCount);
                                        } else if (type == TUIJIAN) {
                                            initData(TUIJIAN, pageCount);
                                        }
                                    }
                                });
                                rvShenqingtoufangStore.loadMoreComplete();
                            }
                        } else if (pageIndex == ShenqingToufangStoreActivity.this.pageCount) {
                            List<ShengqingToufangStoreBean.DataBean> data = shengqingToufangStoreBean.getData();
                            // The rows are appended at the end of the shared list. An empty page
                            // adds nothing, and the toast tells the user that nothing more is
                            // left.
                            ShenqingToufangStoreActivity.this.data.addAll(ShenqingToufangStoreActivity.this.data.size(), data);
                            shenqingToufangAdapter.notifyDataSetChanged();
                            if (data.size() == 0) {
                                showToast("没有更多数据啦", true);
                                rvShenqingtoufangStore.loadMoreComplete();
                            } else {
                                rvShenqingtoufangStore.loadMoreComplete();
                            }
                        }
                    } else {
                        showToast(shengqingToufangStoreBean.getMessage().getContent(), false);
                        loadFailed(type, pageIndex);
                    }
                } catch (Exception e) {
                    showToast("数据解析异常");
                    loadFailed(type, pageIndex);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity baseActivity, int errorCode) {
                showToast("网络请求失败");
                loadFailed(type, pageIndex);
            }
        }).execute();
    }

    /**
     * A failed page 1 shows the empty view with retry. For a later page, pageCount is stepped back
     * so the next load-more asks for the same page again. For example, page 3 fails while
     * pageCount is 3, pageCount becomes 2, and the next load-more requests page 3 again. If
     * pageCount has already moved on, it is left unchanged.
     */
    private void loadFailed(String type, int pageIndex) {
        if (pageIndex == 1) {
            default_content(type);
        } else {
            if (pageIndex == pageCount) {
                pageCount--;
            }
            rvShenqingtoufangStore.loadMoreComplete();
        }
    }

    /**
     * 无数据时的默认显示，点击图片重新加载
     */
    private void default_content(final String type) {
        rvShenqingtoufangStore.setVisibility(View.GONE);
        emptyPurchaseLl.setVisibility(View.VISIBLE);
        // The retry reloads using pageCount as it stands at the moment of the tap, not the page
        // that failed.
        emptyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == QUANBU) {
                    initData(QUANBU, pageCount);
                } else if (type == TUIJIAN) {
                    initData(TUIJIAN, pageCount);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click resets the page, including a click that only opens the search screen.
        pageCount = 1;
        switch (v.getId()) {
            // The tab buttons recolor the radio group, load page 1 of their tab and record the
            // choice for onResume.
            case R.id.rbtn_left:
                setRadioLeftButtonColor();
                initData(QUANBU, pageCount);
                leftBtn = true;
                break;
            case R.id.rbtn_right:
                setRadioRightButtonColor();
                initData(TUIJIAN, pageCount);
                leftBtn = false;
                break;
            case R.id.ll_tab_search:
                Intent intent = new Intent(this, SearchShangjiaActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * Renders the activity's store list. The list is held by reference, so the activity can append
     * rows and then notify the adapter.
     */
    static class ShenqingToufangAdapter extends RecyclerView.Adapter {
        private final Context context;
        private final List<ShengqingToufangStoreBean.DataBean> data;

        public ShenqingToufangAdapter(List<ShengqingToufangStoreBean.DataBean> data, Context context) {
            this.context = context;
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent is passed only for layout parameters; attachToRoot is false, so the
            // RecyclerView adds the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shenqingtoufang_tab, parent, false);
            return new ShenqingToufangViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ShenqingToufangViewHolder viewHolder = (ShenqingToufangViewHolder) holder;
            final ShengqingToufangStoreBean.DataBean dataBean = data.get(position);
            String thumbnail = dataBean.getThumbnail();
            // Glide loads the store thumbnail and shows the default icon if the load fails.
            Glide.with(context).load(thumbnail).error(R.drawable.icon_default_bg).into(viewHolder.ivStoreIcon);
            viewHolder.tvStoreName.setText(dataBean.getShortName());
            viewHolder.rbStoreDengji.setRating(dataBean.getGrade());
            viewHolder.tvStoreZhuying.setText("主营：" + dataBean.getTenantCategoryName());
            viewHolder.tvStoreYongjin.setText("佣金：" + dataBean.getBrokerage());
            boolean isRecommended = dataBean.isIsRecommended();
            viewHolder.tvStoreAddress.setText(dataBean.getAddress());
            // Both branches set the visibility, because a reused holder can still show the badge
            // from an earlier row.
            if (isRecommended) {
                viewHolder.ivStoreTuijian.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivStoreTuijian.setVisibility(View.GONE);
            }
            String status = dataBean.getStatus();
            // Any non-empty status other than "unconfirmed" means the row is not clickable and
            // shows the label for freezed, confirmed or canceled. A null, empty or "unconfirmed"
            // status shows the apply label and makes the right-hand area clickable.
            if (!TextUtils.isEmpty(status) && !"unconfirmed".equals(status)){
                // recycled holders may still carry a listener for another item
                viewHolder.llStoreRightState.setOnClickListener(null);
                if ("freezed".equals(status)) {
                    viewHolder.tvStateToufang.setText("待审核");
                } else if ("confirmed".equals(status)) {
                    viewHolder.tvStateToufang.setText("申请成功");
                } else if ("canceled".equals(status)) {
                    viewHolder.tvStateToufang.setText("已取消");
                }
            }else {
                viewHolder.tvStateToufang.setText("申请投放");
                viewHolder.llStoreRightState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,AddAgreementActivity.class);
                        // The row's id is sent as a string in the ITEMID extra.
                        intent.putExtra("ITEMID",dataBean.getId() + "");
                        context.startActivity(intent);
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the view can be set up before any data arrives.
            return data == null ? 0 : data.size();
        }


        /**
         * All nine fields are filled when the holder is built, through ButterKnife.bind in its
         * constructor, before onBindViewHolder uses them.
         */
        class ShenqingToufangViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_store_icon)
            ImageView ivStoreIcon;
            @BindView(R.id.tv_store_name)
            TextView tvStoreName;
            @BindView(R.id.rb_store_dengji)
            RatingBar rbStoreDengji;
            @BindView(R.id.tv_store_zhuying)
            TextView tvStoreZhuying;
            @BindView(R.id.tv_store_yongjin)
            TextView tvStoreYongjin;
            @BindView(R.id.tv_store_address)
            TextView tvStoreAddress;
            @BindView(R.id.tv_state_toufang)
            TextView tvStateToufang;
            @BindView(R.id.iv_store_tuijian)
            ImageView ivStoreTuijian;
            @BindView(R.id.ll_store_right_state)
            LinearLayout llStoreRightState;

            public ShenqingToufangViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
