/*
 * Screen for adding a store or, when launched with type 2, viewing and editing the store named by
 * the id extra. In edit mode onCreate fetches the store, getData parses it into listEntity and
 * initData copies its fields into the form; in both modes a background location request fills lat
 * and lon. The finish button validates the form in onClick, and saveData then posts it, taking
 * coordinates and area from a fresh relocation or user choice first and from the stored store
 * second. Area selection round-trips through AreaActivity with request code 100 and result code
 * 30, and successful delete and save both post a SuccessEvent before closing.
 */
package com.quavotro.assistant.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.dialog.TDialog;
import com.quavotro.assistant.json.ResponseParser;
import com.quavotro.assistant.json.StringResponse;
import com.quavotro.assistant.model.SuccessEvent;
import com.quavotro.assistant.model.monitor.Position;
import com.quavotro.assistant.model.monitor.StoreNo;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.AMap;
import com.quavotro.assistant.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddStoreActivity extends BaseActivity implements View.OnClickListener {
    private String areaName;
    /**
     * Stays 0 until AreaActivity returns a choice; in edit mode saveData treats 0 as keeping the
     * stored area.
     */
    private int areaId;
    @BindView(R.id.shop_number)
    TextView shopNumber;
    @BindView(R.id.shop_number_value)
    TextView shopNumberValue;
    @BindView(R.id.shop_no_layout)
    RelativeLayout shopNoLayout;
    @BindView(R.id.shop_short)
    TextView shopShort;
    @BindView(R.id.shop_short_value)
    EditText shopShortValue;
    @BindView(R.id.shop_short_layout)
    RelativeLayout shopShortLayout;
    @BindView(R.id.location_area)
    TextView locationArea;
    @BindView(R.id.location_area_value)
    TextView locationAreaValue;
    @BindView(R.id.location_area_layout)
    RelativeLayout locationAreaLayout;
    @BindView(R.id.detail_add)
    TextView detailAdd;
    @BindView(R.id.detail_add_value)
    EditText detailAddValue;
    @BindView(R.id.detail_add_layout)
    RelativeLayout detailAddLayout;
    @BindView(R.id.connect_phone)
    TextView connectPhone;
    @BindView(R.id.connect_phone_value)
    EditText connectPhoneValue;
    @BindView(R.id.connect_phone_layout)
    RelativeLayout connectPhoneLayout;
    @BindView(R.id.repeat_location)
    Button repeatLocation;
    @BindView(R.id.lati_image)
    ImageView latiImage;
    @BindView(R.id.location)
    TextView tv_location;
    @BindView(R.id.location_layout)
    RelativeLayout locationLayout;
    @BindView(R.id.defaults)
    CheckBox defaults;
    @BindView(R.id.delete)
    Button delete;
    @BindView(R.id.qr_code_value)
    ImageView qrCodeValue;
    @BindView(R.id.text)
    TextView text;


    private int type;//2店铺信息，其余为添加店铺


    /**
     * 店铺信息内容
     **/
    private String id;
    private boolean aDefault;
    private String fullName;
    private String mobile;
    private String address;
    private String qrcode;
    private String content;
    /**
     * Filled by the location callback in onCreate and still 0.0 until it fires; an add (type other
     * than 2) sends these unless a relocated position is available.
     */
    private double lat;
    private double lon;
    private Position location;
    /**
     * Receives the address from the latest successful QR request and is passed straight to the
     * dialog.
     */
    private String qrUrl;
    private String name;
    /**
     * Set only when getData succeeds; initData dereferences it, and edit-mode saveData refuses to
     * save until it is set.
     */
    private StoreNo listEntity;
    private String sn;
    /**
     * storelat and storelng only feed the coordinate text; saveData reads the location from
     * listEntity again unless the user relocated.
     */
    private double storelng;
    private double storelat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_add_store);
        setTitleStr("添加门店");
        setMTvState("完成", this);
        // initListener replaces the listeners of delete, repeatLocation and qrCodeValue, so only
        // locationAreaLayout and shopNumberValue keep this one; shopNumberValue clicks match no
        // case in onClick and do nothing.
        shopNumberValue.setOnClickListener(this);
        delete.setOnClickListener(this);
        repeatLocation.setOnClickListener(this);
        qrCodeValue.setOnClickListener(this);
        locationAreaLayout.setOnClickListener(this);
        // Any value other than 2, including the default 0 when the extra is absent, means add
        // mode.
        type = getIntent().getIntExtra("type", 0);
        // getData is asynchronous, so the form stays empty and listEntity stays null until its
        // success callback runs.
        if (type == 2) {
            getData();
        }
        initListener();
        //定位
        AMap.getInstance().requestLocation(new AMap.OnLocationListener() {
            @Override
            public void onLocationFinish(Position pos) {
                lat = pos.lat;
                lon = pos.lon;
            }
        });
    }

    /**
     * 网络请求门店详情
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        // A missing id extra sends 0.
        params.put("id", getIntent().getIntExtra("id", 0));
        new XRequest(AddStoreActivity.this, "member/delivery_center/view.jhtml", "GET",
                params).setOnRequestListener(
                new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity baseActivity, String s) {
                        // Gson maps the whole body onto StoreNo with no check of a success type,
                        // and initData then reads the nested data, area and location objects.
                        listEntity = new Gson().fromJson(s, StoreNo.class);
                        initData();
                    }

                    @Override
                    public void onFail(BaseActivity baseActivity, int i) {
                        showToast("解析数据异常");
                    }

                }
        ).execute();
    }

    /**
     * 获取数据设置进界面
     * 设置标题，显示删除按钮，详细地址，门店简称，联系电话，区域，经纬度，设为默认；
     * 没有设门店编号
     */
    private void initData() {
        // Only case 2 fills the form; initData is reached only from getData's success, which
        // onCreate starts only for type 2, and case 1 leaves everything unchanged.
        switch (type) {
            case 1:
                break;
            case 2:
                setTitleStr("店铺信息");
                delete.setVisibility(View.VISIBLE);
                repeatLocation.setText("重新定位");
                detailAddValue.setText(listEntity.getData().getAddress());
                shopShortValue.setText(listEntity.getData().getName());
                connectPhoneValue.setText(listEntity.getData().getMobile());
                locationAreaValue.setText(listEntity.getData().getArea().getFullName());
                //获取经纬度
                storelat = listEntity.getData().getLocation().getLat();
                storelng = listEntity.getData().getLocation().getLng();
                // For storelat 30.5 and storelng 120.2 this shows "( 30.5,120.2 )", with a space
                // inside each parenthesis.
                tv_location.setText("(" + " " + Double.toString(storelat) + "," + Double.toString(storelng) + " " + ")");

                // Sets the box in both branches so it always mirrors the server flag, whatever
                // state it had before.
                if (listEntity.getData().isIsDefault()) {
                    defaults.setChecked(true);
                } else {
                    defaults.setChecked(false);
                }
                break;

        }
    }

    /**
     * 获取二维码
     */
    private void getQrCode() {
        // The request carries an empty parameter map, and every click repeats it because nothing
        // is cached.
        Map<String, Object> params = new HashMap<>();
        new XRequest(AddStoreActivity.this, "member/tenant/qrcode/json.jhtml", "GET",
                params).setOnRequestListener(
                new HttpRequest.OnRequestListener() {

                    @Override
                    public void onSuccess(BaseActivity baseActivity, String s) {
                        if (s != null) {
                            try {
                                // Expects {"message":{"type","content"},"data"}; any missing key
                                // throws JSONException, which is logged and shown as a toast.
                                JSONObject object = new JSONObject(s);
                                // These locals shadow the type and content fields, so the
                                // activity's mode field is not touched here.
                                String type = object.getJSONObject("message").getString("type");
                                String content = object.getJSONObject("message").getString("content");
                                String data = object.getString("data");
                                if (type.equals("success")) {
                                    qrUrl = data;
                                    showPeoDialog(qrUrl, null,
                                            getResources().getString(R.string.qr_code_text));

                                } else {
                                    showToast(content);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToast("解析异常");
                            }
                        }
                    }

                    @Override
                    public void onFail(BaseActivity baseActivity, int i) {
                        showToast("解析异常");
                    }

                }
        ).execute();
    }

    /**
     * 删除门店、重新定位、二维码的点击事件
     */
    private void initListener() {
        // These calls replace the listeners set in onCreate, so clicks on delete, repeatLocation
        // and qrCodeValue never reach onClick.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDialog.Builder builder = new TDialog.Builder(AddStoreActivity.this);
                builder.setMessage("是否确定删除这家门店");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete request only starts here; its outcome arrives later through
                        // DeleData's callbacks, after the dialog has been dismissed.
                        DeleData();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        repeatLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocking lookup; once set, saveData sends this position.
                location = AMap.getInstance().requestLocation();
                // Uses the same format as initData, so the location-text check in onClick passes
                // after a relocation.
                tv_location.setText("(" + " " + Double.toString(location.lat) + "," + Double.toString(location.lon) + " " + ")");
            }
        });
        qrCodeValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求二维码数据
                getQrCode();
            }
        });
    }

    /**
     * 网络请求，删除数据
     **/
    private void DeleData() {
        Map<String, Object> params = new HashMap<>();
        // Uses the same id extra as getData, so it deletes the store this screen loaded.
        params.put("id", getIntent().getIntExtra("id", 0));
        new XRequest(AddStoreActivity.this, "member/delivery_center/delete.jhtml", "POST",
                params).setOnRequestListener(
                new HttpRequest.OnRequestListener() {

                    @Override
                    public void onSuccess(BaseActivity baseActivity, String s) {
                        // A null response means the body could not be turned into a StringResponse
                        // and is reported as a failed delete.
                        StringResponse response = ResponseParser.toStringResponse(s);
                        if (response != null) {
                            if ("success".equals(response.getMessage().getType())) {
                                showToast("删除成功！", true);
                                // Opens the store list, posts SuccessEvent on the default
                                // EventBus, then finishes this screen.
                                startActivity(new Intent(AddStoreActivity.this, StoresManageActivity.class));
                                EventBus.getDefault().post(new SuccessEvent("asd"));
                                AddStoreActivity.this.finish();
                            } else {
                                showToast(response.getMessage().getContent());
                            }
                        } else {
                            showToast("删除失败！");
                        }
                    }

                    @Override
                    public void onFail(BaseActivity baseActivity, int i) {
                        showToast("解析异常");
                    }

                }
        ).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location_area_layout:
                //区域
                Intent intent = new Intent(AddStoreActivity.this, AreaActivity.class);
                // Request code 100 is the one onActivityResult checks.
                startActivityForResult(intent, 100);
                break;
            // The chain stops at the first failed check, in this order: short name, address, area,
            // phone present, phone format per Utils.isMobile, and location text. saveData runs
            // only when every check passes.
            case R.id.tv_state:
                if (TextUtils.isEmpty(shopShortValue.getText().toString())) {
                    showToast("请输入门店简称！");
                } else if (TextUtils.isEmpty(detailAddValue.getText().toString())) {
                    showToast("请输入地址！");

                } else if (TextUtils.isEmpty(locationAreaValue.getText().toString())) {
                    showToast("请选择区域！");

                } else if (TextUtils.isEmpty(connectPhoneValue.getText().toString())) {
                    showToast("请填写联系电话！");

                } else if (!Utils.isMobile(connectPhoneValue.getText().toString())) {
                    showToast("请输入正确的手机号！");

                } else if (TextUtils.isEmpty(tv_location.getText().toString())) {
                    showToast("请重新定位！");

                } else {
                    saveData();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 30 is what AreaActivity sets for a choice; leaving it with back gives
        // another code, so the previous area text and areaId stay as they were.
        if (requestCode == 100 && resultCode == 30) {
            areaName = data.getStringExtra("areaName");
            locationAreaValue.setText(areaName);
            areaId = data.getIntExtra("areaId", 0);
        }
    }

    /**
     * Builds the form map and posts it to the save endpoint; the response handler closes the
     * screen only when the server reports success.
     */
    private void saveData() {
        if (type == 2 && listEntity == null) {
            showToast("解析数据异常");
            return;
        }
        Map<String, Object> param = new HashMap<>();
        // A relocated position is sent when present; otherwise edit mode resends the stored coordinates.
        param.put("lat", location != null ? location.lat : type == 2 ? listEntity.getData().getLocation().getLat() : lat);
        param.put("lng", location != null ? location.lon : type == 2 ? listEntity.getData().getLocation().getLng() : lon);
        if (type == 2) {
            // Only edit mode sends id and sn, and add mode omits both.
            param.put("id", getIntent().getIntExtra("id", 0));
        }
        // Concatenation sends the string "true" or "false" rather than a boolean value.
        param.put("isDefault", defaults.isChecked() + "");
        param.put("mobile", connectPhoneValue.getText().toString());
        param.put("address", detailAddValue.getText().toString());
        param.put("name", shopShortValue.getText().toString());
        // Example: editing a store whose stored area id is 12 without picking an area leaves
        // areaId at 0 and sends 12; after picking area 7 it sends 7. In add mode areaId is sent as
        // it is.
        param.put("areaId", type == 2 && areaId == 0 ? listEntity.getData().getArea().getId() : areaId);
        if (type == 2) {
            param.put("sn", listEntity.getData().getSn());
        }

        new XRequest(AddStoreActivity.this, "member/delivery_center/save.jhtml"
                , "POST", param).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity baseActivity, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String type = object.getJSONObject("message").getString("type");
                    String content = object.getJSONObject("message").getString("content");
                    // Only a "success" type closes the screen; any other type shows the server's message.
                    if (type.equals("success")) {
                        showToast(content);
                        // Posts the same SuccessEvent as the delete path before finishing; the
                        // toast shows the server's content text.
                        EventBus.getDefault().post(new SuccessEvent("asd"));
                        finish();
                    } else {
                        showToast(content);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("解析异常");
                }
            }

            @Override
            public void onFail(BaseActivity baseActivity, int i) {
                showToast("解析异常");
            }
        }).execute();
    }

}
