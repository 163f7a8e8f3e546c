/*
 * Collects what is needed to open a store and submits it: a cropped logo image, a store name, a
 * main category, an address and GPS coordinates. Each of these comes back through onActivityResult
 * from its own screen, keyed by request code, except the coordinates, which a location callback
 * started at creation fills in. The logo is uploaded as soon as it is picked, and the server's
 * reply is kept in logo. The tv_state button runs finishClick, which validates the fields and
 * posts the registration. After a success reply it checks the member's tenant before opening
 * MainActivity.
 */
package com.quavotro.assistant.activity.yp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.quavotro.album.activity.AlbumActiviy;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.AMapLocUtils;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.MainActivity;
import com.quavotro.assistant.activity.MainCatoryctivity;
import com.quavotro.assistant.activity.StoresRenameActivity;
import com.quavotro.assistant.model.StoresIdEntity;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.PermissionManager;
import com.quavotro.assistant.util.SharedUtil;
import com.quavotro.assistant.util.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenStroeActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.store_title_image)
    ImageView storeTitleImage;
    @BindView(R.id.store_name_value)
    TextView storeNameValue;
    @BindView(R.id.store_main_category_value)
    TextView storeMainCategoryValue;
    @BindView(R.id.store_edit_address)
    EditText EditAddress;
    private String address;
    /**
     * Category id from the category screen's result; it stays 0 if no category has been chosen.
     */
    private int id;
    /**
     * Server reference for the uploaded logo, not the local path; only a successful upload sets
     * it, and finishClick requires it.
     */
    private String logo;
    private String name;
    /**
     * Created on each tap of the logo layout; onRequestPermissionsResult forwards results to the
     * most recent one.
     */
    private PermissionManager permissionManager;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Both stay 0.0 until the location callback runs, and finishClick sends whatever is held at
     * that moment, e.g. lng "0.0".
     */
    private double mLongitude = 0.0;
    private double mLatitude = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_open_stroe);
        // These three layouts report to onClick here; the tv_state button is wired in initWidget
        // and the address layout through ButterKnife's @OnClick.
        bindOnClick(null, new int[]{R.id.open_store_image_layout, R.id.store_name_layout, R.id.main_categories_layout}, this);
        initWidget();
        getGPSAddress();
    }

    private void getGPSAddress() {
        AMapLocUtils aMapLocUtils = new AMapLocUtils();
        aMapLocUtils.getLonLat(this, new AMapLocUtils.LonLatListener() {
            @Override
            public void getLonLat(AMapLocation aMapLocation) {
                mLongitude = aMapLocation.getLongitude();
                mLatitude = aMapLocation.getLatitude();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick(R.id.main_address_layout)
    public void onViewClicked() {
        CheckAddressPermission();
    }

    private void CheckAddressPermission() {
        // Request code 2 matches the address case in onActivityResult. When a rationale is due the
        // request simply continues, so the system prompt appears again with no extra explanation.
        Dexter.withActivity(this)
                .withPermission("android.permission.ACCESS_FINE_LOCATION")
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        Intent intent = new Intent(OpenStroeActivity.this, ShareLocActivity.class);
                        startActivityForResult(intent, 2);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        showDeniedDialog("此功能需要定位");
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * 打开相册、直接获取照片返回的bitmap，点击走图片裁剪
     */
    private void openStoreImageClick() {
        permissionManager = new PermissionManager(this, "android.permission.WRITE_EXTERNAL_STORAGE", "存储", new PermissionManager.OnPermissionListener() {
            @Override
            public void onAccept() {
                Intent intent = new Intent();
                // Type 5 and the 300 by 300 crop at a 1:1 aspect are passed to the album screen,
                // whose result returns under request code 100.
                intent.putExtra("type", 5);
                intent.putExtra("outputX", 300);
                intent.putExtra("outputY", 300);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.setClass(OpenStroeActivity.this, AlbumActiviy.class);
                startActivityForResult(intent, 100);
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    /**
     * 确定开通
     */
    private void finishClick() {
        // Checks run in the order logo, address, name, category, and the first one missing shows
        // its toast and stops; e.g. with a logo but no address, only the location prompt appears.
        if (TextUtils.isEmpty(logo)) {
            showToast("请先选择店招图片！");
            return;
        }

        if (TextUtils.isEmpty(EditAddress.getText().toString())) {
            showToast("请先定位！");
            return;
        }

        // name is taken from the displayed text, so it reflects the last value the store name
        // screen returned.
        name = storeNameValue.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("店名不能为空！");
            return;
        }
        String s = storeMainCategoryValue.getText().toString();
        if (TextUtils.isEmpty(s)) {
            showToast("分类不能为空！");
            return;
        }
        EditAddress.getText().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("lng", "" + mLongitude);
        params.put("lat", "" + mLatitude);
        params.put("categoryId", id);
        params.put("thumbnail", logo);
        params.put("name", name);
        // The contact person is the value SharedUtil holds under the userName key.
        params.put("linkman", SharedUtil.getString("userName"));
        params.put("address", EditAddress.getText().toString());
        new XRequest(this, "member/tenant/register.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Only a message.type of "success" counts; any other type or unparsable JSON
                    // shows the failure toast and skips getIdInfo.
                    if (!json.getJSONObject("message").getString("type").equals("success")) {
                        showToast("开通失败");
                        return;
                    }
                } catch (JSONException e) {
                    showToast("开通失败");
                    e.printStackTrace();
                    return;
                }
                showToast("开通成功", true);
                getIdInfo();
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("检查网络");
            }
        }).execute();
    }

    /**
     * 上传图片
     *
     * @param url
     */
    private void uploadImage(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("file", new File(url));
        new XRequest(this, "file/upload.jhtml", "FILE", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                JSONObject json;
                try {
                    json = new JSONObject(result);
                    // On success the data field becomes logo; a non-success reply leaves logo as
                    // it was, so a value from an earlier upload may still be submitted.
                    if (json.getJSONObject("message").getString("type").equals("success")) {
                        logo = json.getString("data");
                    } else {
                        showToast("上传图片失败");
                    }
                } catch (JSONException e) {
                    showToast("上传图片失败");
                    e.printStackTrace();
                }
            }

            // A failed upload shows a toast and clears logo, so a new picture must be chosen.
            @Override
            public void onFail(BaseActivity activity, int code) {
                logo = null;
                showToast("上传图片失败");
            }
        }).execute();
    }

    private void getIdInfo() {
        new XRequest(this, "member/view.jhtml").setOnRequestListener(new BaseRequestListener<StoresIdEntity>() {
            @Override
            public void success(StoresIdEntity response) {
                // MainActivity opens only when the member has a tenant with a non-empty name;
                // otherwise the screen stays open with no message.
                if (response.getTenant() == null) {//租户信息为空
                    return;
                }
                if (TextUtils.isEmpty(response.getTenant().getName())) {
                    return;
                }
                Intent intent = new Intent(OpenStroeActivity.this, MainActivity.class);
                startActivity(intent);
            }

            @Override
            public void fail(int code) {
                showToast("检查网络");
            }
        }).execute();

    }

    private void initWidget() {
        setTitleStr("申请店铺");
        setMTvState("完成", this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null checks make stopping and destroying no-ops when no location client exists.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        if (null != locationClient) {
            locationClient.onDestroy();
            // Clearing the fields lets the null check above skip a second release.
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 30://分类
                // resultCode 1 means a category was picked: its name is shown and its id is kept
                // for the registration.
                if (resultCode == 1) {
                    String categoryName = data.getStringExtra("new");
                    id = data.getIntExtra("id", 0);
                    storeMainCategoryValue.setText(categoryName);
                }
                break;
            case 60://门店
                // Result codes 1 and 44 are handled the same way; both put the returned name into
                // the store name field.
                if (resultCode == 1) {
                    String redata = data.getStringExtra("redata");
                    storeNameValue.setText(redata);
                } else if (resultCode == 44) {
                    String redata = data.getStringExtra("redata");
                    storeNameValue.setText(redata);
                }
                break;
            case 100:
                // "thumb" is preferred, otherwise the first entry of "imgs" is used.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String currentPath = bundle.getString("thumb");
                        String[] currentPaths = bundle.getStringArray("imgs");
                        String tempImageLocal = "";
                        if (!TextUtils.isEmpty(currentPath)) {
                            tempImageLocal = currentPath;
                        } else if (currentPaths != null && currentPaths.length > 0) {
                            tempImageLocal = currentPaths[0];
                        }
                        // The preview shows the local file at once, but logo is set only when the
                        // upload reply arrives, so tapping finish before then still stops at the
                        // logo check.
                        if (!TextUtils.isEmpty(tempImageLocal)) {
                            Bitmap mbitmap = Utils.getLoacalBitmap(tempImageLocal);
                            storeTitleImage.setImageBitmap(mbitmap);
                            final String finalTempImageLocal = tempImageLocal;
                            // Posting defers the upload until onActivityResult has returned.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    uploadImage(finalTempImageLocal);//上传图片
                                }
                            });
                        }
                    }
                }
                break;
            case 2:
                // ShareLocActivity reports a chosen address with resultCode 200; any other code
                // leaves the address field unchanged.
                if (resultCode == 200) {
                    address = data.getStringExtra("address");
                    EditAddress.setText(address);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_state:
                finishClick();
                break;
            case R.id.open_store_image_layout://点击上传图片
                openStoreImageClick();
                break;
            case R.id.store_name_layout://点击门店
                Intent intent1 = new Intent(OpenStroeActivity.this, StoresRenameActivity.class);
                intent1.putExtra("type", "open");
                // Request code 60 matches the store name case in onActivityResult.
                startActivityForResult(intent1, 60);
                break;
            case R.id.main_categories_layout://点击主营分类
                Intent intent = new Intent(OpenStroeActivity.this, MainCatoryctivity.class);
                intent.putExtra("type", 2);
                // Request code 30 matches the category case in onActivityResult.
                startActivityForResult(intent, 30);
        }
    }
}
