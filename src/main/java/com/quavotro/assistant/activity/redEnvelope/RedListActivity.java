/*
 * Shows a shop's red packets under four status tabs, loaded page by page from the server into a
 * pull-to-refresh list. onResume selects the first tab. setTab resets the tab styles and the page
 * counter, then asks getDataFromNet for page 1. A first page rebuilds the list view and adapter
 * through configView and attaches the refresh and load-more listener. Later pages are appended,
 * and an empty later page posts to the handler to end loading. Row buttons open statistics, share
 * on the first tab, disable a packet after a confirmation dialog (then reload), or pick a reminder
 * in a popup that sendTixing posts. The code shares pageCount, currentPosition and the current
 * list view and adapter.
 */
package com.quavotro.assistant.activity.redEnvelope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.Share.ShareYouhuiAndHongbaoDetailActivity;
import com.quavotro.assistant.dialog.RedDownPopupWindow;
import com.quavotro.assistant.fragment.DeleteDialogFragment;
import com.quavotro.assistant.model.RedPackListEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.SharedUtil;
import com.quavotro.assistant.util.ToastUtil;
import com.quavotro.assistant.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The children of this container are swapped: configView puts in the list view, and a failed
     * load puts in the retry page.
     */
    private FrameLayout mContent;
    private RedPackRecyclerViewAdapter redPackRecyclerViewAdapter;
    /**
     * Replaced with a new view on every first-page load by configView. The handler and the load
     * listener both use whichever view is current.
     */
    XRecyclerView xrecyclerviewRedPack;
    private RedPackListEntity redPackListEntity;
    /**
     * Selected tab, 0 to 3, using the same numbering as getDataFromNet. The row share button reads
     * it at click time.
     */
    private int currentPosition;
    private View line_kly, line_ylw, line_ygq, line_yty;
    private TextView tv_kly, tv_ylw, tv_ygq, tv_yty;
    private RelativeLayout ll_kly, ll_ylw, ll_ygq, ll_yty;
    private ImageView imNotview;
    /**
     * Next page to request. setTab and pull-to-refresh reset it to 1, and load-more raises it.
     */
    private int pageCount = 1;
    /**
     * Holds the latest reminder popup; each click on a row's settings area replaces it.
     */
    private RedDownPopupWindow redPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.red_list_activity);
        initView();
        initEvent();
        currentPosition = 0;
    }

    private void initView() {
        line_kly = findViewById(R.id.line_kly);
        line_ylw = findViewById(R.id.line_ylw);
        line_ygq = findViewById(R.id.line_ygq);
        line_yty = findViewById(R.id.line_yty);
        tv_kly = (TextView) findViewById(R.id.tv_kly);
        tv_ylw = (TextView) findViewById(R.id.tv_ylw);
        tv_ygq = (TextView) findViewById(R.id.tv_ygq);
        tv_yty = (TextView) findViewById(R.id.tv_yty);
        ll_kly = (RelativeLayout) findViewById(R.id.ll_kly);
        ll_ylw = (RelativeLayout) findViewById(R.id.ll_ylw);
        ll_ygq = (RelativeLayout) findViewById(R.id.ll_ygq);
        ll_yty = (RelativeLayout) findViewById(R.id.ll_yty);
        imNotview = (ImageView) findViewById(R.id.im_notview);
        setTitleStr("店铺红包");
        setMTvState("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is allowed only when the stored role string contains one of the two role
                // names checked. Any other user gets the no-permission toast instead.
                String roles = SharedUtil.getString("user_role");
                if (!(roles.contains("店主") || roles.contains("店长"))) {
                    showToast(mContext.getResources().getString(R.string.no_permissions_operation));
                } else {
                    Intent intent = new Intent(RedListActivity.this, PickRedActivity.class);
                    startActivity(intent);
                }
            }
        });
        mContent = (FrameLayout) findViewById(R.id.fragment_content);
    }


    private void initEvent() {
        ll_kly.setOnClickListener(this);
        ll_ylw.setOnClickListener(this);
        ll_ygq.setOnClickListener(this);
        ll_yty.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab area maps to an index from 0 to 3, which setTab passes on unchanged.
        switch (v.getId()) {
            //可领
            case R.id.ll_kly:
                setTab(0);
                break;
            //已领完
            case R.id.ll_ylw:
                setTab(1);
                break;
            //已过期
            case R.id.ll_ygq:
                setTab(2);
                break;
            //已停用
            case R.id.ll_yty:
                setTab(3);
                break;
            default:

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the first tab at page 1. Returning from another screen shows fresh
        // data, but the tab the user had picked is not kept.
        setTab(0);
    }

    /**
     * Plainly styles all four tabs, then highlights only the chosen one and requests its first
     * page. An index outside 0 to 3 leaves every tab plain and requests nothing.
     */
    private void setTab(int currentPosition) {
        this.currentPosition = currentPosition;
        defaultColor();
        // The page counter is reset so that load-more on the new tab counts from page 1.
        pageCount = 1;
        switch (currentPosition) {
            case 0:
                getDataFromNet(currentPosition, pageCount);
                tv_kly.setTextColor(getResources().getColor(R.color.colorBefore));
                line_kly.setVisibility(View.VISIBLE);
                break;
            case 1:
                getDataFromNet(currentPosition, pageCount);
                tv_ylw.setTextColor(getResources().getColor(R.color.colorBefore));
                line_ylw.setVisibility(View.VISIBLE);
                break;
            case 2:
                getDataFromNet(currentPosition, pageCount);
                tv_ygq.setTextColor(getResources().getColor(R.color.colorBefore));
                line_ygq.setVisibility(View.VISIBLE);
                break;
            case 3:
                getDataFromNet(currentPosition, pageCount);
                tv_yty.setTextColor(getResources().getColor(R.color.colorBefore));
                line_yty.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

    }

    /**
     * Requests one page of ten packets for a tab's status. The index maps 0 to canUse, 1 to
     * unUsed, 2 to Expired and 3 to cancelled; any other index keeps canUse. Page 1 rebuilds the
     * list, while later pages append to the current adapter.
     */
    private void getDataFromNet(final int tabIndex, final int pageCount) {
        //0表示可领 1表示已领完  2表示已过期  3表示已停用
        String status="canUse" ;
        switch (tabIndex) {
            case 0:
                status = "canUse";
                break;
            case 1:
                status = "unUsed";
                break;
            case 2:
                status = "Expired";
                break;
            case 3:
                status = "cancelled";
                break;
            default:
                break;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("status",status);
        params.put("pageNumber",pageCount);
        params.put("pageSize","10");
        new XRequest(RedListActivity.this, "member/redPacket/list.jhtml", "GET",  params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activitys, String result) {
                        if (result != null) {
                            redPackListEntity = new Gson().fromJson(result, RedPackListEntity.class);
                            // Only a message type of success is acted on; any other type leaves
                            // the screen as it was.
                            if (redPackListEntity.getMessage().getType().equals("success")) {
                                final List<RedPackListEntity.DataBean> redPacks = redPackListEntity.getData();
                                if (redPacks.size() != 0) {
                                    mContent.setVisibility(View.VISIBLE);
                                    imNotview.setVisibility(View.GONE);
                                    // First page: a new list view and adapter replace whatever was
                                    // shown, and the refresh and load-more listener is attached to
                                    // that new view.
                                    if (pageCount == 1) {
                                        configView(tabIndex, redPacks);
                                        recyclerViewLoadMore(tabIndex);
                                    } else {
                                        // Later pages add to the list held by the adapter built
                                        // from page 1. The load-more listener only exists when
                                        // that page was non-empty, so the list is present.
                                        redPackRecyclerViewAdapter.dataBeanList.addAll(redPacks);
                                        redPackRecyclerViewAdapter.notifyDataSetChanged();
                                        xrecyclerviewRedPack.loadMoreComplete();
                                    }
                                } else {
                                    // An empty first page still installs an empty list view, but
                                    // it hides the container and shows the no-data image.
                                    if (pageCount == 1) {
                                        configView(tabIndex, null);
                                        mContent.setVisibility(View.GONE);
                                        imNotview.setVisibility(View.VISIBLE);
                                    } else {
                                        // An empty later page means there is nothing more to load.
                                        // The list stays visible, and the handler shows the end
                                        // toast and stops the indicators.
                                        mContent.setVisibility(View.VISIBLE);
                                        imNotview.setVisibility(View.GONE);
                                        handler.sendEmptyMessage(0);

                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activitys, int failCode) {
                        Log.d("Hsis", "onFail: " + failCode);
                        // On failure the content is replaced by a retry page. Tapping its image
                        // repeats the same tab and page request.
                        final View defaultView = View.inflate(RedListActivity.this, R.layout.fragment_default_page, null);
                        defaultView.findViewById(R.id.iv_default_page).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getDataFromNet(tabIndex, pageCount);
                            }
                        });
                        Toast.makeText(activitys, "数据请求失败", Toast.LENGTH_SHORT).show();
                        mContent.removeAllViews();
                        mContent.addView(defaultView);
                    }
                })
                .execute();
    }

    //设置提醒
    private void sendTixing(final int id, String shicha) {
        // Posts a reminder for one packet id with the value chosen in the popup. Success only
        // shows a toast, and failure is only logged.
        Log.e("Hsia", id + "..." + shicha);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("count", shicha);

        new XRequest(RedListActivity.this, "member/redPacket/remind.jhtml", "POST", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activitys, String result) {
                        Log.e("Hsia", "onSuccess: " + result);
                        showToast("已经帮您设置提醒");
                    }

                    @Override
                    public void onFail(BaseActivity activitys, int failCode) {
                        Log.e("Hsia", "onFail: " + failCode);
                    }
                })
                .execute();
    }

    /**
     * 把列表数据装入内容区域
     *
     * @param tabIndex 当前标签位置
     */
    private void configView(final int tabIndex, List<RedPackListEntity.DataBean> redPacks) {
        // A fresh view and adapter are built on every call, so both fields point to the new
        // objects. A null list gives an adapter that reports zero rows.
        final View dataView = View.inflate(this, R.layout.fragmet_red_pack, null);
        xrecyclerviewRedPack = (XRecyclerView) dataView.findViewById(R.id.xrecyclerview_red_pack);
        mContent.removeAllViews();
        mContent.addView(dataView);
        redPackRecyclerViewAdapter = new RedPackRecyclerViewAdapter(tabIndex, redPacks);
        xrecyclerviewRedPack.setAdapter(redPackRecyclerViewAdapter);
        xrecyclerviewRedPack.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        xrecyclerviewRedPack.setItemAnimator(new DefaultItemAnimator());// 设置Item增加、移除动画
    }

    //recyclerView 下拉刷新与上拉加载更多数据
    private void recyclerViewLoadMore(final int tabIndex) {
        // The listener captures the tab index. Since configView makes a new view for each first
        // page, the listener is attached again each time.
        xrecyclerviewRedPack.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                xrecyclerviewRedPack.setRefreshProgressStyle(1);

                // Refresh restarts at page 1, which rebuilds the list through configView.
                // refreshComplete is called right after the request is sent, not when its response
                // arrives.
                pageCount = 1;
                getDataFromNet(tabIndex, pageCount);
                xrecyclerviewRedPack.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                xrecyclerviewRedPack.setLoadingMoreProgressStyle(25);
                xrecyclerviewRedPack.setLoadingMoreEnabled(true);

                // The counter is raised before the request: after page 1, the first load-more asks
                // for page 2 and the next one for page 3.
                pageCount++;
                getDataFromNet(tabIndex, pageCount);

            }
        });
    }

    /**
     * Shows the loaded red packets for one tab. Later pages are appended to the list, which may be null.
     */
    class RedPackRecyclerViewAdapter extends RecyclerView.Adapter {

        private final int tabIndex;
        private final List<RedPackListEntity.DataBean> dataBeanList;
        /**
         * Set from the parent in onCreateViewHolder and used for colour lookups during binding,
         * which runs only on holders created there.
         */
        private Context parentContext;

        public RedPackRecyclerViewAdapter(int tabIndex, List<RedPackListEntity.DataBean> dataBeanList) {
            this.tabIndex = tabIndex;
            this.dataBeanList = dataBeanList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            parentContext = parent.getContext();
            // The row is inflated with no parent, so the layout params on the row's root element
            // are not applied.
            View view = View.inflate(parent.getContext(), R.layout.fragment_redpack_list, null);
            return new RedPackVewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The listeners below capture this row's id and position as they are at bind time.
            final RedPackListEntity.DataBean dataBean = dataBeanList.get(position);
            final int id = dataBean.getId();
            final RedPackVewHolder viewHolder = (RedPackVewHolder) holder;

            viewHolder.llDianpuhongbaoTongji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), RedPackTongjiActivity.class);
                    intent.putExtra("RED_PACK_ID", id);
                    v.getContext().startActivity(intent);
                }
            });

            viewHolder.llDianpuhongbaoTingyong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog gets a false flag and the row position. Only a true result from
                    // it leads to disabling this packet.
                    DeleteDialogFragment deleteDialogFragment = DeleteDialogFragment.newInstance(false, position);
                    deleteDialogFragment.show(getFragmentManager(), "DeleteDialogFragment");
                    deleteDialogFragment.setEventListener(new DeleteDialogFragment.EventListener() {
                        @Override
                        public void onEvent(boolean type, int deletePosition) {
                           if (type) {
                               disableRedPack(tabIndex, id);
                           }
                        }
                    });
                }
            });
            viewHolder.lineShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sharing acts only while the first tab is selected; on any other tab the
                    // click does nothing.
                    if (currentPosition == 0) {
                        Intent intent = new Intent(mContext, ShareYouhuiAndHongbaoDetailActivity.class);
                        intent.putExtra("type", "tenantBonus");
                        // The id is sent as a long extra, so the receiving screen must read it as
                        // a long.
                        intent.putExtra("id", (long) id);
                        mContext.startActivity(intent);
                    }
                }
            });

            viewHolder.llDianpuhongbaoShezhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    redPop = new RedDownPopupWindow(RedListActivity.this, position);
                    // The popup is anchored at the bottom centre of the activity's main_pop view.
                    redPop.showAtLocation((View) findViewById(R.id.main_pop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    redPop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                    redPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    //背景半透明
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // The window is dimmed to half opacity while the popup shows. The dismiss
                    // listener below restores full opacity, so the two must stay paired.
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                    redPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            //pop消失背景透明
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1f;
                            getWindow().setAttributes(lp);

                        }
                    });

                    redPop.setPopListener(new RedDownPopupWindow.PopListener() {
                        @Override
                        public void onPopEvent(String shicha, int position) {
                            // The chosen value is posted for this row's packet id. The position
                            // reported by the popup is only logged.
                            sendTixing(id, shicha);
                            Log.e("RedListActivity", shicha + "..." + position);
                        }
                    });

                }
            });

            // 0表示可领 1表示已领完  2表示已过期 3表示已停用
            switch (tabIndex) {
                // One adapter serves one tab, so every recycled row gets the same state here. Tab
                // 0 hides the status image and leaves the actions enabled. Tabs 1 to 3 disable the
                // stop and settings areas and grey their text. Tabs 1 and 3 also set a status
                // image, while tab 2 keeps the layout's image.
                case 0:
                    viewHolder.ivDianpuhongbaoState.setVisibility(View.GONE);
                    break;

                case 1:
                    viewHolder.llDianpuhongbaoTingyong.setEnabled(false);
                    viewHolder.llDianpuhongbaoShezhi.setEnabled(false);
                    viewHolder.tvDianpuhongbaoTingyong.setTextColor(ContextCompat.getColor(parentContext, R.color.text_default));
                    viewHolder.tvDianpuhongbaoShezhi.setTextColor(ContextCompat.getColor(parentContext, R.color.text_default));
                    viewHolder.ivDianpuhongbaoState.setImageResource(R.mipmap.ylw);
                    break;

                case 2:
                    viewHolder.llDianpuhongbaoTingyong.setEnabled(false);
                    viewHolder.llDianpuhongbaoShezhi.setEnabled(false);
                    viewHolder.tvDianpuhongbaoTingyong.setTextColor(ContextCompat.getColor(parentContext, R.color.text_default));
                    viewHolder.tvDianpuhongbaoShezhi.setTextColor(ContextCompat.getColor(parentContext, R.color.text_default));

                    break;

                case 3:
                    viewHolder.llDianpuhongbaoTingyong.setEnabled(false);
                    viewHolder.llDianpuhongbaoShezhi.setEnabled(false);
                    viewHolder.ivDianpuhongbaoState.setImageResource(R.mipmap.yty);
                    viewHolder.tvDianpuhongbaoTingyong.setTextColor(ContextCompat.getColor(parentContext, R.color.text_default));
                    viewHolder.tvDianpuhongbaoShezhi.setTextColor(ContextCompat.getColor(parentContext, R.color.text_default));


                    break;
            }
            // When the formatted amount contains .00, its last three characters are cut off. For
            // example 12.00 becomes 12, while 12.50 is kept.
            String jiageString = Utils.doubleTo2Str(dataBeanList.get(position).getAmount());
            if (jiageString.contains(".00")) {
                jiageString = (String) jiageString.subSequence(0, jiageString.length() - 3);
            }
            viewHolder.tvDianpuhongbaoJine.setText("¥" + jiageString);

            viewHolder.tvDianpuhongbaoYiling.setText("已领" + dataBean.getReceiveCount() + "张");
            viewHolder.tvDianpuhongbaoShengyu.setText("剩余" + dataBean.getRestCount() + "张");
            // Start and end values go through Long.valueOf and are formatted as milliseconds in
            // the device's default time zone. Only the two left-hand time texts are filled.
            DateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            String startTime = df.format(Long.valueOf(dataBean.getStartDate()));
            String endTime = df.format(Long.valueOf(dataBean.getEndDate()));
            viewHolder.tvDianpuhongbaoQishiZuo.setText(startTime);
            viewHolder.tvDianpuhongbaoJieshuZuo.setText(endTime);

        }

        @Override
        public int getItemCount() {
            // A null list, which an empty first page produces, counts as zero rows.
            return dataBeanList == null ? 0 : dataBeanList.size();
        }

        class RedPackVewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_dianpuhongbao_state)
            ImageView ivDianpuhongbaoState;
            @BindView(R.id.tv_dianpuhongbao_jine)
            TextView tvDianpuhongbaoJine;
            @BindView(R.id.tv_dianpuhongbao_tingyong)
            TextView tvDianpuhongbaoTingyong;
            @BindView(R.id.tv_dianpuhongbao_shezhi)
            TextView tvDianpuhongbaoShezhi;
            @BindView(R.id.tv_dianpuhongbao_yiling)
            TextView tvDianpuhongbaoYiling;
            @BindView(R.id.tv_dianpuhongbao_shengyu)
            TextView tvDianpuhongbaoShengyu;
            @BindView(R.id.tv_dianpuhongbao_qishi_zuo)
            TextView tvDianpuhongbaoQishiZuo;
            @BindView(R.id.tv_dianpuhongbao_qishi_you)
            TextView tvDianpuhongbaoQishiYou;
            @BindView(R.id.tv_dianpuhongbao_jieshu_zuo)
            TextView tvDianpuhongbaoJieshuZuo;
            @BindView(R.id.tv_dianpuhongbao_jieshu_you)
            TextView tvDianpuhongbaoJieshuYou;
            @BindView(R.id.ll_dianpuhongbao_tingyong)
            LinearLayout llDianpuhongbaoTingyong;
            @BindView(R.id.ll_dianpuhongbao_shezhi)
            LinearLayout llDianpuhongbaoShezhi;
            @BindView(R.id.ll_dianpuhongbao_tongji)
            LinearLayout llDianpuhongbaoTongji;
            @BindView(R.id.line_share)
            LinearLayout lineShare;

            public RedPackVewHolder(View itemView) {
                super(itemView);
                // Fills the annotated fields from itemView through the matching ViewBinder, which
                // throws if any required view is missing.
                ButterKnife.bind(this, itemView);
            }
        }
    }



    /**
     * Returns every tab to the dark text colour and hides its underline while keeping its space,
     * so setTab can then highlight just one.
     */
    private void defaultColor() {
        tv_kly.setTextColor(getResources().getColor(R.color.text_dark));
        tv_ylw.setTextColor(getResources().getColor(R.color.text_dark));
        tv_ygq.setTextColor(getResources().getColor(R.color.text_dark));
        tv_yty.setTextColor(getResources().getColor(R.color.text_dark));
        line_kly.setVisibility(View.INVISIBLE);
        line_ylw.setVisibility(View.INVISIBLE);
        line_ygq.setVisibility(View.INVISIBLE);
        line_yty.setVisibility(View.INVISIBLE);
    }

    private void disableRedPack(final int tabIndex, int id) {
        Map<String, Object> params = new HashMap<>();
        // The id is sent as a string. Any HTTP success reloads the given tab at page 1, and a
        // success type in the body also shows the server's message.
        params.put("id", "" + id);
        new XRequest(RedListActivity.this, "member/redPacket/cancelled.jhtml", "POST", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activitys, String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject message = jsonObject.getJSONObject("message");
                            String type = message.getString("type");
                            if ("success".equals(type)) {
                                showToast(message.getString("content"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The reload runs after the try block, so a body that fails to parse still
                        // refreshes the list.
                        getDataFromNet(tabIndex, 1);
                    }

                    @Override
                    public void onFail(BaseActivity activitys, int failCode) {
                        showToast("停用失败");
                    }
                })
                .execute();
    }
    /**
     * Built along with the activity on the thread creating it, so its messages run on that
     * thread's looper. Only what 0 is handled.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0){
                ToastUtil.showToast(RedListActivity.this,"没有数据了");
                // Both the refresh and load-more indicators are stopped, whichever gesture led to
                // the empty page.
                xrecyclerviewRedPack.refreshComplete();
                xrecyclerviewRedPack.loadMoreComplete();
            }

        }
    };
}
