package com.quavotro.assistant.activity.shopscreen;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.quavotro.assistant.model.ShenqingJiluBean;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShenqingJiluActivity extends BaseActivity implements View.OnClickListener {
    private int WOTOUFANGDE = 0;
    private int TOUFANGWODE = 1;

    private int pageCount = 1;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.view_tab1)
    View viewTab1;
    @BindView(R.id.ll_tab1)
    LinearLayout llTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.view_tab2)
    View viewTab2;
    @BindView(R.id.ll_tab2)
    LinearLayout llTab2;
    @BindView(R.id.tv_tab3)
    TextView tvTab3;
    @BindView(R.id.view_tab3)
    View viewTab3;
    @BindView(R.id.ll_tab3)
    LinearLayout llTab3;
    @BindView(R.id.rv_toufang_list_tab)
    XRecyclerView rvToufangListTab;
    @BindView(R.id.empty_image)
    ImageView emptyImage;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_purchase_ll)
    LinearLayout emptyPurchaseLl;
    @BindView(R.id.activity_shenqing_jilu)
    LinearLayout activityShenqingJilu;
    private List<ShenqingJiluBean.DataBean> data;
    private ToufanglistTabAdapter toufanglistTabAdapter;

    private String DAITONGYIORDAITOUFANG = "freezed";
    private String YITONGYI = "confirmed";
    private String YIGUANBI = "canceled";
    private boolean leftBtn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_shenqing_jilu);
        setRadioGroup("我投放的", "投放我的", this);
        //设置tab点击
        llTab1.setOnClickListener(this);
        llTab2.setOnClickListener(this);
        llTab3.setOnClickListener(this);
        tvTab1.setText("待同意");
        viewTab1.setVisibility(View.VISIBLE);
        tvTab1.setTextColor(getResources().getColor(R.color.colorBefore));
        //获取数据
        initData(WOTOUFANGDE, DAITONGYIORDAITOUFANG, pageCount);
    }


    private void initData(int type, String state, int pageCount) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type + "");
        params.put("status", state);
        params.put("pageNumber", pageCount + "");
        params.put("pageSize", "10");

        new XRequest(this, "member/unionscreen/applyList.jhtml", "GET", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        try {
                            ShenqingJiluBean shenqingJiluBean = new Gson().fromJson(result, ShenqingJiluBean.class);
                            if (shenqingJiluBean.getMessage().getType().equals("success")) {
                                if (ShenqingJiluActivity.this.pageCount == 1) {
                                    data = shenqingJiluBean.getData();
                                    if (data.size() == 0) {
                                        default_content(type, state);
                                    } else {
                                        rvToufangListTab.setVisibility(View.VISIBLE);
                                        emptyPurchaseLl.setVisibility(View.GONE);
                                        toufanglistTabAdapter = new ToufanglistTabAdapter(data, type, state);
                                        rvToufangListTab.setAdapter(toufanglistTabAdapter);
                                        rvToufangListTab.setLayoutManager(new LinearLayoutManager(ShenqingJiluActivity.this, LinearLayoutManager.VERTICAL, false));
                                        rvToufangListTab.setItemAnimator(new DefaultItemAnimator());
                                        rvToufangListTab.setLoadingListener(new XRecyclerView.LoadingListener() {
                                            @Override
                                            public void onRefresh() {
                                                rvToufangListTab.setRefreshProgressStyle(1);
                                                ShenqingJiluActivity.this.pageCount = 1;
                                                //按当前类型和状态重新加载
                                                switchTab();
                                                rvToufangListTab.refreshComplete();
                                            }

                                            private void switchTab() {
                                                if (type == WOTOUFANGDE && DAITONGYIORDAITOUFANG.equals(state)) {
                                                    initData(WOTOUFANGDE, ShenqingJiluActivity.this.DAITONGYIORDAITOUFANG, ShenqingJiluActivity.this.pageCount);
                                                }
                                                if (type == WOTOUFANGDE && YITONGYI.equals(state)) {
                                                    initData(WOTOUFANGDE, YITONGYI, ShenqingJiluActivity.this.pageCount);
                                                }
                                                if (type == WOTOUFANGDE && YIGUANBI.equals(state)) {
                                                    initData(WOTOUFANGDE, YIGUANBI, ShenqingJiluActivity.this.pageCount);
                                                }
                                                if (type == TOUFANGWODE && DAITONGYIORDAITOUFANG.equals(state)) {
                                                    initData(TOUFANGWODE, ShenqingJiluActivity.this.DAITONGYIORDAITOUFANG, ShenqingJiluActivity.this.pageCount);
                                                }
                                                if (type == TOUFANGWODE && YITONGYI.equals(state)) {
                                                    initData(TOUFANGWODE, YITONGYI, ShenqingJiluActivity.this.pageCount);
                                                }
                                                if (type == TOUFANGWODE && YIGUANBI.equals(state)) {
                                                    initData(TOUFANGWODE, YIGUANBI, ShenqingJiluActivity.this.pageCount);
                                                }
                                            }

                                            @Override
                                            public void onLoadMore() {
                                                rvToufangListTab.setLoadingMoreProgressStyle(25);
                                                rvToufangListTab.setLoadingMoreEnabled(true);
                                                ++ShenqingJiluActivity.this.pageCount;

                                                switchTab();
                                            }
                                        });
                                        rvToufangListTab.loadMoreComplete();
                                    }
                                } else {
                                    List<ShenqingJiluBean.DataBean> data1 = shenqingJiluBean.getData();
                                    data.addAll(data.size(), data1);
                                    toufanglistTabAdapter.notifyDataSetChanged();
                                    if (data1.size() == 0) {
                                        showToast("没有更多数据啦", true);
                                        rvToufangListTab.loadMoreComplete();
                                    } else {
                                        rvToufangListTab.loadMoreComplete();
                                    }
                                }
                            } else {
                                showToast(shenqingJiluBean.getMessage().getContent(), false);
                                default_content(type, state);
                            }

                        } catch (Exception e) {
                            ShenqingJiluActivity.this.showToast("数据解析异常");
                            default_content(type, state);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int item) {
                        if (ShenqingJiluActivity.this.pageCount > 1) {
                            ShenqingJiluActivity.this.pageCount--;
                            rvToufangListTab.loadMoreComplete();
                        }
                    }
                }).execute();


    }

    /**
     * 呈现默认页面
     */
    private void default_content(final int type, final String state) {
        //隐藏列表
        rvToufangListTab.setVisibility(View.GONE);
        //呈现默认页面
        emptyPurchaseLl.setVisibility(View.VISIBLE);
        //点击图片刷新
        emptyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageCount = 1;
                //待同意的我投放的
                if (type == WOTOUFANGDE && DAITONGYIORDAITOUFANG.equals(state)) {
                    initData(WOTOUFANGDE, ShenqingJiluActivity.this.DAITONGYIORDAITOUFANG, pageCount);
                }
                if (type == WOTOUFANGDE && YITONGYI.equals(state)) {
                    initData(WOTOUFANGDE, YITONGYI, pageCount);
                }
                if (type == WOTOUFANGDE && YIGUANBI.equals(state)) {
                    initData(WOTOUFANGDE, YIGUANBI, pageCount);
                }
                if (type == TOUFANGWODE && DAITONGYIORDAITOUFANG.equals(state)) {
                    initData(TOUFANGWODE, ShenqingJiluActivity.this.DAITONGYIORDAITOUFANG, pageCount);
                }
                if (type == TOUFANGWODE && YITONGYI.equals(state)) {
                    initData(TOUFANGWODE, YITONGYI, pageCount);
                }
                if (type == TOUFANGWODE && YIGUANBI.equals(state)) {
                    initData(TOUFANGWODE, YIGUANBI, pageCount);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        clearColor();
        pageCount = 1;
        switch (v.getId()) {
            case R.id.rbtn_left:
                setRadioLeftButtonColor();
                tvTab1.setText("待同意");
                viewTab1.setVisibility(View.VISIBLE);
                tvTab1.setTextColor(getResources().getColor(R.color.colorBefore));
                //获取数据
                initData(WOTOUFANGDE, DAITONGYIORDAITOUFANG, pageCount);
                leftBtn = true;
                break;

            case R.id.rbtn_right:
                setRadioRightButtonColor();
                tvTab1.setText("新申请");
                viewTab1.setVisibility(View.VISIBLE);
                tvTab1.setTextColor(getResources().getColor(R.color.colorBefore));
                //获取数据
                initData(TOUFANGWODE, DAITONGYIORDAITOUFANG, pageCount);
                leftBtn = false;
                break;

            case R.id.ll_tab1:
                viewTab1.setVisibility(View.VISIBLE);
                tvTab1.setTextColor(getResources().getColor(R.color.colorBefore));
                if (leftBtn) {
                    //待同意的我投放的
                    initData(WOTOUFANGDE, DAITONGYIORDAITOUFANG, pageCount);
                } else {
                    initData(TOUFANGWODE, DAITONGYIORDAITOUFANG, pageCount);
                }
                break;
            case R.id.ll_tab2:
                viewTab2.setVisibility(View.VISIBLE);
                tvTab2.setTextColor(getResources().getColor(R.color.colorBefore));
                if (leftBtn) {
                    //已同意的我投放的
                    initData(WOTOUFANGDE, YITONGYI, pageCount);
                } else {
                    //已同意的投放我的
                    initData(TOUFANGWODE, YITONGYI, pageCount);
                }
                break;
            case R.id.ll_tab3:
                viewTab3.setVisibility(View.VISIBLE);
                tvTab3.setTextColor(getResources().getColor(R.color.colorBefore));
                if (leftBtn) {
                    //已关闭的我投放的
                    initData(WOTOUFANGDE, YIGUANBI, pageCount);
                } else {
                    //已关闭的投放我的
                    initData(TOUFANGWODE, YIGUANBI, pageCount);
                }
                break;
            default:
                break;
        }
    }

    private void clearColor() {
        viewTab1.setVisibility(View.INVISIBLE);
        viewTab2.setVisibility(View.INVISIBLE);
        viewTab3.setVisibility(View.INVISIBLE);

        tvTab1.setTextColor(getResources().getColor(R.color.text_dark));
        tvTab2.setTextColor(getResources().getColor(R.color.text_dark));
        tvTab3.setTextColor(getResources().getColor(R.color.text_dark));

    }

    class ToufanglistTabAdapter extends RecyclerView.Adapter {
        private final List<ShenqingJiluBean.DataBean> data;
        private final int type;
        private final String state;
        private final Map<ShenqingJiluBean.DataBean, Integer> handled = new HashMap<>();

        public ToufanglistTabAdapter(List<ShenqingJiluBean.DataBean> data, int type, String state) {
            this.data = data;
            this.type = type;
            this.state = state;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_toufang_store_tab, parent, false);
            return new ToufanglistTabViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ToufanglistTabViewHolder viewHolder = (ToufanglistTabViewHolder) holder;
            final ShenqingJiluBean.DataBean dataBean = data.get(position);

            Glide.with(mContext)
                    .load(dataBean.getThumbnail())
                    .error(R.drawable.icon_default_bg)
                    .into(viewHolder.ivStoreIcon);

            viewHolder.tvStoreName.setText(dataBean.getShortName());
            viewHolder.rbStoreDengji.setRating(dataBean.getGrade());
            viewHolder.tvStoreYongjin.setText("佣金：" + dataBean.getBrokerage());
            viewHolder.tvStoreAddress.setText(dataBean.getAddress());

            //显示投放时间
            DateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

            String createTime = df.format(Long.valueOf(dataBean.getCreateDate()));
            String updataTime = df.format(Long.valueOf(dataBean.getModifyeDate()));
            viewHolder.tvStoreLeftTime.setText(createTime);
            viewHolder.tvStoreRightTime.setText(updataTime);

            applyActionState(viewHolder.llStoreSingleOnclick, viewHolder.tvStoreSingleState, viewHolder.singleColors, viewHolder.singleBg, dataBean);
            applyActionState(viewHolder.tvStoreTopState, viewHolder.tvStoreTopState, viewHolder.topColors, viewHolder.topBg, dataBean);
            applyActionState(viewHolder.tvStoreBottomState, viewHolder.tvStoreBottomState, viewHolder.bottomColors, viewHolder.bottomBg, dataBean);

            //待同意的我投放的
            if (type == WOTOUFANGDE && DAITONGYIORDAITOUFANG.equals(state)) {
                viewHolder.viewStoreLines.setVisibility(View.VISIBLE);
                viewHolder.llStoreSingleOnclick.setVisibility(View.VISIBLE);

                viewHolder.tvStoreSingleState.setText("撤销");
                viewHolder.llStoreSingleOnclick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateOpear(dataBean, "CHEXIAO", viewHolder.llStoreSingleOnclick, viewHolder.tvStoreSingleState);
                    }
                });


            }
            //已同意的我投放的
            if (type == WOTOUFANGDE && YITONGYI.equals(state)) {
                viewHolder.llStoreLeftTime.setVisibility(View.VISIBLE);
                viewHolder.llStoreRightTime.setVisibility(View.VISIBLE);
            }
            //已关闭的我投放的
            if (type == WOTOUFANGDE && YIGUANBI.equals(state)) {
                viewHolder.llStoreLeftTime.setVisibility(View.VISIBLE);
                viewHolder.llStoreRightTime.setVisibility(View.VISIBLE);

                viewHolder.viewStoreLines.setVisibility(View.VISIBLE);
                viewHolder.llStoreSingleOnclick.setVisibility(View.VISIBLE);

                viewHolder.tvStoreSingleState.setText("重新申请");
                viewHolder.llStoreSingleOnclick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateOpear(dataBean, "SHENQING", viewHolder.llStoreSingleOnclick, viewHolder.tvStoreSingleState);
                    }
                });
            }
            //待同意的投放我的
            if (type == TOUFANGWODE && DAITONGYIORDAITOUFANG.equals(state)) {
                viewHolder.viewStoreLines.setVisibility(View.VISIBLE);
                viewHolder.llStoreDoubleOnclick.setVisibility(View.VISIBLE);
                viewHolder.viewStoreLines.setVisibility(View.VISIBLE);

                viewHolder.tvStoreTopState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateOpear(dataBean, "TONGYI", viewHolder.tvStoreTopState, viewHolder.tvStoreTopState);
                    }
                });
                viewHolder.tvStoreBottomState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateOpear(dataBean, "JUJUE", viewHolder.tvStoreBottomState, viewHolder.tvStoreBottomState);
                    }
                });
            }
            //已同意的投放我的
            if (type == TOUFANGWODE && YITONGYI.equals(state)) {
                viewHolder.llStoreLeftTime.setVisibility(View.VISIBLE);
                viewHolder.llStoreRightTime.setVisibility(View.VISIBLE);
            }
            //已关闭的投放我的
            if (type == TOUFANGWODE && YIGUANBI.equals(state)) {
                viewHolder.llStoreLeftTime.setVisibility(View.VISIBLE);
                viewHolder.llStoreRightTime.setVisibility(View.VISIBLE);
            }
        }

        private void applyActionState(View viewOnclick, TextView tv, ColorStateList colors, Drawable bg, ShenqingJiluBean.DataBean dataBean) {
            boolean enabled = !Integer.valueOf(viewOnclick.getId()).equals(handled.get(dataBean));
            viewOnclick.setEnabled(enabled);
            if (enabled) {
                tv.setTextColor(colors);
                tv.setBackgroundDrawable(bg);
            } else {
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_default));
                tv.setBackgroundResource(R.drawable.shape_quanjiao_false);
            }
        }

        /**
         * 点击不同状态进行相应切换
         */
        private void stateOpear(final ShenqingJiluBean.DataBean dataBean, String ch, final View viewOnclick, final TextView tvStoreSingleState) {
            Map<String, Object> params = new HashMap<>();
            params.put("unionTenantId", dataBean.getId());
            String url = "";
            switch (ch) {
                case "CHEXIAO":
                    url = "member/unionscreen/cancel.jhtml";
                    break;
                case "SHENQING":
                    url = "member/unionscreen/reApply.jhtml";
                    break;
                case "TONGYI":
                    url = "member/unionscreen/agree.jhtml";
                    break;
                case "JUJUE":
                    url = "member/unionscreen/refuse.jhtml";
                    break;
            }
            if (!TextUtils.isEmpty(url)) {
                new XRequest(ShenqingJiluActivity.this, url, "POST", params)
                        .setOnRequestListener(new HttpRequest.OnRequestListener() {
                            @Override
                            public void onSuccess(BaseActivity activity, String result) {
                                try {
                                    JSONObject object = new JSONObject(result);
                                    String type = object.getJSONObject("message").getString("type");
                                    String content = object.getJSONObject("message").getString("content");
                                    if (type.equals("success")) {
                                        showToast(content, true);
                                        viewOnclick.setEnabled(false);
                                        tvStoreSingleState.setTextColor(ContextCompat.getColor(mContext, R.color.text_default));
                                        tvStoreSingleState.setBackgroundResource(R.drawable.shape_quanjiao_false);
                                        handled.put(dataBean, viewOnclick.getId());
                                    } else {
                                        showToast(content, false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(BaseActivity activity, int item) {

                            }
                        }).execute();
            } else {
                showToast("客户端未能成功切换url", false);
            }
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        class ToufanglistTabViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_store_icon)
            ImageView ivStoreIcon;
            @BindView(R.id.tv_store_name)
            TextView tvStoreName;
            @BindView(R.id.rb_store_dengji)
            RatingBar rbStoreDengji;
            @BindView(R.id.tv_store_yongjin)
            TextView tvStoreYongjin;
            @BindView(R.id.tv_store_address)
            TextView tvStoreAddress;
            @BindView(R.id.view_store_lines)
            View viewStoreLines;
            @BindView(R.id.tv_store_top_state)
            TextView tvStoreTopState;
            @BindView(R.id.tv_store_bottom_state)
            TextView tvStoreBottomState;
            @BindView(R.id.ll_store_double_onclick)
            LinearLayout llStoreDoubleOnclick;
            @BindView(R.id.tv_store_single_state)
            TextView tvStoreSingleState;
            @BindView(R.id.ll_store_single_onclick)
            LinearLayout llStoreSingleOnclick;
            @BindView(R.id.tv_store_left_time)
            TextView tvStoreLeftTime;
            @BindView(R.id.ll_store_left_time)
            LinearLayout llStoreLeftTime;
            @BindView(R.id.tv_store_right_time)
            TextView tvStoreRightTime;
            @BindView(R.id.ll_store_right_time)
            LinearLayout llStoreRightTime;

            ColorStateList singleColors, topColors, bottomColors;
            Drawable singleBg, topBg, bottomBg;

            public ToufanglistTabViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                singleColors = tvStoreSingleState.getTextColors();
                topColors = tvStoreTopState.getTextColors();
                bottomColors = tvStoreBottomState.getTextColors();
                singleBg = tvStoreSingleState.getBackground();
                topBg = tvStoreTopState.getBackground();
                bottomBg = tvStoreBottomState.getBackground();
            }
        }


    }
}
