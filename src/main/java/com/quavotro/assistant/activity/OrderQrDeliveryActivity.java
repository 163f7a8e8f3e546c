/*
 * Confirm-shipment screen with two modes chosen by the "type" intent extra: verifying an in-store
 * pickup code, or shipping through a carrier with a tracking number. In carrier mode the carrier
 * list is fetched into entity and chosen from a dropdown popup, which sets the label and
 * deliveryCorpId. Camera scans fill the pickup code (request 10) or the tracking number (request
 * 11). The title-bar confirm button runs postData, which validates the visible inputs and posts to
 * cancelSn or shipping. On a success reply it closes this screen and the order detail screen and
 * posts an EventOrderQrDelivery.
 */
package com.quavotro.assistant.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.model.DeliveryCorpEntity;
import com.quavotro.assistant.model.EventOrderQrDelivery;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.PermissionManager;
import com.quavotro.assistant.view.OrderDeliveryCorpPopWindow;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认发货页面
 */
public class OrderQrDeliveryActivity extends BaseActivity implements View.OnClickListener {




    @BindView(R.id.order_xiala_tv)
    TextView orderXialaTv;
    @BindView(R.id.order_xiala_im)
    ImageView orderXialaIm;
    @BindView(R.id.order_xiala_ll)
    LinearLayout orderXialaLl;
    @BindView(R.id.order_kuaidi_ed)
    EditText orderKuaidiEd;
    @BindView(R.id.order_kuaidi_ll)
    LinearLayout orderKuaidiLl;
    @BindView(R.id.order_wuliu_ll)
    LinearLayout orderWuliuLl;
    @BindView(R.id.order_saoyisao_tv)
    EditText orderSaoyisaoTv;
    @BindView(R.id.order_ziti_ll)
    LinearLayout orderZitiLl;
    @BindView(R.id.order_daodian_ll)
    LinearLayout orderDaodianLl;
    @BindView(R.id.activity_order_qr_delivery)
    LinearLayout activityOrderQrDelivery;
    @BindView(R.id.wlps_qrod_img)
    ImageView wlpsQrodImg;
    @BindView(R.id.ddzt_qrod_img)
    ImageView ddztQrodImg;
    /**
     * type==0:到店自提
     * type==1:物流配送
     */
    private int type;

    private DeliveryCorpEntity entity;
    private PermissionManager permissionManager;
    private int id; //订单id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_order_qr_delivery_new);
        initView();
    }

    private void initView() {
        setTitleStr("确认发货");
        // The handler reads the field type when tapped, so it submits for the mode set just below.
        setMTvState("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postData(type);
            }
        });
        if (getIntent() != null) {
            // Missing extras leave both values at -1. With type -1 the else branch still shows the
            // logistics layout, but postData matches no case.
            type = getIntent().getIntExtra("type", -1);
            id = getIntent().getIntExtra("id", -1);
            // Mode 0 hides the logistics section and mode 1 hides the pickup section, so only one
            // input group shows.
            if (type == 0) {
                orderWuliuLl.setVisibility(View.GONE);
            } else {
                // The carrier list loads asynchronously. Until it arrives entity stays null, and
                // on failure it is requested again when the dropdown is tapped.
                getCorp();
                orderDaodianLl.setVisibility(View.GONE);
            }
        }

        wlpsQrodImg.setOnClickListener(this);
        ddztQrodImg.setOnClickListener(this);
        orderXialaLl.setOnClickListener(this);

        mIbFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the caller nothing was submitted.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }



    /**
     * Stays 0 until a carrier is tapped in the popup. postData validates the label text rather
     * than this id.
     */
    private int deliveryCorpId = 0;
    /**
     * Sends a GET with no parameters. Each success replaces entity with the freshly parsed list.
     */
    private void getCorp() {
        Map<String,Object> map =new HashMap<>();
        XRequest wuliuCorpXRequest = new XRequest(this, "member/delivery_corp/list.jhtml", "GET", map);
        wuliuCorpXRequest.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                entity = new Gson().fromJson(result,DeliveryCorpEntity.class);
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("获取物流公司失败");
            }
        });
        wuliuCorpXRequest.execute();

    }
    /**
     * @param type 0:核销提货码，1:物流发货
     */
    private void postData(int type) {

        switch (type) {
            case 0:
                // Mode 0 needs a non-empty pickup code, whether typed or filled from a request-10
                // scan.
                if(!TextUtils.isEmpty(orderSaoyisaoTv.getText().toString())){
                    hexiao();

                }else {
                    showToast("提货码不能为空");
                }
                break;
            case 1:
                // Mode 1 needs a carrier label that is neither empty nor the placeholder prompt,
                // plus a non-empty tracking number.
                if(!orderXialaTv.getText().toString().equals("请选择物流公司")&&!TextUtils.isEmpty(orderXialaTv.getText().toString())&&!TextUtils.isEmpty(orderKuaidiEd.getText().toString())){
                    postData2();
                }else {
                    showToast("配送信息不能为空");
                }

                break;
        }
    }
    /**
     * Posts the order id and the pickup code. The reply's message.type decides success, and
     * message.content is toasted in every parsed case, success or not.
     */
    private void hexiao(){
        Map<String, Object> map = new HashMap<>();
        map.put("tradeId", id);
        map.put("sn", orderSaoyisaoTv.getText().toString());
        XRequest canelSn = new XRequest(this, "member/trade/cancelSn.jhtml", "POST", map);
        canelSn.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // This local type shadows the field type inside the callback.
                    String type = jsonObject.getJSONObject("message").getString("type");
                    String content = jsonObject.getJSONObject("message").getString("content");
                    if (type.equals("success")) {
                        // On success this screen closes, the order detail screen is closed through
                        // its static instance, and then the event is posted.
                        finish();

                        OrderDetailActivity.instance.finish();
                        //刷新界面, type=3 代表核销提货码刷新界面
                        EventBus.getDefault().post(new EventOrderQrDelivery(3));

                    }
                    showToast(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据解析失败");
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("网络请求失败");
            }
        });
        canelSn.execute();
    }

    /**
     * Sends the order id, the pickup-code field text, the chosen carrier id and the tracking
     * number together. The reply is handled as in hexiao, except that the event carries 2.
     */
    private void postData2() {
        Map<String, Object> map1 = new HashMap<>();
        map1.put("tradeId", id);
        map1.put("sn", orderSaoyisaoTv.getText().toString());
        map1.put("deliveryCorpId", deliveryCorpId);
        map1.put("trackingNo", orderKuaidiEd.getText().toString());
        XRequest postData2XRequest = new XRequest(this, "member/trade/shipping.jhtml", "POST", map1);
        postData2XRequest.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String type = jsonObject.getJSONObject("message").getString("type");
                    String content = jsonObject.getJSONObject("message").getString("content");
                    if (type.equals("success")) {
                        finish();
                        OrderDetailActivity.instance.finish();
                        //刷新界面, type=2，代表物流配送，刷新界面
                        EventBus.getDefault().post(new EventOrderQrDelivery(2));

                    }
                    showToast(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据解析失败");
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("网络请求失败");
            }
        });
        postData2XRequest.execute();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.order_xiala_ll:
                // Without a carrier list the tap only requests it again. The popup opens on a
                // later tap once the list has arrived.
                if (entity == null) {
                    getCorp();
                    break;
                }
                final OrderDeliveryCorpPopWindow popWindowOne = new OrderDeliveryCorpPopWindow(OrderQrDeliveryActivity.this, entity);
                popWindowOne.showAsDropDown(findViewById(R.id.order_qr_line));
                popWindowOne.setonTapListener(new OrderDeliveryCorpPopWindow.onTapListener() {
                    @Override
                    public void onTap(int pos) {
                        // pos indexes entity's data list. The label and deliveryCorpId come from
                        // the same item, so they stay in step.
                        orderXialaTv.setText(entity.getData().get(pos).getName());
                        deliveryCorpId = entity.getData().get(pos).getId();
                        popWindowOne.dismiss();
                    }
                });
                break;
            // This scan uses request code 11 and fills the tracking number. The ddzt_qrod_img case
            // uses 10 for the pickup code, and onActivityResult tells them apart by these codes.
            case R.id.wlps_qrod_img:
                permissionManager=new PermissionManager(OrderQrDeliveryActivity.this, Manifest.permission.CAMERA, "摄像头", new PermissionManager.OnPermissionListener() {
                    @Override
                    public void onAccept() {

                        Intent intent = new Intent(OrderQrDeliveryActivity.this, ScanActivity.class);
                        startActivityForResult(intent, 11);
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
                break;
            case R.id.ddzt_qrod_img:
                permissionManager=new PermissionManager(OrderQrDeliveryActivity.this, Manifest.permission.CAMERA, "摄像头", new PermissionManager.OnPermissionListener() {
                    @Override
                    public void onAccept() {

                        Intent intent = new Intent(OrderQrDeliveryActivity.this, ScanActivity.class);
                        startActivityForResult(intent, 10);
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String code_ddzt;
        switch (requestCode) {
            case 10:
                if (resultCode == Activity.RESULT_OK) {
                    code_ddzt = data.getStringExtra("code");
                    // The text after "&no=" becomes the pickup code. For "a?id=7&no=55" the index
                    // is 6, plus 4 gives 10, and substring yields "55".
                    if (code_ddzt.contains("&no=")) {
                        String code = code_ddzt.substring(code_ddzt.indexOf("&no=") + 4, code_ddzt.length());
                        orderSaoyisaoTv.setText(code);
                    } else {
                        showToast("扫描码不正确");
                    }

                }
                break;
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    // The tracking-number scan is copied in unparsed.
                    orderKuaidiEd.setText(data.getStringExtra("code"));

                }
                break;
        }
    }

}
