/*
 * Collects the data needed to open a store and submits it. The store data is a logo image, a name,
 * a main category and an address, plus coordinates from a location request started in onCreate.
 * Each field is filled by a child screen whose result comes back through onActivityResult, keyed
 * by request code. The picked image is shown at once and uploaded, and the server's returned path
 * is kept in logo. The "完成" button runs finishClick, which validates the fields in a fixed order
 * and posts them. After a successful post, getIdInfo reloads the member and opens MainActivity
 * once the tenant has a name.
 */
package com.quavotro.assistant.activity.yp;

import android.Manifest;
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
import com.quavotro.assistant.util.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that taps on the three layouts and on the title bar's state
 * button all arrive in onClick.
 */
public class OpenStroeActivity2 extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.store_title_image)
    ImageView storeTitleImage;
    @BindView(R.id.store_name_value)
    TextView storeNameValue;
    @BindView(R.id.store_main_category_value)
    TextView storeMainCategoryValue;
    @BindView(R.id.store_edit_address)
    EditText EditAddress;
    private String name;
    /**
     * Category id returned by the category picker (request 30). It stays 0 until a category is
     * picked and is sent as tenantCategoryId.
     */
    private int id;
    /**
     * Server path returned by uploadImage, not the local file path. finishClick refuses to submit
     * while it is empty.
     */
    private String logo;
    /**
     * A new manager is created on each tap of the image layout, and onRequestPermissionsResult
     * forwards permission results to it.
     */
    private PermissionManager permissionManager;

    private String address;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Coordinates start at 0 and are overwritten by the location callback. If the store is
     * submitted before a fix arrives, finishClick sends "0.0" for both values.
     */
    private  double mLongitude = 0;
    private  double mLatitude = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_open_stroe);
        // Routes taps on the image, name and category layouts to onClick. The address layout is
        // wired separately through onViewClicked.
        bindOnClick(null, new int[]{R.id.open_store_image_layout, R.id.store_name_layout, R.id.main_categories_layout}, this);
        initWidget();
        // The coordinate request starts as soon as the screen opens. It is independent of the
        // address picker, which only returns address text.
        getGPSAddress();
    }

    /**
     * Only this callback sets mLongitude and mLatitude. The address chosen in ShareLocActivity
     * does not change the coordinates that finishClick sends.
     */
    private void getGPSAddress(){
        AMapLocUtils utils = new AMapLocUtils();
        utils.getLonLat(this, new AMapLocUtils.LonLatListener() {
            @Override
            public void getLonLat(AMapLocation location) {
                mLongitude = location.getLongitude();
                mLatitude = location.getLatitude();
            }
        });
    }
    //检查相关权限
    private void CheckAddressPermission(){
            // Asks for fine location through Dexter. If granted, ShareLocActivity opens with
            // request code 2. If denied, a dialog is shown. In the rationale case the request
            // continues without extra explanation.
            Dexter.withActivity(this).withPermission(Manifest.permission.ACCESS_FINE_LOCATION).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                Intent intent = new Intent(OpenStroeActivity2.this,ShareLocActivity.class);
                startActivityForResult(intent,2);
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
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Hands the permission result to the manager built in openStoreImageClick.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    // 开通界面店招
    private void openStoreImageClick(){
        // When storage access is accepted, the album opens with type 5 and a 1:1 crop to 300x300,
        // using request code 100. The refuse callback does nothing, so the screen stays unchanged.
        permissionManager = new PermissionManager(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储",
                new PermissionManager.OnPermissionListener() {
                    @Override
                    public void onAccept() {


                        Intent intent = new Intent();
                        intent.putExtra("type", 5);
                        intent.putExtra("outputX",300);
                        intent.putExtra("outputY",300);
                        intent.putExtra("aspectX",1);
                        intent.putExtra("aspectY",1);
                        intent.setClass(OpenStroeActivity2.this, AlbumActiviy.class);
                        startActivityForResult(intent, 100);
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
    }

    //完成界面
    private void finishClick(){
        // The checks run in order: logo, address text, name, then category text. The first missing
        // value shows its toast and stops the submission. The category check reads the displayed
        // text, not id.
        if(TextUtils.isEmpty(logo)){
           showToast("请先选择店招图片！");
            return;
        }

        if(TextUtils.isEmpty(EditAddress.getText().toString())){
            showToast("请先定位！");
            return;
        }


        name =  storeNameValue.getText().toString();
        if(TextUtils.isEmpty(name)){
            showToast("店名不能为空！");
            return;
        }
        String CategoryValue =  storeMainCategoryValue.getText().toString();
        if(TextUtils.isEmpty(CategoryValue)){
            showToast("分类不能为空！");
            return;
        }
        // Coordinates are sent as strings built by concatenation, so 0 becomes "0.0". The address
        // is read from the edit box, so any edits made after picking a location are included.
        Map<String, Object> params = new HashMap<>();
        params.put("lng", mLongitude+"");
        params.put("lat", mLatitude+"");
        params.put("tenantCategoryId", id);
        params.put("thumbnail", logo);
        params.put("shortName", name);
        params.put("address", EditAddress.getText().toString());


        new XRequest(this, "member/tenant/add.jhtml", "POST", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        try {
                            // The post counts as successful only when message.type is "success".
                            // Any other type, or a reply that is not this JSON shape, shows the
                            // failure toast and skips getIdInfo.
                            if (!new JSONObject(result).getJSONObject("message").getString("type").equals("success")) {
                                showToast("开通失败");
                                return;
                            }
                        } catch (JSONException e) {
                            showToast("开通失败");
                            return;
                        }
                        showToast("开通成功", true);
                          // The member reload decides whether to go on to MainActivity. This
                          // screen is not finished here.
                          getIdInfo();

                    }

                    @Override
                    public void onFail(BaseActivity activity, int resultCode) {
                        showToast("检查网络");
                    }
                }).execute();
    }


    //上传图片
    private void uploadImage(String file) {
        Map<String, Object> params = new HashMap<>();
        params.put("file", new File(file));
        new XRequest(this, "file/upload.jhtml", "FILE", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            if(object.getJSONObject("message").getString("type").equals("success")){
                                logo = object.getString("data");
                            }else{
                                showToast("上传图片失败");
                            }
                        } catch (JSONException e) {
                            showToast("上传图片失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int resultCode) {
                        showToast("上传图片失败");
                    }
                }).execute();
    }



    /**
     * Opens MainActivity only when the member has a tenant with a non-empty name. Otherwise
     * nothing happens and the user stays on this screen.
     */
    private void getIdInfo() {
        new XRequest(this, "member/view.jhtml")
                .setOnRequestListener(new BaseRequestListener<StoresIdEntity>() {
                    @Override
                    public void success(StoresIdEntity response) {
                        if(response.getTenant()!=null&&!TextUtils.isEmpty(response.getTenant().getName())) {
                            Intent intent = new Intent(OpenStroeActivity2.this,MainActivity.class);
                            startActivity(intent);

                        }
                    }
                    @Override
                    public void fail(int resultCode) {
                        showToast("检查网络");
                    }
                }).execute();
    }

    private void initWidget() {

        setTitleStr("申请店铺");
        // The state text "完成" uses this activity as its listener, and its taps are handled by the
        // tv_state case in onClick.
        setMTvState("完成", this);
    }




    @Override
    protected void onStop() {
        super.onStop();
        //停止定位
        if(locationClient != null){
            locationClient.stopLocation();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位
        if(locationClient != null){
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes map to the child screens: 60 is the name, 2 is the address, 30 is the
        // category and 100 is the album.
        switch (requestCode){
            case 60:
                // Result codes 1 and 44 are handled the same way, and both read the name from the
                // "redata" extra.
                if(resultCode == 1){
                    String   data2 =  data.getStringExtra("redata");
                    storeNameValue.setText(data2);
                }else if(resultCode == 44){
                    String   data2 =  data.getStringExtra("redata");
                    storeNameValue.setText(data2);
                }
                break;
            case 2:
                // Only result code 200 counts as a picked place. The place is kept in address and
                // also shown in the edit box that finishClick reads.
                if(resultCode == 200){
                    String place = data.getStringExtra("address");
                    address = place;
                    EditAddress.setText(place);
                }
                break;
                case 30:
                    if(resultCode == 1){
                        String result = data.getStringExtra("new");
                         // If the "id" extra is missing, id falls back to 0.
                         id = data.getIntExtra("id",0);
                        storeMainCategoryValue.setText(result);
                    }
                    break;
                    case 100:
                        if(resultCode == RESULT_OK){
                            Bundle bundle = data.getExtras();
                            if (bundle != null) {
                                String thumb = bundle.getString("thumb");
                                String[] imgs = bundle.getStringArray("imgs");
                                String file = "";
                                // A crop thumbnail is preferred over the image list. For example,
                                // if thumb is empty and imgs is {"a","b"}, then "a" is used.
                                if (!TextUtils.isEmpty(thumb)) {
                                    file = thumb;
                                } else if (imgs != null && imgs.length > 0) {
                                    // 这里只取第一个
                                    file = imgs[0];
                                }
                                if (!TextUtils.isEmpty(file)) {
                                    // A final copy is needed because the anonymous Runnable below
                                    // captures it.
                                    final String pickedFile = file;
                                    // The preview is shown from the local file before the upload.
                                    // The image therefore appears even if the upload later fails
                                    // and logo stays unset.
                                    Bitmap bitmap = Utils.getLoacalBitmap(file);
                                    storeTitleImage.setImageBitmap(bitmap);
                                    // The upload is posted to handler rather than called inside
                                    // onActivityResult.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            uploadImage(pickedFile);
                                        }
                                    });
                                }
                            }
                        }

                        break;
                    default:
                        break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The three layout ids open their child screens with request codes matching the cases in
        // onActivityResult. tv_state submits the form.
        switch (v.getId()) {

            case R.id.open_store_image_layout:
                openStoreImageClick();
                break;
            case R.id.store_name_layout:
                intent = new Intent(this, StoresRenameActivity.class);
                // Opens the rename screen with type "open"; its result returns under request code
                // 60.
                intent.putExtra("type","open");
                startActivityForResult(intent, 60);
                break;
            case R.id.main_categories_layout:
                intent = new Intent(this, MainCatoryctivity.class);
                // Opens the category picker with type 2; its result returns under request code 30
                // with the name and id.
                intent.putExtra("type",2);
                startActivityForResult(intent,30);
                break;
            case R.id.tv_state:
                finishClick();
                break;
        }
    }

    @OnClick(R.id.main_address_layout)
    public void onViewClicked() {
        CheckAddressPermission();
    }


}
