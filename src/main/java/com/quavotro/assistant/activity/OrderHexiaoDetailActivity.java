/*
 * Shows one order looked up by the code passed in the intent extra "sn", and lets the user either
 * run the hexiao request or cancel the order. onCreate sets the layout, initView starts the
 * asynchronous GET in getData, and initEvent wires three clickable views to onClick. When the
 * response arrives, getData parses it into entity, copies id, deliveryCenter and deliveryData into
 * fields, picks whether the action row is visible and fills the views. The confirm button opens
 * OrderHexiaoPopWindow, whose callback posts to cancelSn and on success reloads through getData;
 * the cancel button asks for confirmation and then posts to returns. Both actions read fields
 * stored by getData, so they depend on a completed load.
 */
package com.quavotro.assistant.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.adapter.OrderDetailItemAdapter;
import com.quavotro.assistant.dialog.TDialog;
import com.quavotro.assistant.model.EventOrderQrDelivery;
import com.quavotro.assistant.model.OrderDetailEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.CustomListView;
import com.quavotro.assistant.view.OrderHexiaoPopWindow;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHexiaoDetailActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.order_detail_name_tv)
    TextView orderDetailNameTv;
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
    @BindView(R.id.order_detail_item_list)
    CustomListView orderDetailItemList;
    @BindView(R.id.order_detail_buy_ly_tv)
    TextView orderDetailBuyLyTv;
    @BindView(R.id.order_detail_buy_ly_ll)
    LinearLayout orderDetailBuyLyLl;
    @BindView(R.id.order_item_xiao)
    TextView orderItemXiao;
    @BindView(R.id.order_item_xiao_ll)
    LinearLayout orderItemXiaoLl;
    @BindView(R.id.order_item_quan)
    TextView orderItemQuan;
    @BindView(R.id.order_item_quan_ll)
    LinearLayout orderItemQuanLl;
    @BindView(R.id.order_item_zhe)
    TextView orderItemZhe;
    @BindView(R.id.order_item_zhe_ll)
    LinearLayout orderItemZheLl;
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
    @BindView(R.id.order_btn_ll)
    LinearLayout orderBtnLl;
    @BindView(R.id.activity_order_detail)
    LinearLayout activityOrderDetail;
    @BindView(R.id.zhezhao)
    RelativeLayout zhezhao;



    /**
     * Parsed response from the last successful load; it is null until then, and hexiao reads the
     * order id through it.
     */
    private OrderDetailEntity entity;
    private int order_type = -1;
    /**
     * Order id copied from the response; it stays 0 until a load succeeds and is sent as tradeId
     * by cancleOrder.
     */
    private int id;
    private OrderDetailItemAdapter adapter1;
    /**
     * This field and deliveryData are passed unchanged to OrderHexiaoPopWindow when the confirm
     * button opens it.
     */
    private String deliveryCenter;
    private long deliveryData;
    /**
     * Code taken from the launching intent and sent as the only query parameter of the detail
     * request, so a missing extra sends a null sn.
     */
    private String sn;
    /**
     * Kept so the hexiao callback can dismiss the popup it was started from; a new window replaces
     * it on each confirm click.
     */
    private OrderHexiaoPopWindow popWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView and initEvent, since both touch the bound
        // view fields.
        setbodyView(R.layout.activity_order_hexiao_detail);
        initView();
        initEvent();
    }

    private void initView() {
        setTitleStr("订单详情");
        if (getIntent() != null) {

            sn = getIntent().getStringExtra("sn");

        }
        // getData only starts the request; the views are filled later in its callback, so nothing
        // after this line can rely on entity or id.
        getData();
        if (order_type == 1) {
            EventBus.getDefault().post(new EventOrderQrDelivery(3));

        }


    }


    private void getData() {
        Map<String, Object> p = new HashMap<>();
        p.put("sn", sn);
        new XRequest(this, "member/trade/scanView.jhtml", "GET", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                Log.e("OrderHexiaoDetailActivity", result);
                try {
                    zhezhao.setVisibility(View.VISIBLE);
                    entity = new Gson().fromJson(result, OrderDetailEntity.class);
                    // Evaluated before anything is copied: if the nested data or status object is
                    // missing, the exception skips every assignment below and goes straight to the
                    // catch.
                    selectButtonStyle(entity.getData().getFinalOrderStatus().getStatus());
                    id = entity.getData().getId();
                    deliveryCenter = entity.getData().getDeliveryCenter();
                    deliveryData = entity.getData().getDeliveryDate();
                    zhezhao.setVisibility(View.GONE);
                    List<OrderDetailEntity.DataBean.OrderItemsBean> items = entity.getData().getOrderItems();

                    // The adapter receives the status description as well as the item list.
                    adapter1 = new OrderDetailItemAdapter(OrderHexiaoDetailActivity.this, items, entity.getData().getFinalOrderStatus().getDesc());


                    orderDetailItemList.setAdapter(adapter1);

                    orderDetailSnTv.setText(entity.getData().getSn());
                    orderDetailNameTv.setText("收货人: " + entity.getData().getReceiverModel().getConsignee());
                    orderDetailTel.setText(entity.getData().getReceiverModel().getPhone());
                    orderDetailAddressTv.setText("收货地址: " + entity.getData().getReceiverModel().getAddress());
                    orderDetailStateTv.setText(entity.getData().getShippingMethod().getMethod());
                    // Only the exact values "online" and "offline" map to the online and offline
                    // payment labels; any other or empty method leaves the text view as the layout
                    // set it.
                    if (!TextUtils.isEmpty(entity.getData().getPaymentMethod().getMethod()) && entity.getData().getPaymentMethod().getMethod().equals("online")) {
                        orderDetailStyleTv.setText("线上支付");
                    } else if (!TextUtils.isEmpty(entity.getData().getPaymentMethod().getMethod()) && entity.getData().getPaymentMethod().getMethod().equals("offline")) {
                        orderDetailStyleTv.setText("线下支付");
                    }

                    orderDetailTypeTv.setText(entity.getData().getFinalOrderStatus().getDesc());
                    // The pay date is numeric, since it is compared with 0, and DateFormat reads a
                    // number passed to format as milliseconds since the epoch in the device's
                    // default time zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    orderDetailGetTimeTv.setText(sdf.format(entity.getData().getCreate_date()));
                    Log.e("OrderHexiaoDetailActivity", sdf.format(entity.getData().getPay_date()) + "...." + entity.getData().getPay_date());
                    // A pay date of 0 hides the pay-time row instead of showing the epoch instant.
                    if (entity.getData().getPay_date() != 0) {
                        orderDetailDoTimeLl.setVisibility(View.VISIBLE);
                        orderDetailDoTimeTv.setText(sdf.format(entity.getData().getPay_date()));
                    } else {
                        orderDetailDoTimeLl.setVisibility(View.GONE);
                    }
                    // An empty or null memo shows "无" (none).
                    if (TextUtils.isEmpty(entity.getData().getMemo())) {
                        orderDetailBuyLyTv.setText("无");
                    } else {
                        orderDetailBuyLyTv.setText(entity.getData().getMemo());
                    }

                    orderDetailMoneyTv.setText("￥" + Utils.doubleTo2Str(entity.getData().getAmount()));
                    orderDetailSendMoneyTv.setText("(含快递￥" + Utils.doubleTo2Str(entity.getData().getFreight()) + ")");
                    // Counts item rows, not units: two rows with quantity 3 each still show 2.
                    orderDetailSumTv.setText("共" + entity.getData().getOrderItems().size() + "件商品");

                    orderItemZhe.setText("￥" + Utils.doubleTo2Str(entity.getData().getDiscount()));
                    orderItemQuan.setText("￥" + Utils.doubleTo2Str(entity.getData().getCouponDiscount()));
                    orderItemXiao.setText("￥" + Utils.doubleTo2Str(entity.getData().getPromotionDiscount()));

                } catch (Exception e) {
                    e.printStackTrace();
                    zhezhao.setVisibility(View.GONE);
                    showToast("请扫描正确的二维码/提货码");
                    finish();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                // A failed request is handled the same way as an unreadable code.
                showToast("请扫描正确的二维码/提货码");
                finish();
            }
        }).execute();
    }

    /**
     * Unpaid, unconfirmed, awaiting-shipping and awaiting-return orders fall through to one branch
     * that shows the action row; every other status hides it. A null status throws
     * NullPointerException in the String switch, which the catch in getData treats as a failure, so nothing
     * below it is filled.
     */
    private void selectButtonStyle(String orderStatus) {
        switch (orderStatus) {
            case "waitPay":

            case "unconfirmed":

            case "waitShipping":

            case "waitReturn":
                orderBtnLl.setVisibility(View.VISIBLE);
                break;

            default:
                orderBtnLl.setVisibility(View.GONE);
                break;

        }
    }


    private void initEvent() {
        orderDetailConnectTv.setOnClickListener(this);
        orderDetailOkTv.setOnClickListener(this);
        orderDetailCancleTv.setOnClickListener(this);
    }

    private void cancleOrder() {

        Map<String, Object> params = new HashMap<>();
        // The id is sent as a string, and it is 0 if the detail load has not succeeded.
        params.put("tradeId", id + "");

        new XRequest(this, "member/trade/returns.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                Log.e("OrderHexiaoDetailActivity", result);
                try {
                    // Success is judged only by message.type equalling "success"; any other type,
                    // or a body without that structure, shows the failure toast. The screen is not
                    // reloaded afterwards.
                    if (new JSONObject(result).getJSONObject("message").getString("type").equals("success")) {
                        showToast("取消成功");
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
        }
        ).execute();
    }

    private void showTypeDialog() {
        // A new popup is built on each click from the delivery center and date stored by getData.
        popWindow = new OrderHexiaoPopWindow(this, deliveryCenter, deliveryData);


        //显示窗口
        popWindow.showAtLocation((View) findViewById(R.id.order_hexiao_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to half opacity while the popup shows; the dismiss listener
        // below restores full opacity, so the popup has to be closed through dismiss for the
        // dimming to end.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);

            }
        });
        // Confirming in the popup starts the hexiao request; the popup stays open until that
        // request answers.
        popWindow.setonHexiaoPopListener(new OrderHexiaoPopWindow.onHexiaoPopListener() {
            @Override
            public void onHexiaoPop() {
                hexiao();
            }
        });
    }

    /**
     * 核销
     */
    private void hexiao() {

        Map<String, Object> p = new HashMap<>();
        // Reads the id from entity directly, so this throws if no load has succeeded.
        p.put("tradeId", entity.getData().getId());
        new XRequest(this, "member/trade/cancelSn.jhtml", "POST", p).
                setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {

                        try {
                            // On success the popup closes and getData reloads the order, which
                            // re-runs selectButtonStyle so the action row follows the new status.
                            // On any other type the popup closes with a message, and on a parse
                            // error it stays open.
                            if (new JSONObject(result).getJSONObject("message")
                                    .getString("type").equals("success")) {
                                showToast("核销成功");
                                popWindow.dismiss();
                                getData();
                            } else {
                                showToast("核销失败，请确认提货码");
                                popWindow.dismiss();
                            }
                        } catch (JSONException e) {
                            showToast("获取数据失败");
                            e.printStackTrace();
                        }
                    }

                    // A failed request shows nothing and leaves the popup open.
                    @Override
                    public void onFail(BaseActivity activity, int code) {

                    }
                }).execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_detail_connect_tv: {
                // Reads the number from the text that getData wrote into the view, so before the
                // load completes it is whatever the layout holds.
                if (!TextUtils.isEmpty(orderDetailTel.getText().toString())) {
                    Utils.call(this, orderDetailTel.getText().toString());
                } else {
                    showToast("手机号为空");
                }
                break;
            }
            case R.id.order_detail_ok_tv:
                showTypeDialog();
                break;
            case R.id.order_detail_cancle_tv:
                // Cancelling goes through a confirmation dialog: only the positive button calls
                // cancleOrder, and the negative one just closes the dialog.
                TDialog.Builder builder = new TDialog.Builder(mContext);
                builder.setMessage("确认取消订单吗?")
                        .setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        cancleOrder();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                    }
                });
                builder.create().show();
                break;


        }
    }
}
