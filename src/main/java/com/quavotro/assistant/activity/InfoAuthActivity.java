/*
 * Collects a real-name identity check: a name, an ID number, and photos of the front and back of
 * the ID card, then uploads the photos and submits everything. On open it fetches the member
 * record to show any rejection reason, and the OK button is enabled only while the ID field has
 * text. Tapping a photo slot records its index in type, and onActivityResult stores the picked
 * picture in that slot of pic. ok() validates the fields, then upload runs front, then back, then
 * submit, which sends the server paths kept in each Picture's extend field.
 */
package com.quavotro.assistant.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavotro.album.utils.PhotoHelper;
import com.quavotro.assistant.R;
import com.quavotro.assistant.model.StoresIdEntity;
import com.quavotro.assistant.model.monitor.IdcardValidator;
import com.quavotro.assistant.model.monitor.Picture;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.PermissionManager;
import com.quavotro.assistant.util.UserManager;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.album.AlbumGridActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoAuthActivity extends BaseActivity implements View.OnClickListener{
    private EditText name,code;
    private ImageView pic1,pic2;
    /**
     * Slot 0 is the front photo and slot 1 the back; a slot stays null until the album returns a
     * picture, and after upload its extend field holds the path the server returned.
     */
    private Picture[] pic=new Picture[2];
    private Button ok;
    private PermissionManager permissionManager;
    /**
     * Index of the slot the next album result fills; set by choosePhoto before the album opens and
     * read in onActivityResult.
     */
    private int type;
    private int count;
    /**
     * Trimmed name and ID number captured by ok(), kept so submit can send them after both uploads
     * finish.
     */
    private String rename,recode;
    private TextView reason;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_auth);
        // The request's success callback writes to reason, which initUI assigns, so it depends on
        // initUI having run by the time the response is delivered.
        getIdInfo();
        setTitleStr("实名认证");
        initUI();
        initListener();
    }

    private void getIdInfo() {
        // Caches the fetched member record in UserManager and shows its description only when the
        // status is "fail"; any other status hides the reason view, and a failed request changes
        // nothing.
        new XRequest(this,"member/view.jhtml").setOnRequestListener(new BaseRequestListener<StoresIdEntity>() {
            @Override
            public void success(StoresIdEntity data) {
                UserManager.setUser(data);
                if("fail".equals(data.getAuthStatus())){
                    // A null description is shown as empty text rather than the word null.
                    reason.setText(data.getAuth_descr()==null?"":data.getAuth_descr());
                }else{
                    reason.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int errorCode) {

            }
        }).setBackstage(true).execute();
    }

    private void initUI(){
        name= (EditText) findViewById(R.id.name);
        code= (EditText) findViewById(R.id.code);
        pic1= (ImageView) findViewById(R.id.pic1);
        pic2= (ImageView) findViewById(R.id.pic2);
        ok= (Button) findViewById(R.id.ok);
        reason= (TextView) findViewById(R.id.reason);
    }
    private void initListener(){
        pic1.setOnClickListener(this);
        pic2.setOnClickListener(this);
        ok.setOnClickListener(this);
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the ID field is watched; an empty name is caught later in ok() instead.
                if(code.getText().toString().length()>0){
                    ok.setEnabled(true);
                }else{
                    ok.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, the album started in choosePhoto, is handled, and only the first
        // picture in the returned "pics" list is used: type 0 shows it in pic1, any other value in
        // pic2.
        if (RESULT_OK==resultCode){
            if (requestCode==1){
                List<Picture> photoList = data.getParcelableArrayListExtra("pics");
                if (photoList!=null&&photoList.size()>0){
                    pic[type]=photoList.get(0);
                    Utils.loadImage(this,photoList.get(0).path,type==0?pic1:pic2);
                }
            }
        }
    }

    /**
     * Forwards to the PermissionManager built by the most recent choosePhoto call.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.pic1:
                choosePhoto(0);
                break;
            case R.id.pic2:
                choosePhoto(1);
                break;
            case R.id.ok:
                ok();
                break;
        }
    }
    /**
     * The slot index is stored before the permission check so the album result lands in the right
     * slot; the album opens only from onAccept, and a refusal just shows a toast.
     */
    private void choosePhoto(int i){
        type=i;
        permissionManager = new PermissionManager(this,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                "存储", new PermissionManager.OnPermissionListener() {
            @Override
            public void onAccept() {
                Intent intent =new Intent(InfoAuthActivity.this, AlbumGridActivity.class);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onRefuse() {
                showToast("访问相册需要存储权限！");
            }
        });
    }
    /**
     * Checks run in order: non-empty name, an ID number accepted by IdcardValidator, front photo,
     * back photo; the first failure shows a toast and stops, and only when all pass does upload(0)
     * start the chain.
     */
    private void ok(){
        rename=name.getText().toString().trim();
        if (TextUtils.isEmpty(rename)){
            showToast("请输入真实姓名！");
        }else{
            recode=code.getText().toString().trim();
            IdcardValidator idcardValidator=new IdcardValidator();
            if (!idcardValidator.isValidatedAllIdcard(recode)){
                showToast("请输入真实的15或18位身份证号码！");
            }else{
                if (pic[0]==null){
                    showToast("请上传身份证正面照！");
                }else if (pic[1]==null){
                    showToast("请上传身份证背面照！");
                }else{
                    upload(0);
                }
            }
        }
    }
    /**
     * Compresses the chosen image on a background thread, then builds and runs the file request on
     * the UI thread; each upload shows the progress dialog and each result removes it.
     */
    private void upload(final int index){
        showProgressDialog();
        new Thread(){
            @Override
            public void run() {
                final String zippedPath = PhotoHelper.zipImg(InfoAuthActivity.this, pic[index].path, index);
                final Map<String, Object> params = new HashMap<>();
                params.put("file", new File(zippedPath));
                // 请求和进度框都在主线程
                runOnUiThread(new Runnable() { public void run() {
                new XRequest(InfoAuthActivity.this, "file/upload.jhtml", "FILE",params)
                        .setOnRequestListener(new HttpRequest.OnRequestListener() {
                            @Override
                            public void onSuccess(BaseActivity activity, String data) {
                                removeProgressDialog();
                                try {
                                    JSONObject json=new JSONObject(data);
                                    String img=json.getString("data");
                                    pic[index].extend=img;
                                    Log.e("InfoAuthActivity",img);
                                    // With two slots, index 0 gives 0 < 1, so the back photo is
                                    // uploaded next; index 1 gives 1 < 1 false, so submit runs.
                                    if (index<pic.length-1){
                                        upload(pic.length-1);
                                    }else{
                                        submit();
                                    }
                                } catch (JSONException e) {
                                    // A response that is not JSON or has no "data" key ends the
                                    // chain with a toast; the dialog was already removed above.
                                    e.printStackTrace();
                                    showToast("上传图片失败");
                                }
                            }

                            @Override
                            public void onFail(BaseActivity activity, int errorCode) {
                                removeProgressDialog();
                                showToast("上传图片失败");
                            }
                        }).execute();
                }});
            }
        }.start();
    }
    /**
     * Sends the name, ID number and both server paths, so it must run only after both uploads have
     * set extend.
     */
    private void submit(){
        Map<String, Object> params = new HashMap<>();
        params.put("name", rename);
        params.put("idCard", recode);
        params.put("pathFront", pic[0].extend);
        params.put("pathBack", pic[1].extend);
        Log.e("InfoAuthActivity",pic[0].extend+"...."+pic[1].extend);
        new XRequest(this, "member/idcard/save.jhtml", "POST",params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String data) {
                        showToast("提交成功");
                        // Marks the cached user as waiting for review locally, and RESULT_OK tells
                        // the calling screen the submission went through.
                        StoresIdEntity entity= UserManager.getUser();
                        entity.setAuthStatus("wait");
                        UserManager.setUser(entity);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(BaseActivity activity, int errorCode) {
                        // On failure the screen stays open with its fields and photos, so tapping
                        // OK again runs validation and both uploads from the start.
                        showToast("提交失败");
                    }
                }).execute();
    }
}
