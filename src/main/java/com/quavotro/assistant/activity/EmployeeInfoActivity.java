/*
 * Shows one employee's profile, loaded by the "id" intent extra, and lets the user change the
 * employee's delivery center and roles, open a QR code dialog, or delete the employee. onCreate
 * reads the id, then requests the profile; its success handler fills the views and stores the
 * tenant and delivery center ids before chaining a store-list request and a QR code request. The
 * store popup and the role screen only change local state (deliveryCenterId, roleID and the
 * labels); nothing is saved until the "完成" action posts them to the update endpoint. Saving or
 * deleting sets result code 1 before closing, and the close button sets result code 0.
 */
package com.quavotro.assistant.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.dialog.TDialog;
import com.quavotro.assistant.model.EmployeeInfoEntity;
import com.quavotro.assistant.model.EmployeeStoreEntity;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.view.CircleImageView;
import com.quavotro.assistant.view.StoreListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.logo)
    TextView logo;
    @BindView(R.id.stores_name_layout)
    RelativeLayout storesNameLayout;
    @BindView(R.id.vertical_single_line)
    View verticalSingleLine;
    @BindView(R.id.circle_view)
    CircleImageView circleView;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.name_value)
    TextView nameValue;
    @BindView(R.id.name_layout)
    RelativeLayout nameLayout;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.gender_value)
    TextView genderValue;
    @BindView(R.id.gender_layout)
    RelativeLayout genderLayout;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.qr_code_text)
    TextView qrCodeText;
    @BindView(R.id.qr_code_value)
    ImageView qrCodeValue;
    @BindView(R.id.qrcode_layout)
    RelativeLayout qrcodeLayout;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.location_text)
    TextView locationText;
    @BindView(R.id.location_value)
    TextView locationValue;
    @BindView(R.id.location_layout)
    RelativeLayout locationLayout;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.detail_text)
    TextView detailText;
    @BindView(R.id.detail_value)
    TextView detailValue;
    @BindView(R.id.detail_layout)
    RelativeLayout detailLayout;
    @BindView(R.id.line5)
    View line5;
    @BindView(R.id.location_shop_text)
    TextView locationShopText;
    @BindView(R.id.location_shop_name)
    TextView locationShopName;
    @BindView(R.id.shop_layout)
    RelativeLayout shopLayout;
    @BindView(R.id.line6)
    View line6;
    @BindView(R.id.role_text)
    TextView roleText;
    @BindView(R.id.role)
    TextView roleTv;
    @BindView(R.id.role_layout)
    LinearLayout roleLayout;
    @BindView(R.id.delete)
    Button delete;

    private String TAG="EmployeeInfoActivity";
    /**
     * Employee id from the intent; sent to the view, QR code, update and delete endpoints and
     * passed on to RoleActivity.
     */
    private String id;
    /**
     * Null until the profile request succeeds; qrCodeClick returns early while it is null.
     */
    private EmployeeInfoEntity entity;
    /**
     * Null until getQrCode succeeds, so a QR click before that passes null to the dialog.
     */
    private String qrUrl;
    /**
     * Null until getShopData has parsed a reply; showShopWindow hands it to the popup as it
     * stands.
     */
    private List<EmployeeStoreEntity.DataBean> storeEntityList;
    /**
     * Holds 0 until notifyData runs; getShopData is only called after that, so it sends the loaded
     * tenant id.
     */
    private long tenantId;
    /**
     * Loaded from the profile, then overwritten by a popup selection; postComplete sends whichever
     * value is current.
     */
    private int deliveryCenterId;
    private String gender_str;
    private String userName;
    private String roleStr="";
    /**
     * Stays "" until RoleActivity returns a result, so saving without visiting the role screen
     * sends an empty roles value.
     */
    private String roleID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_employee_info);

        // initView must run first because it reads id, which initData sends in its request.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        roleLayout.setOnClickListener(this);
        qrcodeLayout.setOnClickListener(this);
        delete.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
    }

    private void initView() {
        setTitleStr("员工信息");
        // Binds the title-bar action to postComplete, which is the only place changes are sent to
        // the server.
        setMTvState("完成", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postComplete();
            }
        });

        id = getIntent().getStringExtra("id");

    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        XRequest request = new XRequest(this, "member/employee/view.jhtml", "GET", params);
        request.setOnRequestListener(new BaseRequestListener<EmployeeInfoEntity>() {
            @Override
            public void success(EmployeeInfoEntity employeeInfoEntity) {
                entity = employeeInfoEntity;
                // notifyData runs before getShopData because it sets tenantId, which the
                // store-list request sends.
                notifyData(employeeInfoEntity);
                getShopData();
                getQrCode();
            }

            @Override
            public void fail(int code) {

            }
        });
        request.execute();
    }

    private void notifyData(EmployeeInfoEntity response) {
        nameValue.setText(response.getNickName());
        detailValue.setText(response.getAddress());
        // Shows the launcher icon as a placeholder until the head image loads.
        Glide.with(this).load(response.getHeadImg()).placeholder(R.mipmap.icon_launcher).into(circleView);
        locationShopName.setText(response.getDeliveryCenter().getName());

        deliveryCenterId = response.getDeliveryCenter().getId();
        gender_str = response.getGender();
        List<String> roles = new ArrayList<>();
        // Collects the role names in the order the server returns them.
        for (int i = 0; i < response.getRoles().size(); i++) {
            roles.add(response.getRoles().get(i).getName());
        }
        userName = response.getNickName();
        tenantId = response.getTenant().getId();
        // List.toString wraps the names in brackets, which are stripped here; for example
        // ["Manager", "Clerk"] gives "[Manager, Clerk]" and then "Manager, Clerk". A bracket
        // inside a role name would be removed as well.
        roleTv.setText(roles.toString().replace("[","").replace("]",""));
    }

    private void showShopWindow() {
        final StoreListPopup popup = new StoreListPopup(this, storeEntityList);
        // Anchors the popup at the bottom centre of the window that holds locationShopName.
        popup.showAtLocation(locationShopName,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0); //显示PopupWindow在任意控件的位置

        popup.setStoresListInterface(new StoreListPopup.StoresListInterface() {
            @Override
            public void getData(int id, String name) {
                locationShopName.setText(name);
                deliveryCenterId = id;
                popup.dismiss();
            }
        });

    }

    private void qrCodeClick() {
        if (entity == null) {
            return;
        }
        // qrUrl may still be null here if the QR request has not finished or did not return
        // "success".
        showPeoDialog(qrUrl, entity.getHeadImg(), entity.getNickName());
    }

    private void getShopData() {
        Map<String, Object> params = new HashMap<>();
        params.put("tenantId", tenantId);
        XRequest request = new XRequest(this, "member/delivery_center/list.jhtml", "GET", params);
        request.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String response) {
                try {
                    // The broad catch also covers a Gson parse failure and a null data list at the
                    // size() call; in both cases storeEntityList may be left null.
                    EmployeeStoreEntity entity = new Gson().fromJson(response, EmployeeStoreEntity.class);
                    storeEntityList = entity.getData();
                    Log.e("EmployeeInfoActivity", storeEntityList.size() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        });
        request.execute();
    }

    private void getQrCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        XRequest request = new XRequest(this, "member/consumer/qrcode/json.jhtml", "GET", params);
        request.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String type = object.getJSONObject("message").getString("type");
                    String content = object.getJSONObject("message").getString("content");
                    // "data" is read only when type is "success"; if it is missing then, the
                    // catch shows "获取失败".
                    if (type.equals("success")) {
                        qrUrl = object.getString("data");
                    } else {
                        // On any type other than "success" the server's own message is shown and
                        // qrUrl keeps its previous value.
                        showToast(content);
                    }

                } catch (JSONException e) {
                    showToast("获取失败");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        });
        request.execute();
    }

    private void postComplete() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // Sent as a string; for example a deliveryCenterId of 12 becomes "12".
        params.put("deliveryCenterId",""+deliveryCenterId);
        // Brackets are stripped as for the role label, so a value such as "[3, 5]" would be sent
        // as "3, 5".
        params.put("roles",roleID.replace("[","").replace("]",""));
        XRequest request = new XRequest(this, "member/employee/update.jhtml", "POST", params);
        request.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // This endpoint is judged by a top-level "data" equal to "success", unlike the
                    // message.type check used by the other requests here.
                    String result = object.getString("data");
                    if (result.equals("success")) {
                        showToast("保存成功");
                        // Result code 1 is also used after a delete; the close button uses 0.
                        setResult(1);
                        finish();
                    } else {
                        showToast("保存失败");
                    }

                } catch (JSONException e) {
                    showToast("保存失败");

                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        });
        request.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qrcode_layout:
                qrCodeClick();
                break;
            case R.id.role_layout:
                Intent intent=new Intent(this,RoleActivity.class);
                // Passes the current role text, the employee id and the delivery center id;
                // request code 200 is the one onActivityResult handles.
                intent.putExtra("role",roleTv.getText().toString());
                intent.putExtra("id",""+id);
                intent.putExtra("deliveryCenterId",deliveryCenterId);
                startActivityForResult(intent,200);
                break;
            case R.id.delete:
                delepEmployee();
                break;
            case R.id.ib_finish:
                // Result code 0, unlike the 1 set after a save or delete.
                setResult(0);
                finish();
                break;
            case R.id.shop_layout:
                showShopWindow();
                break;
        }
    }

    /**
     * Shows a confirmation dialog first; the delete request is sent only from the positive button.
     */
    private void delepEmployee() {
        TDialog.Builder builder = new TDialog.Builder(this);
        builder.setMessage("是否删除员工");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                Map<String, Object> params = new HashMap<>();
                params.put("id", id);
                XRequest request = new XRequest(EmployeeInfoActivity.this, "member/employee/delete.jhtml", "POST", params);
                request.setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            String type = object.getJSONObject("message").getString("type");
                            String content = object.getJSONObject("message").getString("content");
                            if (type.equals("success")) {
                                // The dialog is dismissed on every outcome: success, server error,
                                // bad JSON and network failure.
                                dialog.dismiss();
                                setResult(1);
                                // Closes only when the server reports "success", after setting
                                // result code 1.
                                finish();
                            } else {
                                showToast(content);
                                dialog.dismiss();
                            }

                        } catch (JSONException e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        dialog.dismiss();
                    }
                });
                request.execute();

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                // Extras are read only for result code 1; any other result leaves the role label
                // and roleID unchanged.
                if (resultCode == 1) {
                    String newRoleName=data.getStringExtra("newRoleName");
                    String newRoleId=data.getStringExtra("newRoleID");
                    Log.e("EmployeeInfoActivity",newRoleId+"..."+newRoleName);
                    // The label shows the new role names, while roleID keeps the ids that
                    // postComplete will send.
                    roleTv.setText(newRoleName);
                    roleID=newRoleId;
                }
                break;
            default:
                break;
        }
    }
}
