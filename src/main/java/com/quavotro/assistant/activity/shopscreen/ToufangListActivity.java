/*
 * Lists stores in pages of ten for one of two types, 0 or 1, chosen with the left and right radio
 * buttons. Each page is fetched by GET through initData. Its response either replaces the list and
 * builds a new adapter, or appends to the shared data list and refreshes it. The choice depends on
 * pageCount, which tab clicks and refresh reset to 1, load more raises by one, and a failed
 * request lowers again. An empty first page, a non-success reply or a parse error hides the list
 * and shows an empty panel whose image reloads the data.
 */
package com.quavotro.assistant.activity.shopscreen;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.TouFangStoreBean;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToufangListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_toufang_list)
    XRecyclerView rvToufangList;
    @BindView(R.id.activity_toufang_list)
    RelativeLayout activityToufangList;
    @BindView(R.id.empty_image)
    ImageView emptyImage;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_purchase_ll)
    LinearLayout emptyPurchaseLl;

    /**
     * These two values are sent as the "type" query parameter and are compared against the type
     * that each callback captured.
     */
    private int WOTOUFANGDE = 0;
    private int TOUFANGWODE = 1;


    private ToufanglistAdapter toufanglistAdapter;
    /**
     * The first-page adapter holds this same list, so the pages appended to it later show up in
     * that adapter after notifyDataSetChanged.
     */
    private List<TouFangStoreBean.DataBean> data;
    /**
     * 1-based number of the last page requested, shared by every request and callback in this
     * class.
     */
    private int pageCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_toufang_list);
        // Taps on the two buttons arrive at onClick below as rbtn_left and rbtn_right.
        setRadioGroup("我投放的", "投放我的", this);
        initData(WOTOUFANGDE, pageCount);

    }

    private void initData(final int type, int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        // All values go as strings, and the page size is fixed at 10.
        params.put("type", type + "");
        params.put("pageNumber", pageIndex + "");
        params.put("pageSize", "10");
        new XRequest(ToufangListActivity.this, "member/unionscreen/delivery.jhtml", "GET", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity context, String result) {
                        try {
                            TouFangStoreBean bean = new Gson().fromJson(result, TouFangStoreBean.class);
                            if (bean.getMessage().getType().equals("success")) {
                                // The branch reads the pageCount field when the response arrives,
                                // not the pageIndex the request was sent with.
                                if (ToufangListActivity.this.pageCount == 1) {
                                    data = bean.getData();


                                    // If the server sends no list, data is null, this call throws,
                                    // and the catch below shows the empty panel.
                                    if (data.size() == 0) {
                                        //为空界面
                                        default_content(type);
                                    } else {
                                        rvToufangList.setVisibility(View.VISIBLE);
                                        emptyPurchaseLl.setVisibility(View.GONE);


                                        // A new adapter and loading listener are set on each
                                        // successful first page, and the listener keeps this
                                        // response's type, so refresh and load more stay on the
                                        // current tab.
                                        toufanglistAdapter = new ToufanglistAdapter(data);
                                        rvToufangList.setAdapter(toufanglistAdapter);
                                        rvToufangList.setLayoutManager(new LinearLayoutManager(ToufangListActivity.this, LinearLayoutManager.VERTICAL, false));
                                        rvToufangList.setItemAnimator(new DefaultItemAnimator());
                                        rvToufangList.setLoadingListener(new XRecyclerView.LoadingListener() {
                                            @Override
                                            public void onRefresh() {
                                                rvToufangList.setRefreshProgressStyle(1);
                                                // Resetting pageCount to 1 makes the response take
                                                // the replace branch above.
                                                pageCount = 1;
                                                if (type == WOTOUFANGDE) {
                                                    initData(WOTOUFANGDE, pageCount);
                                                } else if (type == TOUFANGWODE) {
                                                    initData(TOUFANGWODE, pageCount);
                                                }
                                                rvToufangList.refreshComplete();

                                            }

                                            @Override
                                            public void onLoadMore() {
                                                rvToufangList.setLoadingMoreProgressStyle(25);
                                                rvToufangList.setLoadingMoreEnabled(true);
                                                // After the first page, pageCount becomes 2, so this
                                                // requests page 2 and the response takes the append
                                                // branch.
                                                pageCount++;
                                                if (type == WOTOUFANGDE) {
                                                    initData(WOTOUFANGDE, pageCount);
                                                } else if (type == TOUFANGWODE) {
                                                    initData(TOUFANGWODE, pageCount);
                                                }

                                            }
                                        });

                                        rvToufangList.loadMoreComplete();

                                    }
                                } else {
                                    List<TouFangStoreBean.DataBean> moredata = bean.getData();
                                    // Appending keeps the row numbering going: with 10 rows shown
                                    // and 10 more arriving, the new rows read NO.11 to NO.20.
                                    data.addAll(data.size(), moredata);
                                    toufanglistAdapter.notifyDataSetChanged();
                                    // An empty page leaves pageCount raised, so if page 3 came
                                    // back empty, the next load more asks for page 4.
                                    if (moredata.size() == 0) {
                                        showToast("没有更多数据啦", true);
                                        rvToufangList.loadMoreComplete();
                                    } else {
                                        rvToufangList.loadMoreComplete();
                                    }
                                }

                            } else {
                                // A non-success reply hides the whole list, even when it answers a
                                // later page.
                                showToast(bean.getMessage().getContent(), false);
                                default_content(type);
                            }
                        } catch (Exception e) {
                            showToast("数据解析异常");
                            default_content(type);
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFail(BaseActivity context, int code) {
                        // Lowering the count undoes the load-more increment, so the next load more
                        // asks for the same page again; page 1 stays at 1.
                        if (pageCount > 1) {
                            pageCount--;
                        }

                    }
                }).execute();
    }

    /**
     * Hides the list and shows the empty panel. Tapping its image reloads the same type with the
     * current pageCount, which takes the append branch of onSuccess if pageCount is above 1 at
     * that time.
     */
    private void default_content(final int type) {
        rvToufangList.setVisibility(View.GONE);
        emptyPurchaseLl.setVisibility(View.VISIBLE);
        emptyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == WOTOUFANGDE) {
                    initData(WOTOUFANGDE, pageCount);
                } else if (type == TOUFANGWODE) {
                    initData(TOUFANGWODE, pageCount);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Resetting first makes the new tab's response replace the list instead of appending to
        // the old tab's rows.
        pageCount = 1;
        switch (v.getId()) {
            case R.id.rbtn_left:
                setRadioLeftButtonColor();
                initData(WOTOUFANGDE, pageCount);
                break;
            case R.id.rbtn_right:
                setRadioRightButtonColor();
                initData(TOUFANGWODE, pageCount);
                break;
        }

    }

    /**
     * Shows the list it was given without copying it, so rows appended by the activity appear
     * after a notifyDataSetChanged call.
     */
    class ToufanglistAdapter extends RecyclerView.Adapter {
        private final List<TouFangStoreBean.DataBean> data;

        public ToufanglistAdapter(List<TouFangStoreBean.DataBean> data) {
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_toufang_store, parent, false);
            return new ToufanglistAdapter.ToufanglistViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holderRecycle, int position) {
            ToufanglistViewHolder holder = (ToufanglistViewHolder) holderRecycle;
            TouFangStoreBean.DataBean dataBean = data.get(position);
            // Positions start at 0, so the first row is labelled NO.1.
            holder.tvStoreName.setText("NO." + (position + 1) + " " + dataBean.getTenantName());
            holder.tvZhichu.setText("支出 " + dataBean.getPay() + "元");
            holder.tvXiaoshou.setText("销售   " + dataBean.getSales() + "元");
            holder.tvChengjiao.setText("成交 " + dataBean.getVolume() + "单");
            holder.tvKedanjia.setText("客单价 " + dataBean.getUnitPrice() + "元");

        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of throwing.
            return data == null ? 0 : data.size();
        }

        class ToufanglistViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_store_name)
            TextView tvStoreName;
            @BindView(R.id.tv_zhichu)
            TextView tvZhichu;
            @BindView(R.id.tv_xiaoshou)
            TextView tvXiaoshou;
            @BindView(R.id.tv_chengjiao)
            TextView tvChengjiao;
            @BindView(R.id.tv_kedanjia)
            TextView tvKedanjia;

            public ToufanglistViewHolder(View itemView) {
                super(itemView);
                // Fills the five text fields from the inflated row layout, so onBindViewHolder can
                // set their text.
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
