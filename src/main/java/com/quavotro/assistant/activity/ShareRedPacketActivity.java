/*
 * Shows a paged list of red packets fetched from member/redPacket/list.jhtml and lets the user
 * return one of them to the calling screen. setTab resets paging and calls getDataFromNet. A first
 * page is stored in data, and configView swaps a fresh XRecyclerView with a new adapter into
 * mContent; later pages are appended to that same list. The row buttons open statistics, return
 * the chosen id as the activity result, stop a packet through disableRedPack (which reloads page
 * one) or set a reminder through sendTixing. Empty, unparseable or failed responses replace the
 * list with a retry page.
 */
package com.quavotro.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.redEnvelope.RedPackTongjiActivity;
import com.quavotro.assistant.dialog.RedDownPopupWindow;
import com.quavotro.assistant.fragment.DeleteDialogFragment;
import com.quavotro.assistant.model.RedPackListEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareRedPacketActivity extends BaseActivity {
    /**
     * Created anew by each configView call and stays null until the first non-empty page arrives,
     * so the later-page and load-more calls depend on that having happened.
     */
    XRecyclerView xrecyclerviewRedPack;
    /**
     * Container whose single child is swapped between the list layout and the default/retry page.
     */
    private FrameLayout mContent;
    //请求码
    protected static final int REQUEST_CODE_RP = 5;

    /**
     * Rebuilt by each configView; later pages only notify it instead of creating a new one.
     */
    private RedPackRecyclerViewAdapter redPackRecyclerViewAdapter;

    /**
     * Reset to 1 by setTab before each first-page request; the network callbacks read their own
     * pageCount parameter, not this field.
     */
    private int pageCount = 1;
    /**
     * The same list object the adapter renders, so appending here and calling notifyDataSetChanged
     * shows the new rows.
     */
    private List<RedPackListEntity.DataBean> data;
    /**
     * Most recent reminder popup; replaced on every reminder click.
     */
    private RedDownPopupWindow redPop;

    /**
     * Uses plain startActivity, so the result set by the share button reaches only a caller that
     * started this screen for a result.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ShareRedPacketActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_share_red_packet);
        // mContent has to be found before any response arrives, since every response handler
        // writes into it.
        initView();
        setTab(0);
    }

    private void initView() {
        setTitleStr("分享红包");
        mContent = findViewById(R.id.fragment_content);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, and the first page is requested again each time
        // the screen comes back to the front.
        setTab(0);
    }

    private void setTab(int position) {
        pageCount = 1;
        // Only position 0 has a case, so any other position just resets paging and sends nothing.
        switch (position) {
            case 0:
                getDataFromNet(position, pageCount);
                break;
        }
    }

    private void getDataFromNet(final int position, final int pageCount) {
        // Position 0 maps to the "canUse" status; other positions keep the same default.
        String status = "canUse";
        switch (position) {
            case 0:
                status = "canUse";
                break;
            default:
                break;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        // Pages start at 1, matching the pageCount == 1 test in the handler; pageSize is sent as
        // the string "10".
        params.put("pageNumber", pageCount);
        params.put("pageSize", "10");
        XRequest request = new XRequest(this, "member/redPacket/list.jhtml",
                "GET", params);
        request.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                Log.d("Hsia", "onSuccess: " + result);
                try {
                    RedPackListEntity redPackListEntity = new Gson().fromJson(result, RedPackListEntity.class);
                    // Page 1 replaces the list and builds a new adapter; any other page appends.
                    // Example: a second page of 10 items grows data from 10 to 20 rows.
                    if (pageCount == 1) {
                        data = redPackListEntity.getData();
                        // An empty first page shows the placeholder with its no-data text instead
                        // of the list.
                        if (data.size() != 0) {
                            configView(position, data);
                            // The loading listener is attached after configView because each
                            // configView call creates a new XRecyclerView.
                            recyclerViewLoadMore(position);
                            xrecyclerviewRedPack.loadMoreComplete();
                        } else {
                            View defaultView = View.inflate(ShareRedPacketActivity.this, R.layout.fragment_default_page, null);

                            TextView tv_default = defaultView.findViewById(R.id.tv_default_miaoshu);
                            tv_default.setText("暂无数据");
                            defaultView.findViewById(R.id.iv_default_page).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the placeholder image repeats the request with this
                                    // callback's pageCount.
                                    getDataFromNet(0, pageCount);
                                }
                            });
                            mContent.removeAllViews();
                            mContent.addView(defaultView);
                        }
                    } else {
                        // New rows go into the list the adapter already holds, so this branch
                        // relies on an earlier page 1 having built the adapter.
                        List<RedPackListEntity.DataBean> nextData = redPackListEntity.getData();
                        data.addAll(data.size(), nextData);
                        // An empty later page only shows the no-more-data toast and stops the
                        // loading indicator.
                        if (nextData.size() == 0) {
                            Toast.makeText(ShareRedPacketActivity.this, "没有更多数据啦", Toast.LENGTH_SHORT).show();
                            xrecyclerviewRedPack.loadMoreComplete();
                        } else {
                            redPackRecyclerViewAdapter.notifyDataSetChanged();
                            recyclerViewLoadMore(position);
                            xrecyclerviewRedPack.loadMoreComplete();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // A body Gson cannot parse is handled like a failure: the retry page replaces
                    // the list and a server-data toast is shown.
                    e.printStackTrace();
                    View defaultView = View.inflate(ShareRedPacketActivity.this, R.layout.fragment_default_page, null);
                    defaultView.findViewById(R.id.iv_default_page).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getDataFromNet(0, pageCount);
                        }
                    });
                    Toast.makeText(activity, "服务器数据异常2", Toast.LENGTH_SHORT).show();
                    mContent.removeAllViews();
                    mContent.addView(defaultView);
                }

            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                Log.d("Hsis", "onFail: " + code);
                // A failed request replaces the list with the retry page, and tapping its image
                // resends the same page.
                View defaultView = View.inflate(ShareRedPacketActivity.this, R.layout.fragment_default_page, null);
                defaultView.findViewById(R.id.iv_default_page).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDataFromNet(0, pageCount);
                    }
                });
                Toast.makeText(activity, "数据请求失败", Toast.LENGTH_SHORT).show();
                mContent.removeAllViews();
                mContent.addView(defaultView);
            }
        });
        request.execute();
    }

    /**
     * Asks the server to remind about packet id; count is the days string chosen in the reminder
     * popup, and a failure is only logged.
     */
    private void sendTixing(int id, String count) {
        Log.e("Hsia", id + "..." + count);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("count", count);
        XRequest request = new XRequest(this, "member/redPacket/remind.jhtml",
                "POST", params);
        request.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                Log.e("Hsia", "onSuccess: " + result);
                showToast("已经帮您设置提醒");
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                Log.e("Hsia", "onFail: " + code);
            }
        });
        request.execute();
    }

    //设置 RecyclerView 适配器
    private void configView(int type, List<RedPackListEntity.DataBean> dataBeanList) {
        // A fresh list layout is inflated on every call and replaces whatever mContent showed,
        // including a retry page.
        View dataView = View.inflate(this, R.layout.fragmet_red_pack, null);

        xrecyclerviewRedPack = (XRecyclerView) dataView.findViewById(R.id.xrecyclerview_red_pack);
        mContent.removeAllViews();
        mContent.addView(dataView);

        // The adapter shares dataBeanList with the data field, which lets later pages be appended
        // in place.
        redPackRecyclerViewAdapter = new RedPackRecyclerViewAdapter(type, dataBeanList);
        xrecyclerviewRedPack.setAdapter(redPackRecyclerViewAdapter);
        xrecyclerviewRedPack.setLayoutManager(new LinearLayoutManager(this));
        xrecyclerviewRedPack.setItemAnimator(new DefaultItemAnimator());
    }

    //XRecyclerView 加载更多
    private void recyclerViewLoadMore(final int pos) {
        xrecyclerviewRedPack.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh ends immediately here; this listener sends no request.
                xrecyclerviewRedPack.setRefreshProgressStyle(1);
                xrecyclerviewRedPack.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Load-more only sets the indicator style and keeps loading enabled;
                // loadMoreComplete is called from the response handlers.
                xrecyclerviewRedPack.setLoadingMoreProgressStyle(25);
                xrecyclerviewRedPack.setLoadingMoreEnabled(true);
            }
        });
    }

    /**
     * Renders one row per DataBean; type is the list position passed to getDataFromNet and decides
     * which row actions stay enabled.
     */
    class RedPackRecyclerViewAdapter extends RecyclerView.Adapter {
        private final int type;
        private final List<RedPackListEntity.DataBean> dataBeanList;
        /**
         * Set in onCreateViewHolder and used for the colour lookups in onBindViewHolder.
         */
        private Context parentContext;

        public RedPackRecyclerViewAdapter(int type, List<RedPackListEntity.DataBean> dataBeanList) {
            this.type = type;
            this.dataBeanList = dataBeanList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            parentContext = parent.getContext();
            // Inflated without a parent, so layout attributes on the row's root element are not
            // applied.
            View view = View.inflate(parent.getContext(), R.layout.fragment_redpack_list_v2, null);
            return new RedPackVewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // position and id are captured by the click listeners below, and the listeners are set
            // again on every bind so a recycled row acts on its current item.
            final RedPackListEntity.DataBean dataBean = dataBeanList.get(position);
            final int id = dataBean.getId();
            final RedPackVewHolder viewHolder = ((RedPackVewHolder) holder);

            // 统计
            viewHolder.llDianpuhongbaoTongji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the statistics screen for this packet, passing its id as RED_PACK_ID.
                    Intent intent = new Intent(v.getContext(), RedPackTongjiActivity.class);
                    intent.putExtra("RED_PACK_ID", id);
                    v.getContext().startActivity(intent);
                }
            });

            //  分享
            viewHolder.btn_Share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns the packet id under "rp" with RESULT_OK and closes the list.
                    Intent intent = new Intent();

                    intent.putExtra("rp", id);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            // 停用
            viewHolder.llDianpuhongbaoTingyong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog receives the row position, but only a true answer from it stops
                    // the packet, using the adapter's type and this row's id.
                    DeleteDialogFragment deleteDialogFragment = DeleteDialogFragment.newInstance(false, position);
                    deleteDialogFragment.show(getFragmentManager(), "DeleteDialogFragment");
                    deleteDialogFragment.setEventListener(new DeleteDialogFragment.EventListener() {
                        @Override
                        public void onEvent(boolean type, int position) {
                            if (type) {
                                disableRedPack(RedPackRecyclerViewAdapter.this.type, id);
                            }
                        }
                    });
                }
            });

            //提醒
            viewHolder.llDianpuhongbaoShezhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the reminder popup at the bottom of the main_pop view and dims the
                    // window to half opacity; the dismiss listener restores full opacity.
                    redPop = new RedDownPopupWindow(ShareRedPacketActivity.this, position);
                    redPop.showAtLocation((View) findViewById(R.id.main_pop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    redPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                    redPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    //设置背景半透明
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                    //添加pop窗口关闭事件
                    redPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1f;
                            getWindow().setAttributes(lp);
                        }
                    });
                    redPop.setPopListener(new RedDownPopupWindow.PopListener() {
                        @Override
                        public void onPopEvent(String days, int types) {
                            // The chosen days string is sent as the reminder count for this row's
                            // packet id.
                            sendTixing(id, days);
                            Log.e("ShareRedPacketActivity", days + "..." + types);
                        }
                    });
                }
            });
            // Type 0, the "canUse" list, hides the state icon; types 1 to 3 disable the stop and
            // reminder areas and grey their text, and types 1 and 3 also set a state image.
            switch (type) {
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

            // A formatted string containing ".00" loses its last three characters: "12.00" becomes
            // "12" and shows as "¥12", while "12.50" is kept.
            String jiageString = Utils.doubleTo2Str(dataBeanList.get(position).getAmount());
            if (jiageString.contains(".00")) {
                jiageString = (String) jiageString.subSequence(0, jiageString.length() - 3);
            }
            viewHolder.tvDianpuhongbaoJine.setText("¥" + jiageString);
            viewHolder.tvDianpuhongbaoYiling.setText(dataBean.getReceiveCount() + "");
            viewHolder.tvDianpuhongbaoShengyu.setText(dataBean.getRestCount() + "");

            viewHolder.tvAddress.setText(dataBean.getTenantName());
            viewHolder.tvLocation.setText(dataBean.getAddress());

            // Formatting and then parsing both dates drops their milliseconds, so the difference
            // below is in whole seconds.
            DateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            String startTime = df.format(dataBean.getStartDate());
            String endTime = df.format(dataBean.getEndDate());


            Date d1 = null;
            try {
                d1 = df.parse(startTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Date d2 = null;
            try {
                d2 = df.parse(endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long diff = d2.getTime() - d1.getTime();
            // Integer division keeps only full days: a 36-hour span is 129600000 ms, which divides
            // by 86400000 to 1 and shows as "1天".
            long days = diff / (1000 * 60 * 60 * 24);
            viewHolder.tvDianpuhongbaoJieshuZuo.setText(days + "天");
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return dataBeanList == null ? 0 : dataBeanList.size();
        }

        /**
         * Its fields are filled by ButterKnife.bind in the constructor through the matching
         * ViewBinder, so every id must exist in fragment_redpack_list_v2.
         */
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
            @BindView(R.id.tv_store_address)
            TextView tvAddress;
            @BindView(R.id.tv_location)
            TextView tvLocation;
            @BindView(R.id.btn_share)
            TextView btn_Share;

            public RedPackVewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }

    /**
     * Posts the packet id, as a string, to the cancel endpoint; when the reply's message type is
     * "success", its content is shown as a toast.
     */
    private void disableRedPack(int type, int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", "" + id);
        XRequest request = new XRequest(this, "member/redPacket/cancelled.jhtml",
                "POST", params);
        request.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    JSONObject object = new JSONObject(result).getJSONObject("message");
                    String messageType = object.getString("type");
                    if ("success".equals(messageType)) {
                        showToast(object.getString("content"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The list is reloaded from page 1 after any successful reply, even when the
                // message could not be parsed; a failed request reloads nothing.
                getDataFromNet(0, 1);
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
            }
        });
        request.execute();
    }
}
