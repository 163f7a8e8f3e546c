/*
 * Shows a statistics list of red packets in one of four modes chosen from intent extras: packets
 * this user promoted, packets this user verified, a promotion list, or the claim details of one
 * packet. onCreate picks the mode, and initView sets the title and top-bar action and starts the
 * first request. Each request's callback either builds the list through configView or puts an
 * empty-state page into the content frame. Paged modes keep the current page in pageCount and the
 * rows in data; the list's refresh and load-more listener changes pageCount and repeats the
 * matching request, whose callback replaces or appends rows. The adapter draws used and unused
 * packets differently and can send a usage reminder, and the scan action leads through
 * onActivityResult to a verification request.
 */
package com.quavotro.assistant.activity.redEnvelope;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.ScanActivity;
import com.quavotro.assistant.dialog.MonthYearDayPicker;
import com.quavotro.assistant.dialog.RedLyDetailPopupWindow;
import com.quavotro.assistant.dialog.RedPacketShare;
import com.quavotro.assistant.model.HongbaoHexiaoEntity;
import com.quavotro.assistant.model.LingyongXiangqingEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.PermissionManager;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPackTongjiActivity extends BaseActivity {

    /**
     * Id of the red packet whose claims are listed, or -1 when the intent carries none; with -1,
     * getDataFromNet sends no id and the adapter shows the commission on used rows.
     */
    private int red_pack_id;
    /**
     * Popup offering the used and unused filters in the claim-details mode; a new one is built on
     * every tap of the more icon.
     */
    private RedLyDetailPopupWindow lypop;

    /**
     * Made visible and given a click listener only in the verified-packets mode.
     */
    @BindView(R.id.id_share)
    TextView share;//分享


    /**
     * Each of these extras holds its own key string when its mode is meant, and that value is also
     * the mode key passed to getDataFromNetYiTuiGuang and captured by the load-more listener.
     */
    private String yituiguang;

    private PermissionManager permissionManager;
    /**
     * Request code that ties the ScanActivity result to the verification branch in
     * onActivityResult.
     */
    private static final int SCAN = 10;

    private String yiheixiao;
    private String tuiguang;
    /**
     * Filter values for getDataFromNet: -1 sends no type parameter, 0 asks for unused claims and 1
     * for used claims.
     */
    private final int type = -1;
    private final int type_weishiyong = 0;
    private final int type_yishiyong = 1;
    /**
     * Mode key used by getTimedata, so that refresh and load-more on a date-filtered list call
     * getTimedata again instead of the unfiltered request.
     */
    private final String HEXIAO = "hexiao";
    /**
     * Created on the first calendar tap and reused after that.
     */
    private MonthYearDayPicker picker;
    /**
     * Start date for the filter. It is created afresh on every calendar tap and read by
     * getTimedata, which therefore must not run before the picker has been opened.
     */
    private Calendar calendar;

    /**
     * Rebuilt on each configView call. It holds the same list as the data field, so rows appended
     * to that list appear after notifyDataSetChanged.
     */
    private RedPackRecyclerViewAdapter redPackRecyclerViewAdapter;
    private RedPacketShare shareDlg;
    /**
     * Holds the last result of getDataFromNet.
     */
    private List<LingyongXiangqingEntity.DataBean> showData;
    //已推广和已核销RecyclerView的数据源
    private List<LingyongXiangqingEntity.DataBean> data;
    /**
     * Page being requested, starting at 1; onLoadMore raises it, a refresh or a new date resets it
     * to 1, and a failed later page rolls it back by one.
     */
    private int pageCount = 1;
    /**
     * Replaced by configView each time the list is rebuilt, so listeners and loadMoreComplete
     * calls act on the newest instance.
     */
    private XRecyclerView xrecyclerviewKly;

    @BindView(R.id.fl_tongji_content)
    FrameLayout flTongjiContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_red_pack_tongji);
        //页面跳转过来标题类型
        Intent intent = getIntent();
        red_pack_id = intent.getIntExtra("RED_PACK_ID", -1);
        yituiguang = intent.getStringExtra("YITUIGUANG");
        yiheixiao = intent.getStringExtra("YIHEIXIAO");
        tuiguang = intent.getStringExtra("TG");
        setTitleStr("统计列表");
        // The first extra that equals its own key chooses the mode, checked in this order; if none
        // matches, the empty key falls through to the claim-details default of initView.
        if ("YITUIGUANG".equals(yituiguang)) {
            initView(yituiguang);
        } else if ("YIHEIXIAO".equals(yiheixiao)) {
            initView(yiheixiao);
        } else if ("TG".equals(tuiguang)) {
            initView(tuiguang);
        } else {
            initView("");
        }
        // Created after initView, which is fine because it is only used from the share click
        // listener, and that listener runs later.
        shareDlg = new RedPacketShare();
    }

    /**
     * 请求数据
     * @param setType
     */
    private void getDataFromNet(int setType) {
        // Builds the query with the packet id only when one was passed, and with a type only for 0
        // or 1, so the first call with -1 asks for all claims.
        Map<String, Object> params = new HashMap<>();
        if (red_pack_id != -1) {
            params.put("id", red_pack_id);
        }
        if (setType == type_weishiyong) {
            params.put("type", type_weishiyong);
        } else if (setType == type_yishiyong) {
            params.put("type", type_yishiyong);
        }
        // This mode has no paging: every response replaces the content frame with either a fresh
        // list or the empty-state page.
        new XRequest(RedPackTongjiActivity.this, "member/redPacket/receive/list.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    LingyongXiangqingEntity lingyongXiangqingEntity = new Gson().fromJson(result, LingyongXiangqingEntity.class);
                    List<LingyongXiangqingEntity.DataBean> data = lingyongXiangqingEntity.getData();
                    // Kept even when empty.
                    showData = data;
                    if (data.size() != 0) {
                        configView(data);
                    } else {
                        //默认页面
                        View view = View.inflate(RedPackTongjiActivity.this, R.layout.fragment_default_page, null);
                        TextView textView = (TextView) view.findViewById(R.id.tv_default_miaoshu);
                        textView.setText("暂无领用详情");
                        flTongjiContent.removeAllViews();
                        flTongjiContent.addView(view);
                    }
                } catch (JsonSyntaxException e) {
                    View view = View.inflate(RedPackTongjiActivity.this, R.layout.fragment_default_page, null);
                    TextView textView = (TextView) view.findViewById(R.id.tv_default_miaoshu);

                    textView.setText("暂无领用详情");
                    flTongjiContent.removeAllViews();
                    flTongjiContent.addView(view);
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(BaseActivity activity, int code) {
                //默认页面
                View view = View.inflate(RedPackTongjiActivity.this, R.layout.fragment_default_page, null);
                ImageView imageView = (ImageView)view. findViewById(R.id.iv_default_page);
                TextView textView = (TextView) view.findViewById(R.id.tv_default_miaoshu);
                // Tapping the image only shows a toast; it does not send the request again.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showToast("重新请求网络2");
                    }
                });
                textView.setText("暂无领用详情");
                Toast.makeText(activity, "服务器数据异常2", Toast.LENGTH_SHORT).show();
                flTongjiContent.removeAllViews();
                flTongjiContent.addView(view);
            }
        }).execute();
    }
    //页面填充
    private void configView(List<LingyongXiangqingEntity.DataBean> data) {
        // Inflates a new list layout on every call and swaps it in, dropping any earlier list view
        // and its listeners.
        View view = View.inflate(this, R.layout.fragmet_red_pack, null);
        xrecyclerviewKly = (XRecyclerView) view.findViewById(R.id.xrecyclerview_red_pack);
        flTongjiContent.removeAllViews();
        flTongjiContent.addView(view);
        xrecyclerviewKly.setLayoutManager(new LinearLayoutManager(RedPackTongjiActivity.this));
        // The adapter keeps the given list itself, not a copy made here.
        redPackRecyclerViewAdapter = new RedPackRecyclerViewAdapter(data);
        xrecyclerviewKly.setAdapter(redPackRecyclerViewAdapter);
        xrecyclerviewKly.setItemAnimator(new DefaultItemAnimator());
    }
    private void initView(String pageType) {
        // Sets the title and top-bar action for the mode and sends its first request, while
        // pageCount is still 1.
        switch (pageType) {
            case "YITUIGUANG":
                setTitleStr("我推广的红包");
                setMIvState(R.mipmap.icon_syshx, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The scanner starts only after the camera permission is granted; a
                        // refusal does nothing.
                        permissionManager = new PermissionManager(RedPackTongjiActivity.this, Manifest.permission.CAMERA, "摄像头", new PermissionManager.OnPermissionListener() {
                            @Override
                            public void onAccept() {
                                //跳转到二维码
                                Intent intent = new Intent(RedPackTongjiActivity.this, ScanActivity.class);
                                startActivityForResult(intent, SCAN);
                            }
                            @Override
                            public void onRefuse() {
                            }
                        });
                    }
                });
                //请求网络数据
                getDataFromNetYiTuiGuang(yituiguang, pageCount);
                break;
            case "YIHEIXIAO":
                setTitleStr("我核销的红包");
                share.setVisibility(View.VISIBLE);
                setMIvState(R.drawable.rili, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        calendar = Calendar.getInstance();
                        if (picker == null) {
                            picker = new MonthYearDayPicker();
                            picker.setListener(new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth0) {
                                    calendar.set(Calendar.YEAR, year);
                                    calendar.set(Calendar.MONTH, monthOfYear);
                                    calendar.set(Calendar.DATE, dayOfMonth0);
                                    pageCount = 1;
                                    //请求网络数据
                                    getTimedata();
                                }
                            });
                        }
                        // Because calendar was just recreated, the picker always opens on the
                        // current time, not on the last date picked.
                        picker.show(getSupportFragmentManager(), "taskDate", calendar.getTimeInMillis());
                    }
                });
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share dialog is shown from the verified-packets mode only.
                        shareDlg.showDialog(((RedPackTongjiActivity) mContext).getSupportFragmentManager());
                    }
                });

                getDataFromNetYiTuiGuang(yiheixiao, pageCount);
                break;
            case "TG":
                setTitleStr("推广红包");
                setMTvState("我要推广", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the page for promoting a red packet.
                        Intent intent = new Intent(RedPackTongjiActivity.this, RedTuiGuangActivity.class);
                        startActivity(intent);
                    }
                });
                //请求网络数据
                getDataFromNetYiTuiGuang(tuiguang, pageCount);
                break;
            default:
                setTitleStr("领用详情");
                //设置更多按钮布局
                setMIvState(R.mipmap.gengduo, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The window is dimmed to half alpha while the popup is open, and the
                        // dismiss listener restores full alpha.
                        lypop = new RedLyDetailPopupWindow(RedPackTongjiActivity.this);
                        lypop.showAsDropDown(mIvState);
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 0.5f;
                        getWindow().setAttributes(lp);
                        lypop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                lp.alpha = 1.0f;
                                getWindow().setAttributes(lp);
                            }
                        });
                        lypop.setDetailListener(new RedLyDetailPopupWindow.DetailListener() {
                            @Override
                            public void onPopDetail(String s) {
                                Log.e("RedPackTongjiActivity", s);
                                // Any choice other than 已使用 requests unused claims.
                                if (s.equals("已使用")) {
                                    //请求网络数据，设置已使用状态
                                    getDataFromNet(type_yishiyong);
                                } else {
                                    //请求网络数据，设置未使用状态
                                    getDataFromNet(type_weishiyong);
                                }
                            }
                        });
                    }
                });
                //请求网络数据
                getDataFromNet(type);
                break;
        }
    }

    /**
     * 点击请求发送提醒
     *
     * @param id
     */
    private void sendTixing(String id) {
        // Posts the reminder for one claim id and shows the server's message.content as a toast; a
        // body without that field is only logged.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        new XRequest(RedPackTongjiActivity.this, "member/redPacket/remind/users.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject message = jsonObject.getJSONObject("message");
                    String content = message.getString("content");
                    showToast(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("服务器异常");
            }
        }).execute();

    }

    /**
     * 请求网络数据 ， 展示页面(核销红包和推广红包)
     *
     * @param type      type是判断状态码，不同内容显示不同的页面
     * @param pageCount 是判断是第几页
     */
    private void getDataFromNetYiTuiGuang(String type, int pageCount) {
        Map<String, Object> params = new HashMap<>();
        // The mode key sets the server type: 0 for the promoted and promotion lists, 1 for the
        // verified list; any other key sends no type.
        if (type.equals(yituiguang) || type.equals(tuiguang)) {
            params.put("type", "0");
        } else if (type.equals(yiheixiao)) {
            params.put("type", "1");
        }
        // Ten rows per page, with the page number taken from the argument.
        params.put("pageNumber", pageCount);
        params.put("pageSize", "10");
        new XRequest(this, "member/redPacket/extension/bouns/type.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                LingyongXiangqingEntity lingyongXiangqingEntity = new Gson().fromJson(result, LingyongXiangqingEntity.class);
                // The argument, not the field, decides whether this is the first page, so later
                // changes to pageCount cannot turn this response into an append.
                if (pageCount == 1) {
                    data = lingyongXiangqingEntity.getData();
                    if (data.size() != 0) {
                        //设置适配器
                        configView(data);
                        // configView has just replaced the list view, so the refresh and load-more
                        // listener must be registered on the new one.
                        recyclerViewLoadMore(type);
                        xrecyclerviewKly.loadMoreComplete();
                    } else {//默认页面
                        // An empty first page replaces the list with the empty-state page.
                        View view = View.inflate(RedPackTongjiActivity.this, R.layout.fragment_default_page, null);
                        TextView textView = (TextView) view.findViewById(R.id.tv_default_miaoshu);
                        textView.setText("暂无领用详情");
                        flTongjiContent.removeAllViews();
                        flTongjiContent.addView(view);
                    }
                } else {
                    List<LingyongXiangqingEntity.DataBean> nextData = lingyongXiangqingEntity.getData();
                    // Appends to the list the adapter holds; for example, if page 1 gave 10 rows
                    // and page 2 gives 10, the adapter shows 20.
                    data.addAll(data.size(), nextData);
                    // After an empty later page pageCount stays raised, so the next load-more asks
                    // for the page after it.
                    if (nextData.size() == 0) {
                        Toast.makeText(RedPackTongjiActivity.this, "没有更多数据啦", Toast.LENGTH_SHORT).show();
                        xrecyclerviewKly.loadMoreComplete();
                    } else {
                        redPackRecyclerViewAdapter.notifyDataSetChanged();
                        recyclerViewLoadMore(type);
                        xrecyclerviewKly.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                // Undoes the increment made by onLoadMore; for example, a failed page 3 sets
                // pageCount back to 2. A failed first page shows nothing and leaves the current
                // view as it was.
                if (pageCount != 1) {
                    RedPackTongjiActivity.this.pageCount = pageCount - 1;
                    xrecyclerviewKly.loadMoreComplete();
                    showToast("服务器异常");
                }
            }
        }).execute();
    }

    private void recyclerViewLoadMore(final String type) {
        // Replaces any earlier listener; the mode key captured here decides which request refresh
        // and load-more repeat.
        xrecyclerviewKly.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                xrecyclerviewKly.setRefreshProgressStyle(1); // 设置刷新样式
                // A refresh always starts again from page 1.
                pageCount = 1;
                if (type.equals(yituiguang)) {
                    //请求加载网络数据
                    getDataFromNetYiTuiGuang(yituiguang, pageCount);
                } else if (type.equals(yiheixiao)) {
                    //请求加载网络数据
                    getDataFromNetYiTuiGuang(yiheixiao, pageCount);
                } else if (type.equals(HEXIAO)) {
                    getTimedata();
                } else if (type.equals(tuiguang)) {
                    getDataFromNetYiTuiGuang(tuiguang, pageCount);
                }
                // refreshComplete is called right after the request is sent, before its response
                // arrives.
                xrecyclerviewKly.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                xrecyclerviewKly.setLoadingMoreProgressStyle(25); // 设置加载更多的样式
                xrecyclerviewKly.setLoadingMoreEnabled(true);// 启用加载更多功能
                // Raised before the request is sent: getDataFromNetYiTuiGuang receives the new
                // value, while getTimedata reads it from the field.
                pageCount++;
                if (type.equals(yituiguang)) {
                    //请求加载网络数据
                    getDataFromNetYiTuiGuang(yituiguang, pageCount);
                } else if (type.equals(yiheixiao)) {
                    //请求加载网络数据
                    getDataFromNetYiTuiGuang(yiheixiao, pageCount);
                } else if (type.equals(HEXIAO)) {
                    getTimedata();
                }
                if (type.equals(tuiguang)) {
                    //请求加载网络数据
                    getDataFromNetYiTuiGuang(tuiguang, pageCount);
                }

            }
        });
    }

    /**
     * activityResult获取二维码
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCAN:
                // Only a successful scan is verified; a cancelled scan does nothing.
                if (resultCode == RESULT_OK) {
                    String qrcode = data.getStringExtra("code");
                    String url = "member/redPacket/verification.jhtml";
                    String request = "GET";
                    Map<String, Object> params = new HashMap<>();
                    params.put("code", qrcode);
                    // Sends the scanned code to the server. The raw response and the code go on to
                    // HongbaoHexiaoActivity only when message.type is success.
                    new XRequest(RedPackTongjiActivity.this, url, request, params).setOnRequestListener(new HttpRequest.OnRequestListener() {
                        @Override
                        public void onSuccess(BaseActivity activity, String result) {
                            try {
                                // An unparseable body is reported as a data error; a transport
                                // failure lands in onFail.
                                HongbaoHexiaoEntity hongbaoHexiaoEntity = new Gson().fromJson(result, HongbaoHexiaoEntity.class);
                                String type = hongbaoHexiaoEntity.getMessage().getType();
                                if ("success".equals(type)) {
                                    //验证有效二维码
                                    Intent intent = new Intent(RedPackTongjiActivity.this, HongbaoHexiaoActivity.class);
                                    intent.putExtra("data", result);
                                    intent.putExtra("code", qrcode);
                                    startActivity(intent);
                                } else {
                                    showToast("二维码无效");
                                }
                            } catch (JsonSyntaxException e) {
                                showToast("服务器数据异常");
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFail(BaseActivity activity, int code) {
                            showToast("数据解析异常");
                        }
                    }).execute();
                }
                break;
        }

    }

    public void getTimedata() {
        // Uses the same endpoint and type 1 as the verified list, narrowed by begin_date, which
        // holds the picked date in epoch milliseconds.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "1");
        params.put("pageNumber", pageCount);
        params.put("pageSize", "10");
        params.put("begin_date", calendar.getTimeInMillis());

        new XRequest(RedPackTongjiActivity.this, "member/redPacket/extension/bouns/type.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                // A null body is ignored and the current view stays.
                if (result != null) {
                    LingyongXiangqingEntity lingyongXiangqingEntity = new Gson().fromJson(result, LingyongXiangqingEntity.class);
                    List<LingyongXiangqingEntity.DataBean> data = lingyongXiangqingEntity.getData();
                    // Page 1 with rows rebuilds the list, and an empty page 1 leaves the current
                    // view. Any later page is appended to the shown list.
                    if (pageCount == 1) {
                        if (data.size() > 0) {
                            RedPackTongjiActivity.this.data = data;
                            configView(data);
                            // Registers load-more with the HEXIAO key so that further pages keep
                            // the date filter.
                            recyclerViewLoadMore(HEXIAO);
                        }
                    } else {
                        // Appending needs data to be set already, by an earlier first page from
                        // either this method or getDataFromNetYiTuiGuang.
                        RedPackTongjiActivity.this.data.addAll(data);
                        redPackRecyclerViewAdapter.notifyDataSetChanged();
                        recyclerViewLoadMore(HEXIAO);
                        xrecyclerviewKly.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("数据解析异常");
            }
        }).execute();
    }

    /**
     * Draws claim rows from the list it is given, using one row layout for every item.
     */
    class RedPackRecyclerViewAdapter extends RecyclerView.Adapter {

        private final List<LingyongXiangqingEntity.DataBean> data;
        /**
         * Taken from the parent when holders are created, and used while binding for image loading
         * and colors.
         */
        private Context context;

        public RedPackRecyclerViewAdapter(List<LingyongXiangqingEntity.DataBean> data) {
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            context = parent.getContext();
            View view = View.inflate(parent.getContext(), R.layout.fragment_redpack_tongji, null);
            return new RedPackVewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            RedPackVewHolder viewHolder = (RedPackVewHolder) holder;

            LingyongXiangqingEntity.DataBean dataBean = data.get(position);
            //推送人头像、门店、姓名，红包金额，领取时间，核销人员，核销时间，核销门店
            final String photoUrl = dataBean.getMemberThumbnail();
            // A missing thumbnail falls back to the default store logo.
            if (!TextUtils.isEmpty(photoUrl)) {
                Utils.loadImage(context, photoUrl, viewHolder.ciTongjiPhoto);
            } else {
                Glide.with(context).load(R.mipmap.default_store_logo).into(viewHolder.ciTongjiPhoto);
            }
            viewHolder.tvTongjiStore.setText(dataBean.getMemberName());
            final String jine = "" + dataBean.getAmount();
            // Orange is set again on every bind because a recycled holder may still show the grey
            // color of a used row.
            viewHolder.tvTongjiMoney.setTextColor(ContextCompat.getColor(context, R.color.orange));
            viewHolder.tvTongjiYuan.setTextColor(ContextCompat.getColor(context, R.color.orange));
            viewHolder.tvTongjiMoney.setText(jine);
            viewHolder.tvTongjiName.setText(dataBean.getGuideMemberName());

            // Both timestamps are treated as epoch milliseconds and shown as year.month.day
            // hour:minute:second in the device time zone.
            final DateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            final String shijianDown = df.format(Long.valueOf(dataBean.getOperateDate()));
            final String shijianUp = df.format(Long.valueOf(dataBean.getReceiveDate()));

            viewHolder.tvTongjiShijianUp.setText(shijianUp);
            viewHolder.tvTongjiGoodName.setText(dataBean.getTenantName());
            // The state text is made visible and its click listener cleared first, because a
            // recycled holder may still be hidden or carry a reminder listener from an earlier
            // row.
            viewHolder.tvTongjiState.setVisibility(View.VISIBLE);
            viewHolder.tvTongjiState.setOnClickListener(null);
            boolean used = dataBean.isUsed();
            if (used) {  //已使用的显示核销人员和核销时间
                viewHolder.tvTongjiRenyuan.setVisibility(View.VISIBLE);
                viewHolder.tvTongjiRiqi.setVisibility(View.VISIBLE);
                viewHolder.tvTongjiHexiao.setVisibility(View.VISIBLE);
                viewHolder.tvTongjiRenyuan.setText(dataBean.getOperateMemberName());
                viewHolder.tvTongjiRiqi.setText(shijianDown);
                viewHolder.tvTongjiMoney.setTextColor(ContextCompat.getColor(context, R.color.text_light));
                viewHolder.tvTongjiYuan.setTextColor(ContextCompat.getColor(context, R.color.text_light));
                // Without a packet id, a used row shows the commission with an icon; with an id,
                // the state text is hidden.
                if (RedPackTongjiActivity.this.red_pack_id == -1) {//推广红包的页面,已使用的
                    viewHolder.tvTongjiState.setText("¥" + dataBean.getCommission());
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_fenrun);
                    // setCompoundDrawables needs bounds, so they are set to the drawable's own
                    // minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    viewHolder.tvTongjiState.setCompoundDrawables(drawable, null, null, null);
                    viewHolder.tvTongjiState.setTextColor(ContextCompat.getColor(context, R.color.orange));
                } else {//不是推广红包的页面,已使用的
                    viewHolder.tvTongjiState.setVisibility(View.GONE);
                }
            } else {                 //未使用的三项空着显示提醒使用
                viewHolder.tvTongjiState.setTextColor(ContextCompat.getColor(context, R.color.pick_red_tongji_state));
                // INVISIBLE keeps the layout space of these fields, whereas GONE would remove it.
                viewHolder.tvTongjiRenyuan.setVisibility(View.INVISIBLE);
                viewHolder.tvTongjiRiqi.setVisibility(View.INVISIBLE);
                viewHolder.tvTongjiHexiao.setVisibility(View.INVISIBLE);
                viewHolder.tvTongjiState.setText("提醒使用");
                // The id is captured for each row so that the listener sends the reminder for this
                // row's claim.
                final int id = dataBean.getId();
                viewHolder.tvTongjiState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendTixing("" + id);
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // A null list counts as no rows.
            return data == null ? 0 : data.size();
        }

        class RedPackVewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.ci_tongji_photo)
            CircleImageView ciTongjiPhoto;
            @BindView(R.id.tv_tongji_store)
            TextView tvTongjiStore;
            @BindView(R.id.tv_tongji_name)
            TextView tvTongjiName;
            @BindView(R.id.tv_tongji_money)
            TextView tvTongjiMoney;
            @BindView(R.id.tv_tongji_yuan)
            TextView tvTongjiYuan;
            @BindView(R.id.tv_tongji_renyuan)
            TextView tvTongjiRenyuan;
            @BindView(R.id.tv_tongji_riqi)
            TextView tvTongjiRiqi;
            @BindView(R.id.tv_tongji_hexiao)
            TextView tvTongjiHexiao;
            @BindView(R.id.tv_tongji_shijian_up)
            TextView tvTongjiShijianUp;
            @BindView(R.id.tv_tongji_good_name)
            TextView tvTongjiGoodName;
            @BindView(R.id.tv_tongji_state)
            TextView tvTongjiState;
            @BindView(R.id.ll_tongji_up)
            LinearLayout llTongjiUp;

            public RedPackVewHolder(View itemView) {
                super(itemView);
                // Binds the annotated views of this row's layout to the holder fields.
                ButterKnife.bind(this, itemView);
            }

        }
    }
}
