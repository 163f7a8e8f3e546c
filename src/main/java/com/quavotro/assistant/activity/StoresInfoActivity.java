/*
 * Displays the logo, name, grade, weixin value, category and intro of the entity passed in the
 * intent under "getBean", and lets the user change those entries. The entity fills the views once
 * in initView. Each tappable row then opens another activity, and onActivityResult writes the
 * returned text back into the matching view, chosen by request and result codes. Changing the logo
 * is a chain: storage permission, an album pick with request code 100, an upload of the picked
 * file, then a second request that saves the returned URL held in logoUrl.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quavotro.album.activity.AlbumActiviy;
import com.quavotro.assistant.R;
import com.quavotro.assistant.model.StoresManager2InfoEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.PermissionManager;
import com.quavotro.assistant.util.UserManager;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoresInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bound fields are package-private rather than private because StoresInfoActivity$$ViewBinder,
     * in the same package, assigns and clears them directly.
     */
    @BindView(R.id.stores_name_right)
    ImageView storesNameRight;
    @BindView(R.id.main_info_circle_view)
    CircleImageView mainInfoCircleView;
    @BindView(R.id.store_name_tv)
    TextView storeNameTv;
    @BindView(R.id.stores_name_layout)
    RelativeLayout storesNameLayout;
    @BindView(R.id.first_margin_line)
    View firstMarginLine;
    @BindView(R.id.stores_name_text)
    TextView storesNameText;
    @BindView(R.id.stores_name_image)
    ImageView storesNameImage;
    @BindView(R.id.stores_name)
    TextView storesName;
    @BindView(R.id.first_item_layout)
    RelativeLayout firstItemLayout;
    @BindView(R.id.grade_text)
    TextView gradeText;
    @BindView(R.id.grade_image)
    ImageView gradeImage;
    @BindView(R.id.grade)
    RatingBar grade;
    @BindView(R.id.grade_layout)
    RelativeLayout gradeLayout;
    @BindView(R.id.weixin_public_text)
    TextView weixinPublicText;
    @BindView(R.id.weixin_public_image)
    ImageView weixinPublicImage;
    @BindView(R.id.weixin_public)
    TextView weixinPublic;
    @BindView(R.id.weixin_public_layout)
    RelativeLayout weixinPublicLayout;
    @BindView(R.id.main_categories_text)
    TextView mainCategoriesText;
    @BindView(R.id.main_categories_image)
    ImageView mainCategoriesImage;
    @BindView(R.id.main_categories)
    TextView mainCategories;
    @BindView(R.id.main_categories_layout)
    RelativeLayout mainCategoriesLayout;
    @BindView(R.id.stores_info_shortIntro_text)
    TextView storesInfoShortIntroText;
    @BindView(R.id.stores_info_shortIntro_image)
    ImageView storesInfoShortIntroImage;
    @BindView(R.id.stores_info_shortIntro)
    TextView storesInfoShortIntro;
    @BindView(R.id.info_short_intro_layout)
    RelativeLayout infoShortIntroLayout;

    /**
     * Read by initData2View and by the grade row click. It is not updated when edits come back in
     * onActivityResult, so the shown text and this entity can differ.
     */
    private StoresManager2InfoEntity bean;
    /**
     * Set from the upload response in uploadImage and read by updateToServer, which runs only
     * after that assignment.
     */
    private String logoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_stores_info);
        // initView dereferences the bound views, so the layout has to be set first.
        initView();
    }

    public void initView() {
        setTitleStr("店铺信息");
        // Loaded before initData2View, which reads every displayed value from it.
        bean = (StoresManager2InfoEntity) getIntent().getSerializableExtra("getBean");
        initData2View();

        initEvent();
    }

    private void initEvent() {
        storesNameLayout.setOnClickListener(this);
        firstItemLayout.setOnClickListener(this);
        weixinPublicLayout.setOnClickListener(this);
        infoShortIntroLayout.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);
        mainCategoriesLayout.setOnClickListener(this);
    }

    private void initData2View() {
        // Glide fetches the logo asynchronously, while the other setters apply at once.
        Glide.with(mContext).load(bean.getLogo()).into(mainInfoCircleView);
        storesName.setText(bean.getName());
        grade.setRating(bean.getGrade());
        weixinPublic.setText(bean.getWeixin());
        mainCategories.setText(bean.getCategory_name());
        storesInfoShortIntro.setText(bean.getIntro());
    }

    @Override
    public void onClick(View v) {
        // The rows that edit text share request code 1 and are told apart on return by result
        // code. Categories use 30 and the album uses 100. The grade row uses startActivity, so
        // nothing comes back for it.
        switch (v.getId()) {
            case R.id.stores_name_layout:
                // The album opens only from onAccept, once the storage permission is granted;
                // refusal leaves the screen unchanged.
                new PermissionManager(this, "android.permission.WRITE_EXTERNAL_STORAGE", "存储",
                        new PermissionManager.OnPermissionListener() {
                            @Override
                            public void onAccept() {
                                getToAlbum();
                            }

                            @Override
                            public void onRefuse() {
                            }
                        });
                break;
            case R.id.main_categories_layout:

                Intent intent = new Intent(this, MainCatoryctivity.class);
                startActivityForResult(intent, 30);
                break;

            case R.id.first_item_layout:
                Intent intent1 = new Intent(this, StoresRenameActivity.class);
                intent1.putExtra("type", "name");
                // The "type" extra ("name" here, "wx" and "desc" below) and the trimmed current
                // text under "data" go to the editing activity.
                intent1.putExtra("data", storesName.getText().toString().trim());
                startActivityForResult(intent1, 1);
                break;
            case R.id.grade_layout:
                Intent intent2 = new Intent(this, StoresGradeActivity.class);
                intent2.putExtra("grade",bean.getGrade());
                startActivity(intent2);
                break;
            case R.id.weixin_public_layout:
                Intent intent3 = new Intent(this, StoresRenameActivity.class);
                intent3.putExtra("type", "wx");
                intent3.putExtra("data", weixinPublic.getText().toString().trim());
                startActivityForResult(intent3, 1);
                break;
            case R.id.info_short_intro_layout:
                Intent intent4 = new Intent(this, StoresRenameJJActivity.class);
                intent4.putExtra("type", "desc");
                intent4.putExtra("data", storesInfoShortIntro.getText().toString().trim());
                startActivityForResult(intent4, 1);
                break;
            default:
                break;
        }
    }


    /**
     * 到相册选择图片
     */
    private void getToAlbum() {

        Intent intent = new Intent(this, AlbumActiviy.class);

        // The type, output size and aspect extras are handed to AlbumActiviy as they stand.
        // Request code 100 routes its result to the upload branch of onActivityResult.
        intent.putExtra("type", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("aspectX", 10000);
        intent.putExtra("aspectY", 9999);

        startActivityForResult(intent, 100);
    }

    /**
     * 上传店铺头像，成功后提交到店铺信息
     *
     * @param image 本地图片路径
     */
    private void uploadImage(String image) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("file", new File(image));
        new XRequest(this, "file/upload.jhtml", "FILE", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String type = object.getJSONObject("message").getString("type");
                    // Success means message.type equals "success". The response's data string then
                    // becomes logoUrl and updateToServer runs, so the save never starts without an
                    // uploaded URL.
                    if (type.equals("success")) {
                        logoUrl = object.getString("data");
                        updateToServer();
                    } else {
                        // A non-success type and a JSON parse error (below) both show the same
                        // failure toast.
                        showToast("上传图片失败");
                    }
                } catch (JSONException e) {
                    showToast("上传图片失败");
                    e.printStackTrace();
                }
            }

            // A transport failure shows nothing to the user, and the local bitmap set in
            // onActivityResult stays on screen.
            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }

    /**
     * Saves logoUrl as the tenant's logo, sending the id of the logged-in user's tenant converted
     * to a string.
     */
    private void updateToServer() {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("logo", logoUrl);
        p.put("id", UserManager.getUser().getTenant().getId() + "");
        new XRequest(this, "member/tenant/update.jhtml", "POST", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String type = object.getJSONObject("message").getString("type");
                    // Only success is reported; a non-success type, a parse error or onFail leaves
                    // no message.
                    if (type.equals("success")) {
                        showToast("上传图片成功");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Text results arrive under "redata" for request 1 and under "new" for request 30. On
        // request 1, result code 1 targets the name, 2 the weixin value and 3 the intro, so an
        // editor returning 2 updates weixinPublic.
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    storesName.setText(data.getStringExtra("redata"));
                }
                if (resultCode == 2) {
                    weixinPublic.setText(data.getStringExtra("redata"));
                }
                if (resultCode == 3) {
                    storesInfoShortIntro.setText(data.getStringExtra("redata"));
                }

                break;

            case 30:
                if (resultCode == 1) {
                    mainCategories.setText(data.getStringExtra("new"));
                }

                break;

            case 100:
                // Cancelled picks and missing extras return early, leaving the current logo.
                if (resultCode != RESULT_OK) {
                    return;
                }

                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }

                String thumb = bundle.getString("thumb");

                String[] imgs = bundle.getStringArray("imgs");

                String images = "";

                // A non-empty thumb wins over imgs. With thumb empty and imgs {"a.jpg", "b.jpg"},
                // images becomes "a.jpg"; with both empty the method returns.
                if (!TextUtils.isEmpty(thumb)) {
                    images = thumb;

                } else if (imgs != null && imgs.length > 0) {
                    images = imgs[0];
                }

                if (TextUtils.isEmpty(images)) {
                    return;
                }

                // The picked file is shown at once from local storage, before any upload result is
                // known.
                mainInfoCircleView.setImageBitmap(Utils.getLoacalBitmap(images));

                // A final copy lets the anonymous Runnable capture the path.
                final String LocalFile = images;

                // The upload is posted to handler instead of being started directly inside the
                // result callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        uploadImage(LocalFile);
                    }
                });

                break;

            default:
                break;
        }
    }
}
