/*
 * Shows one order fetched by id and lets the user act on it according to its status. onCreate
 * reads the id, type and saomiao_type extras, then getData requests the order, parses it with Gson
 * into entity and fills the views. selectBtnBg relabels the two action buttons from the status
 * key, which onClick later reads to choose confirm, ship, pick-up verification, price edit, cancel
 * or return handling. Each action posts to the server and, on a success message, either reloads
 * through getData or finishes with result 1. Popups dim the window to half alpha and restore it on
 * dismiss.
 */
package com.quavotro.assistant.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.quavotro.assistant.R;
import com.quavotro.assistant.adapter.OrderDetailItemAdapter;
import com.quavotro.assistant.adapter.OrderDetailItemTipsAdapter;
import com.quavotro.assistant.dialog.CustomDialog;
import com.quavotro.assistant.dialog.TDialog;
import com.quavotro.assistant.model.EventOrderQrDelivery;
import com.quavotro.assistant.model.OrderDetailEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.CustomListView;
import com.quavotro.assistant.view.OrderDaoDianPopWindow;
import com.quavotro.assistant.view.OrderEditPriceDialogFragment;
import com.quavotro.assistant.view.OrderHexiaoPopWindow;
import com.quavotro.assistant.view.OrderTongChengDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener: initEvent registers it on the action views and the back
 * button, and onClick dispatches on the view id.
 */
public class OrderDetailActivity extends BaseActivity implements  View.OnClickListener{

    @BindView(R.id.order_detail_item_list)
    CustomListView orderDetailItemList;
    @BindView(R.id.order_detail_tel)
    TextView orderDetailTel;
    @BindView(R.id.order_detail_address_tv)
    TextView orderDetailAddressTv;
    @BindView(R.id.order_detail_connect_tv)
    TextView orderDetailConnectTv;
    @BindView(R.id.order_detail_sn_tv)
    TextView orderDetailSnTv;
    @BindView(R.id.order_detail_state_tv)
    TextView orderDetailStateTv;
    @BindView(R.id.order_detail_get_time_tv)
    TextView orderDetailGetTimeTv;
    @BindView(R.id.order_detail_do_time_tv)
    TextView orderDetailDoTimeTv;
    @BindView(R.id.order_detail_do_time_ll)
    LinearLayout orderDetailDoTimeLl;
    @BindView(R.id.order_detail_style_tv)
    TextView orderDetailStyleTv;
    @BindView(R.id.order_detail_type_tv)
    TextView orderDetailTypeTv;
    @BindView(R.id.order_detail_name_tv)
    TextView orderDetailNameTv;
    @BindView(R.id.order_detail_buy_ly_tv)
    TextView orderDetailBuyLyTv;
    @BindView(R.id.order_detail_money_tv)
    TextView orderDetailMoneyTv;
    @BindView(R.id.order_detail_send_money_tv)
    TextView orderDetailSendMoneyTv;
    @BindView(R.id.order_detail_sum_tv)
    TextView orderDetailSumTv;
    @BindView(R.id.order_detail_ok_tv)
    TextView orderDetailOkTv;
    @BindView(R.id.order_detail_cancle_tv)
    TextView orderDetailCancleTv;
    @BindView(R.id.order_detail_ps_type_tv)
    TextView orderDetailPsTypeTv;

    /**
     * Taken once in initView; showListPop shifts its day by the chosen offset to build a start
     * time and shifts it back afterwards, so the base day stays the one of that first call.
     */
    private Calendar calendar;

    /**
     * Recreated on each showListPop call; the popup's listener reads this field to dismiss the
     * current popup.
     */
    private OrderDaoDianPopWindow popWindowOne;
    /**
     * Set in showhexiaoPop and dismissed from the hexiao response, so hexiao has to run only after
     * this popup has been shown.
     */
    private OrderHexiaoPopWindow hexiaoPopWindow;

    /**
     * initView reads the extras before getData is issued, so the request carries the id; initEvent
     * then attaches listeners to views that must already be bound.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_order_detail);
        // Static pointer to the latest created detail screen; onDestroy clears it only while it
        // still refers to this instance.
        instance = this;
        initView();
        initEvent();
    }

    private void initEvent() {
        orderDetailConnectTv.setOnClickListener(this);
        orderDetailOkTv.setOnClickListener(this);
        orderDetailCancleTv.setOnClickListener(this);
        orderBtnSecondLl.setOnClickListener(this);
        // mIbFinish comes from the base class; its id is handled in onClick as the header back
        // button.
        mIbFinish.setOnClickListener(this);
    }

    private void initView() {
        setTitleStr("订单详情");
        if (getIntent() != null) {
            // The -1 defaults apply when an extra is absent; saomiao_type staying -1 selects the
            // shipping flow over the pick-up code flow in selectBtnBg and onClick.
            type = getIntent().getIntExtra("type",-1);
            id = getIntent().getStringExtra("id");
            saomiao_type = getIntent().getIntExtra("saomiao_type",-1);
        }

        calendar = Calendar.getInstance();
        getData();
    }

    /**
     * Sets a ListView's height to the sum of its rows. Each row is built from the adapter and
     * measured with zero specs, which Android reads as unspecified, so every row reports its
     * natural height. Example: three rows of 40 px with a 2 px divider give 120 + 2 * 2 = 124 px.
     * The method is static and synchronized on the class.
     */
    public synchronized static void setListViewHeightBasedOnChildren(
            ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            // Passing null as the convert view makes the adapter build a fresh row for each
            // position, so no row is reused while measuring.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count - 1 of them.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    private OrderDetailItemAdapter adapter1;
    private OrderDetailItemTipsAdapter adapter2;

    @BindView(R.id.order_btn_ll)
    LinearLayout orderBtnLl;
    @BindView(R.id.order_btn_second_ll)
    LinearLayout orderBtnSecondLl;
    @BindView(R.id.order_detail_kd_tv)
    TextView orderDetailKdTv;
    @BindView(R.id.activity_order_detail)
    LinearLayout activityOrderDetail;
    @BindView(R.id.order_detail_buy_ly_ll)
    LinearLayout orderMemoLl;
    @BindView(R.id.order_item_zhe_ll)
    LinearLayout orderItemZheLl;
    @BindView(R.id.order_item_xiao_ll)
    LinearLayout orderItemXiaoLl;
    @BindView(R.id.order_item_quan_ll)
    LinearLayout orderItemQuanLl;
    @BindView(R.id.order_item_zhe)
    TextView orderItemZhe;
    @BindView(R.id.order_item_xiao)
    TextView orderItemXiao;
    @BindView(R.id.order_item_quan)
    TextView orderItemQuan;
    @BindView(R.id.zhezhao)
    RelativeLayout zhezhao;
    @BindView(R.id.order_detail_kd_ll)
    LinearLayout orderDetailKdLl;
    @BindView(R.id.order_detail_ps_type_ll)
    LinearLayout orderDetailPsTypeLl;
    /**
     * Turns the server status key into button labels and visibility. Unknown keys hide the main
     * row. Only the sign case shows the second row and no case hides it, so it stays as the layout
     * or an earlier call left it.
     */
    private void selectBtnBg(String type) {
        switch (type) {
            case "waitPay":
                orderDetailOkTv.setText("改价");
                orderDetailCancleTv.setText("取消订单");
                orderBtnLl.setVisibility(View.VISIBLE);
                break;
            case "unconfirmed":
                orderDetailOkTv.setText("确认订单");
                orderDetailCancleTv.setText("取消订单");
                orderBtnLl.setVisibility(View.VISIBLE);
                break;
            case "waitShipping":
                // Opened without saomiao_type, a waitShipping order offers shipping; with it, the
                // same button starts pick-up code verification instead, matching the branch in
                // onClick.
                if (saomiao_type == -1) {
                    orderDetailOkTv.setText("确认发货");
                    orderDetailCancleTv.setText("取消订单");
                } else {
                    orderDetailOkTv.setText("核销提货码");
                    orderDetailCancleTv.setText("取消订单");
                }

                orderBtnLl.setVisibility(View.VISIBLE);
                break;
            case "waitReturn":
                orderDetailOkTv.setText("同意退货");
                orderDetailCancleTv.setText("拒绝退货");
                orderBtnLl.setVisibility(View.VISIBLE);
                break;
            case "sign":
                orderBtnLl.setVisibility(View.GONE);
                orderBtnSecondLl.setVisibility(View.VISIBLE);
                break;
            default:
                orderBtnLl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Last parsed response; replaced on each getData success and read by hexiao, showTypeDialog
     * and the shipping branch of onClick.
     */
    private OrderDetailEntity entity;
    private int type;
    private String id;
    /**
     * The sentinel -1 means the extra was not supplied; any other value routes waitShipping orders
     * to showhexiaoPop.
     */
    private int saomiao_type;
    /**
     * Delivery date and centre are copied from the response for the two popups; order_type is the
     * status key that selectBtnBg and onClick switch on, and it is null until the first load
     * succeeds.
     */
    private long deliveryData;
    private String order_type;
    private String deliveryCenter;


    public static OrderDetailActivity instance = null;

    /**
     * Loads the order by id and refreshes every view from it. It runs at creation and again after
     * a confirm, a price change or a pick-up verification succeeds, so each step must tolerate
     * running on views that are already filled.
     */
    private void getData() {
        Map<String,Object> params = new HashMap<>();
        params.put("id",id);
        new XRequest(this, "member/order/view.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                // Any exception, such as a missing nested object, stops filling at that point.
                // Views set before it keep their values, the overlay is hidden and a failure
                // toast is shown.
                try {
                    // The overlay is shown before parsing and hidden once the status has been
                    // read; if parsing throws first, the catch hides it.
                    zhezhao.setVisibility(View.VISIBLE);
                    entity = new Gson().fromJson(result,OrderDetailEntity.class);
                    // Kept for the shipping screen, which receives it as its id extra.
                    QrDeliveryId = entity.getData().getId();
                    order_type = entity.getData().getFinalOrderStatus().getStatus();

                    selectBtnBg(order_type);
                    deliveryCenter = entity.getData().getDeliveryCenter();
                    deliveryData = entity.getData().getDeliveryDate();
                    zhezhao.setVisibility(View.GONE);
                    List<OrderDetailEntity.DataBean.OrderItemsBean> list = entity.getData().getOrderItems();
                    // The adapter also receives the status description, so item rows can depend on
                    // the order state.
                    adapter1 = new OrderDetailItemAdapter(OrderDetailActivity.this,list,entity.getData().getFinalOrderStatus().getDesc());
                    orderDetailItemList.setAdapter(adapter1);
                    // The footer is added only for more than three items, and only once: the
                    // footer count check stops repeated loads from stacking footers on the same
                    // list.
                    if (entity.getData().getOrderItems().size() > 3 && orderDetailItemList.getFooterViewsCount() == 0) {
                        View view = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.listview_item_last,null);
                        orderDetailItemList.addFooterView(view);
                    }
                    orderDetailSnTv.setText(entity.getData().getSn());
                    orderDetailNameTv.setText("收货人: " + entity.getData().getReceiverModel().getConsignee());
                    orderDetailTel.setText(entity.getData().getReceiverModel().getPhone());
                    // Pick-up orders, whose method key is F2F, show the store name under one
                    // label; all others, including a missing shipping method, show the receiver
                    // address under another. An empty value keeps the label with nothing after it.
                    if (entity.getData().getShippingMethod() != null && "F2F".equals(entity.getData().getShippingMethod().getMethod())) {
                        if (TextUtils.isEmpty(entity.getData().getDeliveryCenter())) {
                            orderDetailAddressTv.setText("提货门店: ");
                        } else {
                            orderDetailAddressTv.setText("提货门店: " + entity.getData().getDeliveryCenter());
                        }
                    } else {
                        if (TextUtils.isEmpty(entity.getData().getReceiverModel().getAddress())) {
                            orderDetailAddressTv.setText("收货地址: ");
                        } else {
                            orderDetailAddressTv.setText("收货地址: " + entity.getData().getReceiverModel().getAddress());
                        }
                    }

                    // A null shipping method leaves this row untouched; an empty method name hides
                    // it.
                    if (entity.getData().getShippingMethod() != null) {
                        if (TextUtils.isEmpty(entity.getData().getShippingMethod().getName())) {
                            orderDetailPsTypeLl.setVisibility(View.GONE);
                        } else {
                            orderDetailPsTypeTv.setText(entity.getData().getShippingMethod().getName());
                        }
                    }

                    // Four cases on carrier name and tracking number: both empty hides the row,
                    // one present shows just that one, and both show them together, so name X with
                    // number 123 gives "X  (123)".
                    if (TextUtils.isEmpty(entity.getData().getTrackingNo()) && TextUtils.isEmpty(entity.getData().getDeliveryCorpName())) {
                        orderDetailKdLl.setVisibility(View.GONE);
                    } else if (TextUtils.isEmpty(entity.getData().getTrackingNo()) && !TextUtils.isEmpty(entity.getData().getDeliveryCorpName())) {
                        orderDetailKdTv.setText(entity.getData().getDeliveryCorpName());
                    } else if (!TextUtils.isEmpty(entity.getData().getTrackingNo()) && TextUtils.isEmpty(entity.getData().getDeliveryCorpName())) {
                        orderDetailKdTv.setText(entity.getData().getTrackingNo());
                    } else if (!TextUtils.isEmpty(entity.getData().getTrackingNo()) && !TextUtils.isEmpty(entity.getData().getDeliveryCorpName())) {
                        orderDetailKdTv.setText(entity.getData().getDeliveryCorpName() + "  (" + entity.getData().getTrackingNo() + ")");
                    }
                    orderDetailStateTv.setText(entity.getData().getDescModel().getDesc());
                    orderDetailStyleTv.setText(entity.getData().getPaymentMethod().getName());
                    orderDetailTypeTv.setText(entity.getData().getFinalOrderStatus().getDesc());

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Dates arrive as epoch milliseconds; DateFormat.format accepts a Number and
                    // treats it as such.
                    orderDetailGetTimeTv.setText(sdf.format(entity.getData().getCreate_date()));
                    // A pay date of 0 hides the paid time row.
                    if (entity.getData().getPay_date() != 0) {
                        orderDetailDoTimeLl.setVisibility(View.VISIBLE);
                        orderDetailDoTimeTv.setText(sdf.format(entity.getData().getPay_date()));
                    } else {
                        orderDetailDoTimeLl.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(entity.getData().getMemo())) {
                        orderDetailBuyLyTv.setText("无");
                    } else {
                        orderDetailBuyLyTv.setText(entity.getData().getMemo());
                    }

                    // Amounts go through Utils.doubleTo2Str for two decimals; the same strings are
                    // kept below as the starting values of the price edit dialog.
                    orderDetailMoneyTv.setText("￥" + Utils.doubleTo2Str(entity.getData().getAmount()));
                    orderDetailSendMoneyTv.setText("(含快递￥" + Utils.doubleTo2Str(entity.getData().getFreight()) + ")");
                    data_jine = Utils.doubleTo2Str(entity.getData().getAmount());
                    data_yunfei = Utils.doubleTo2Str(entity.getData().getFreight());
                    // Counts entries in the item list, not summed quantities.
                    orderDetailSumTv.setText("共" + entity.getData().getOrderItems().size() + "件商品");
                    orderItemZhe.setText("￥" + Utils.doubleTo2Str(entity.getData().getDiscount()));
                    orderItemQuan.setText("￥" + Utils.doubleTo2Str(entity.getData().getCouponDiscount()));
                    orderItemXiao.setText("￥" + Utils.doubleTo2Str(entity.getData().getPromotionDiscount()));
                } catch (Exception e) {
                    // Views filled before the exception keep their new values; only the overlay is
                    // reset.
                    zhezhao.setVisibility(View.GONE);
                    showToast("获取数据失败");
                    e.printStackTrace();
                }
            }

            // A request failure changes nothing here; the views keep what they showed before.
            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }
    /**
     * Cancels the order by posting tradeId. Only a message.type of success closes the screen,
     * returning result 1 with the type extra the screen was opened with. Any other reply, a parse
     * error or a request failure shows a failure toast and keeps the screen open.
     */
    private void cancleOrder() {
        Map<String,Object> params = new HashMap<>();
        params.put("tradeId",id);
        new XRequest(this, "member/trade/returns.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getJSONObject("message").getString("type").equals("success")) {
                        Intent intent = new Intent();
                        intent.putExtra("type",type);
                        showToast("取消成功");
                        setResult(1,intent);
                        finish();
                    } else {
                        showToast("取消失败");
                    }
                } catch (Exception e) {
                    showToast("取消失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("取消失败");
            }
        }).execute();
    }

    /**
     * Same response handling as cancleOrder against the rejection endpoint, except that a request
     * failure shows nothing.
     */
    private void rejectOrder() {
        Map<String,Object> params = new HashMap<>();
        params.put("tradeId",id);
        new XRequest(this, "member/trade/rejected.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getJSONObject("message").getString("type").equals("success")) {
                        Intent intent = new Intent();
                        intent.putExtra("type",type);
                        showToast("拒绝成功");
                        setResult(1,intent);
                        finish();
                    } else {
                        showToast("拒绝失败");
                    }
                } catch (Exception e) {
                    showToast("拒绝失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }

    /**
     * Accepts a return request; on success it finishes with result 1 and the type extra, as the
     * other order actions do.
     */
    private void agree2return() {
        Map<String,Object> params = new HashMap<>();
        params.put("tradeId",id);
        new XRequest(this, "member/trade/returns.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {

                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getJSONObject("message").getString("type").equals("success")) {
                        Intent intent = new Intent();
                        intent.putExtra("type",type);
                        showToast("同意成功");
                        setResult(1,intent);
                        finish();
                    } else {
                        showToast("同意失败");
                    }
                } catch (Exception e) {
                    showToast("同意失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }


    /**
     * Opens the pick-up verification popup at the bottom of the main layout and dims the window to
     * half alpha until it is dismissed. Confirming in the popup calls hexiao, which dismisses the
     * popup from its response.
     */
    private void showhexiaoPop() {
        hexiaoPopWindow = new OrderHexiaoPopWindow(this,deliveryCenter,deliveryData);
        hexiaoPopWindow.showAtLocation((View) findViewById(R.id.order_detail_main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        hexiaoPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        hexiaoPopWindow.setonHexiaoPopListener(new OrderHexiaoPopWindow.onHexiaoPopListener() {
            @Override
            public void onHexiaoPop() {
                hexiao();
            }
        });
    }
    /**
     * typeDialog records which confirm flow was opened, 0 for F2F and 1 for TPL, and a shipping
     * screen returning result 0 resets it to -1. isEndHexiao becomes 1 after a successful
     * verification, so leaving through the back button can announce it.
     */
    private int typeDialog = -1;
    private int isEndHexiao = -1;
    /**
     * Sends the order id and the pick-up code held in entity. On success it reloads the order; on
     * any other reply it only closes the popup. Needs entity loaded and hexiaoPopWindow created.
     */
    private void hexiao() {
        Map<String,Object> p = new HashMap<>();
        p.put("tradeId",entity.getData().getId());
        p.put("sn",entity.getData().getPickUpCode());
        new XRequest(this, "member/trade/cancelSn.jhtml", "POST", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getJSONObject("message").getString("type").equals("success")) {
                        showToast("核销成功");
                        isEndHexiao = 1;
                        hexiaoPopWindow.dismiss();
                        getData();
                    } else {
                        showToast("核销失败，请确认提货码");
                        hexiaoPopWindow.dismiss();
                    }
                } catch (JSONException e) {
                    showToast("获取数据失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_finish://头部的返回键
                // finish only schedules the close, so the event below is still posted; code 3 is
                // sent only when a verification succeeded on this screen.
                setResult(0);
                this.finish();
                if (isEndHexiao == 1) {
                    EventBus.getDefault().post(new EventOrderQrDelivery(3));
                }
                break;
            case R.id.order_detail_connect_tv://联系买家
                // The number is read from the displayed text, so an order without a phone never
                // asks for the call permission.
                if (!TextUtils.isEmpty(orderDetailTel.getText().toString())) {
                    Dexter.withActivity(OrderDetailActivity.this)
                            .withPermission(Manifest.permission.CALL_PHONE)
                            .withListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted(PermissionGrantedResponse response) {
                                    // permission is granted, call the buyer
                                    Uri data = Uri.parse("tel:" + orderDetailTel.getText().toString());
                                    // ACTION_CALL dials directly and needs CALL_PHONE, which
                                    // Dexter has just reported as granted.
                                    Intent intent = new Intent(Intent.ACTION_CALL, data);
                                    intent.setData(data);
                                    startActivity(intent);
                                }

                                @Override
                                public void onPermissionDenied(PermissionDeniedResponse response) {
                                    showDeniedDialog("此功能需要打电话权限");
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                    // Goes straight on to the system prompt without showing an
                                    // explanation first.
                                    token.continuePermissionRequest();

                                }
                            }).check();
                } else {
                    showToast("手机号为空");
                }
                break;
            case R.id.order_detail_ok_tv://顶部确认按钮
                // Dispatch depends on order_type from the last successful load and matches the
                // labels selectBtnBg set for the same key.
                if (order_type.equals("unconfirmed")) {//未确定状态
                    showTypeDialog();
                } else if (order_type.equals("waitReturn")) {//待退货状态
                    TDialog.Builder builder = new TDialog.Builder(mContext);
                    builder.setMessage("确认同意退货吗?").setTitle("提示").setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            agree2return();
                        }
                    }).setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else if (order_type.equals("waitShipping")) {//待发货状态跳转到快递发货或者是到店自提
                    if (saomiao_type == -1) {
                        Intent intent = new Intent(this, OrderQrDeliveryActivity.class);
                        // The shipping screen gets 0 for pick-up and 1 for any other method, plus
                        // the order id; its result comes back under request code 11.
                        if (entity.getData().getShippingMethod().getMethod().equals("F2F")) {
                            intent.putExtra("type",0);
                        } else {
                            intent.putExtra("type",1);
                        }
                        intent.putExtra("id",QrDeliveryId);
                        startActivityForResult(intent,11);
                    } else {
                        showhexiaoPop();
                    }

                } else if (order_type.equals("waitPay")) {//待付款状态下的修改价格
                    // Passes the two-decimal strings from the last load as the dialog's initial
                    // values.
                    showEditPriceDialog(data_yunfei, data_jine);
                }
                break;
            case R.id.order_detail_cancle_tv://顶部取消
                // These three statuses share the cancel path; for waitReturn the same button
                // rejects the return, and other statuses do nothing.
                if (order_type.equals("waitPay") || order_type.equals("unconfirmed") || order_type.equals("waitShipping")) {//取消订单
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setMessage("确认取消订单吗?").setTitle("提示").setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            cancleOrder();
                        }

                    }).setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else if (order_type.equals("waitReturn")) {//拒绝退货
                    TDialog.Builder builder = new TDialog.Builder(mContext);
                    builder.setMessage("确认拒绝退货吗?").setTitle("提示").setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            rejectOrder();
                        }
                    }).setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                break;
            case R.id.order_btn_second_ll://再底部的取消订单
                // The bottom row is shown only for the sign status; confirming there also calls
                // cancleOrder.
                TDialog.Builder builderT = new TDialog.Builder(mContext);
                builderT.setMessage("确认取消订单吗?").setTitle("提示").setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        cancleOrder();
                    }

                }).setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builderT.create().show();
                break;
        }
    }



    /**
     * Chooses the confirm flow from the shipping method key: F2F opens the pick-up time popup, TPL
     * the dialog showing the method name, and any other key opens nothing.
     */
    private void showTypeDialog() {
        if (entity.getData().getShippingMethod().getMethod().equals("F2F")) {
            typeDialog = 0;
            showListPop();
        } else if (entity.getData().getShippingMethod().getMethod().equals("TPL")) {
            typeDialog = 1;
            showTcDialog(entity.getData().getShippingMethod().getName());
        }
    }

    private void showTcDialog(String name) {
        OrderTongChengDialogFragment fragment = OrderTongChengDialogFragment.newInstance(name);
        fragment.show(getFragmentManager(),"OrderTongChengDialogFragment");
        fragment.setOnEventListener(new OrderTongChengDialogFragment.OnEventListener() {
            @Override
            public void postEvent() {
                // This flow sends no start time.
                confirmOrder(0);
            }
        });
    }

    /**
     * Confirms the order; a time of 0 is sent as an empty start_date, any other value as epoch
     * milliseconds. Success reloads the order, and a reply other than success shows nothing.
     */
    private void confirmOrder(long time) {
        Map<String,Object> p = new HashMap<>();
        Log.e("tradeId",id + "");
        p.put("tradeId",id);
        p.put("start_date",time == 0 ? "" : time);
        new XRequest(this, "member/trade/confirmOrder.jhtml", "POST", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getJSONObject("message").getString("type").equals("success")) {
                        getData();
                        showToast("确认成功");
                    }
                } catch (JSONException e) {
                    showToast("确认失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }

    private String data_yunfei;
    private String data_jine;

    /**
     * Only empty fields are rejected here; editPrice checks that the values parse.
     */
    private void showEditPriceDialog(String yf,String jine) {
        final OrderEditPriceDialogFragment fragment = OrderEditPriceDialogFragment.newInstance(yf,jine);
        fragment.show(getFragmentManager(),"OrderEditPriceDialogFragment");

        fragment.setOnEventListener(new OrderEditPriceDialogFragment.OnEventListener() {
            @Override
            public void postEvent(String yf_result, String jine_result) {
                if (TextUtils.isEmpty(yf_result)) {
                    showToast("运费不能为空");
                } else if (TextUtils.isEmpty(jine_result)) {
                    showToast("金额不能为空");
                } else {
                    editPrice(yf_result,jine_result,fragment);
                }
            }
        });
    }


    /**
     * The only caller checks for emptiness alone, so strings that do not parse as decimals are
     * rejected here.
     */
    private void editPrice(String yf,String jine,OrderEditPriceDialogFragment fragment) {
        Map<String,Object> p = new HashMap<>();
        p.put("tradeId",id);
        try {
            // Both values are parsed before the request is built, so a bad entry in either field
            // sends nothing.
            p.put("freight",Double.parseDouble(yf));
            p.put("amount",Double.parseDouble(jine));
        } catch (NumberFormatException e) {
            showToast("改价失败");
            return;
        }
        new XRequest(this, "member/trade/update_price.jhtml", "POST", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                Log.e("OrderDetailActivity",result);
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getJSONObject("message").getString("type").equals("success")) {
                        getData();
                        showToast("改价成功");
                        // The dialog stays open unless the server replies success, so the user can
                        // try again.
                        fragment.dismiss();
                    }
                } catch (JSONException e) {
                    showToast("改价失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }

    /**
     * Opens the pick-up time popup over the main layout with the window dimmed; its callback
     * confirms the order, with or without a start time, and then dismisses the popup.
     */
    private void showListPop() {
        popWindowOne = new OrderDaoDianPopWindow(this,deliveryCenter);
        popWindowOne.showAtLocation((View) findViewById(R.id.order_detail_main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popWindowOne.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        popWindowOne.setonPopretrunListener(new OrderDaoDianPopWindow.onPopretrunListener() {
            @Override
            public void onPopretrun(int s, int e, int d) {
                // All three at -1 means no slot was chosen, so the order is confirmed without a
                // start time.
                if (s == -1 && e == -1 && d == -1) {
                    confirmOrder(0);
                } else {
                    Log.e("OrderDetailActivity",s + "..." + e + "..." + d);
                    // Builds the start time from the day offset d and the start hour s; e is only
                    // logged. Example: a base day of the 10th with d = 1 and s = 14 gives the 11th
                    // at 14:00:00. Calendar is lenient by default, so the 31st plus one day rolls
                    // into the next month.
                    calendar.set(Calendar.DAY_OF_MONTH,calendar.get(Calendar.DAY_OF_MONTH) + d);
                    calendar.set(Calendar.HOUR_OF_DAY,s);
                    calendar.set(Calendar.MINUTE,0);
                    calendar.set(Calendar.SECOND,0);
                    confirmOrder(calendar.getTime().getTime());
                    // Undoes the day shift so the next pick starts from the same base day; hour,
                    // minute and second keep the values just set, and each call sets them again.
                    calendar.set(Calendar.DAY_OF_MONTH,calendar.get(Calendar.DAY_OF_MONTH) - d);
                }

                popWindowOne.dismiss();
            }
        });
    }

    /**
     * Order id copied from the last response; -1 until a load succeeds.
     */
    private int QrDeliveryId = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                // A result code of 0 from the shipping screen resets typeDialog; other codes leave
                // it as it is.
                if (resultCode == 0) {
                    typeDialog = -1;
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler is declared by the base class and is checked for null before use.
        if(handler != null){
            handler.removeCallbacks(null);
        }
        // Clears the static reference only when it still points here, so a newer detail screen
        // that replaced it keeps its entry.
        if (instance == this) {
            instance = null;
        }
    }
}
