/*
 * Lets a user edit the text of a coupon, bonus or article share, attach images, then save it and
 * open a share dialog. onCreate reads the type, id and optional text from the intent and loads the
 * item from coupon/article.jhtml to fill the text, title, description and thumbnail. Sending runs
 * a callback chain: submit checks products for duplicates, uploadImage walks the adapter's images
 * one at a time, commit turns them into indexed form parameters, getHttpShareUrl posts those to
 * save, and getShareUrl fetches share data and shows HongBaoShareDialog. A DEFAULT placeholder
 * entry marks the add-image cell in the grid.
 */
package com.quavotro.assistant.activity.Share;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quavotro.album.activity.AlbumActiviy;
import com.quavotro.album.utils.PhotoHelper;
import com.quavotro.assistant.GoodsConfigs;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.ProductImagesAdapter;
import com.quavotro.assistant.dialog.HongBaoShareDialog;
import com.quavotro.assistant.model.GoodDetailEntity;
import com.quavotro.assistant.model.ProductImagesEntity;
import com.quavotro.assistant.model.RequestBean;
import com.quavotro.assistant.model.ShareEntity;
import com.quavotro.assistant.model.info.HongBaoAndYouHuiQuanInfo;
import com.quavotro.assistant.model.info.SaveInfo;
import com.quavotro.assistant.model.info.ShareInfo;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.PermissionManager;
import com.quavotro.assistant.view.CustomGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShareYouhuiAndHongbaoDetailActivity extends BaseActivity implements ProductImagesAdapter.CheckImageListener, View.OnClickListener {

    private ArrayList<String> imagesList = new ArrayList<>();
    private String spec1 = "";
    private String spec2 = "";
    private List<ProductImagesEntity> images;
    private ProductImagesAdapter adapter;
    private GoodDetailEntity goodDetail;
    /**
     * Holds the listener of the most recent upload; each upload step replaces it.
     */
    private BaseRequestListener<String> reqListener;
    @BindView(R.id.et_hongbaodes)
    EditText etHongbaodes;
    @BindView(R.id.im_pic)
    ImageView imPic;
    @BindView(R.id.hongbao_destitle)
    TextView hongbaoDestitle;
    @BindView(R.id.hongbao_miaoshu)
    TextView hongbaoMiaoshu;
    @BindView(R.id.gridview)
    CustomGridView gridView;
    private String type;

    /**
     * Item id from the intent, or -1 when the extra is absent. It is sent as id when loading, as
     * ids when saving (except for multipleCoupon), and it is passed to the share dialog.
     */
    private long getid;
    List<RequestBean> paramsImg = new ArrayList<>();

    /**
     * Text preset through the intent; when it is non-empty, initData shows it in place of the
     * server content.
     */
    private String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_share_red_details);

        setMTvState("发送", this);


        initGridView();
        // getExter fills type, getid and text, which initData reads, so it must run before
        // initData.
        getExter();

        initData(type);

    }

    private void initData(String type) {
        Map<String, Object> params = new HashMap<>();
        // Each known type sets the title and the type parameter; multipleCoupon sends no id. An
        // unmatched type sends no parameters, but the request still runs.
        if (type.equals("tenantCoupon")) {
            setTitleStr("分享优惠券");
            params.put("type", "tenantCoupon");
            params.put("id", getid);
        } else if (type.equals("tenantBonus")) {
            setTitleStr("分享红包");
            params.put("type", "tenantBonus");
            params.put("id", getid);
        }else if(type.equals("multipleCoupon")){
            setTitleStr("分享现金券");
            params.put("type", "multipleCoupon");
        }else if(type.equals("article")){
            setTitleStr("分享文章");
            params.put("type", "article");
            params.put("id", getid);
        }
        new XRequest(this, "coupon/article.jhtml", "GET", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        HongBaoAndYouHuiQuanInfo info = new Gson().fromJson(result, HongBaoAndYouHuiQuanInfo.class);
                        // Only a success message fills the views; any other message type leaves
                        // them unchanged and shows no toast.
                        if (info.getMessage().getType().equals("success")) {
                            if (text != null && !text.equals("")) {
                                etHongbaodes.setText(text);
                            } else {
                                etHongbaodes.setText(info.getData().getContent());
                            }
                            hongbaoDestitle.setText(info.getData().getTitle());
                            hongbaoMiaoshu.setText(info.getData().getDescription());
                            // Glide loads the thumbnail URL into imPic and ties the load to this
                            // activity's lifecycle.
                            Glide.with(activity).load(info.getData().getThumbnail()).into(imPic);
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        showToast("请检查网络");
                    }
                }).execute();
    }


    /**
     * An "artcle" extra equal to the fixed label overrides the type extra and forces "article".
     */
    public void getExter() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        getid = intent.getLongExtra("id", -1);
        if (intent.hasExtra("text"))
        {
            text = intent.getStringExtra("text");
        }
        if (intent.hasExtra("artcle")) {
            if (intent.getStringExtra("artcle").equals("分享文章"))
            {
                type = "article";
            }
        }
    }


    /**
     * The grid starts with one DEFAULT entry, which serves as the add-image cell. goodDetail
     * starts as a new GoodDetailEntity and is read only by submit.
     */
    private void initGridView() {
        images = new ArrayList<>();
        images.add(ProductImagesEntity.DEFAULT);
        adapter = new ProductImagesAdapter(this, this);
        gridView.setAdapter(adapter);
        adapter.setItems(images, false);
        goodDetail = new GoodDetailEntity();
    }

    @Override
    public void selectPhoto(int position) {
        // Only a cell with no local file and no thumbnail, such as the placeholder, opens the
        // album; tapping a filled image does nothing here.
        if (TextUtils.isEmpty(adapter.getItem(position).getLocalFile()) &&
                TextUtils.isEmpty(adapter.getItem(position).getThumbnail())) {
            new PermissionManager(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储",
                    new PermissionManager.OnPermissionListener() {
                        @Override
                        public void onAccept() {//通过
                            // The free slots are the count minus the placeholder. For example, if
                            // MAX_IMAGE_COUNT were 9, then 3 images plus the placeholder (count 4)
                            // would allow 9 - 3 = 6 more.
                            int maxPicCount = GoodsConfigs.MAX_IMAGE_COUNT - (adapter.getCount() - 1);
                            Intent intent = new Intent();
                            intent.putExtra("type", 5);
                            intent.putExtra("maxPicCount", maxPicCount);
                            intent.putExtra("outputX", 600);
                            intent.putExtra("outputY", 600);
                            intent.putExtra("aspectX", 10000);
                            intent.putExtra("aspectY", 9999);
                            intent.setClass(ShareYouhuiAndHongbaoDetailActivity.this, AlbumActiviy.class);
                            // Request code 100 is the only one onActivityResult handles.
                            startActivityForResult(intent, 100);
                        }

                        @Override
                        public void onRefuse() {//拒绝

                        }
                    });
        }
    }

    @Override
    public void delPhoto(int position) {
        // A full list has no placeholder, so deleting one image leaves an image last and DEFAULT
        // is appended again. If the placeholder is already last, nothing is added.
        adapter.remove(position);
        //如果最后一项有图片则需要添加一个加号图片
        int size = adapter.getCount();
        ProductImagesEntity image = adapter.getItem(size - 1);
        if (!TextUtils.isEmpty(image.getLocalFile()) ||
                !TextUtils.isEmpty(image.getSource()) ||
                !TextUtils.isEmpty(image.getThumbnail()) ||
                !TextUtils.isEmpty(image.getLarge()) ||
                !TextUtils.isEmpty(image.getMedium())) {
            adapter.addItem(ProductImagesEntity.DEFAULT);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns early and leaves the list as it was.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 100:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String path = bundle.getString("thumb");// 裁剪后单张图片的路径
                        String[] imgs = bundle.getStringArray("imgs");
                        // A single cropped path replaces the placeholder in place. A new
                        // placeholder is appended only while the count is still below the limit.
                        if (!TextUtils.isEmpty(path)) {
                            ProductImagesEntity image = new ProductImagesEntity();
                            image.setLocalFile(path);
                            adapter.modify(adapter.getCount() - 1, image);
                            if (adapter.getCount() < GoodsConfigs.MAX_IMAGE_COUNT)
                                adapter.addItem(ProductImagesEntity.DEFAULT);
                        } else if (imgs != null && imgs.length > 0) {
                            // With several picks the placeholder is removed, each path is appended
                            // and marked for compression, and then the placeholder is re-added
                            // only if room is left. For example, 2 images plus the placeholder and
                            // 3 picks give 2, then 5, then 6 with the placeholder if 5 is below
                            // the limit.
                            adapter.remove(adapter.getCount() - 1);
                            for (String item : imgs) {
                                ProductImagesEntity image = new ProductImagesEntity();
                                image.setLocalFile(item);
                                image.setNeedCompress(true);
                                adapter.addItem(image);
                            }
                            if (adapter.getCount() < GoodsConfigs.MAX_IMAGE_COUNT)
                                adapter.addItem(ProductImagesEntity.DEFAULT);
                        }
                    }
                }

                break;
        }

    }

    @Override
    public void onClick(View view) {
        // Sending requires non-empty share text; otherwise only a toast is shown and nothing is
        // sent.
        if (etHongbaodes.getText().toString() != null && !etHongbaodes.getText().toString().equals("")) {
            submit();
        } else {
            showToast("请输入文案信息");
        }
    }

    private void submit() {
        if (adapter.getCount() > 0) {
            //检验商品信息
            {
                boolean isRepeat = false;
                Set<String> setValue = new HashSet<>();
                List<GoodDetailEntity> product = goodDetail.getProducts();
                // The duplicate check runs only when spec1 or spec2 is non-empty. Each product's
                // key joins name and color with a slash and leaves out the part whose spec is
                // empty. For example, with only spec1 set, two products named A both give "A/", so
                // the second one stops the send with a toast.
                if (!spec1.equals("") || !spec2.equals("")) {
                    if (product != null && product.size() > 0) {
                        for (GoodDetailEntity model : product) {
                            String modelName = "";
                            String modelColor = "";
                            if (!spec1.equals(""))
                                modelName = model.getName();
                            if (!spec2.equals(""))
                                modelColor = model.getColor();
                            if (!setValue.contains(modelName + "/" + modelColor)) {
                                setValue.add(modelName + "/" + modelColor);
                            } else {
                                showToast("不能添加重复的商品！");
                                isRepeat = true;
                                break;
                            }
                        }
                    }
                }
                if (isRepeat)
                    return;
            }

            // The chain starts at index 0 and continues through the callbacks. Failures remove the
            // progress dialog; on success it is dismissed when the share data arrives.
            showProgressDialog();
            uploadImage(0, adapter.getItems().get(0));
        }
    }

    /**
     * Handles one item per call and moves on only after that item is done, so uploads run strictly
     * in order. A local file is compressed if marked, on a new thread, and then uploaded to
     * file/upload_to_temp.jhtml. An item with no image fields at all, such as the placeholder,
     * ends the chain with commit; an item that already has a remote image is skipped.
     */
    private void uploadImage(final int index, final ProductImagesEntity image) {
        if (!TextUtils.isEmpty(image.getLocalFile())) {
            final String path = image.getLocalFile();
            new Thread() {
                public void run() {
                    final String str;
                    if (image.isNeedCompress())
                        str = PhotoHelper.zipImg(ShareYouhuiAndHongbaoDetailActivity.this, path, index);
                    else
                        str = path;
                    // What follows shows toasts, touches the dialog and starts a request, so it
                    // runs on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(str)) {
                                showToast("图片压缩失败！");
                                removeProgressDialog();
                            } else {
                                Map<String, Object> params = new HashMap<>();
                                params.put("file", new File(str));
                                reqListener = new BaseRequestListener<String>() {
                                    @Override
                                    public void success(String result) {
                                        // The response string becomes the thumbnail while
                                        // localFile stays set, so commit sends this image as
                                        // .local and not as .thumbnail.
                                        image.setThumbnail(result);
                                        int next = index + 1;
                                        if (next < adapter.getItems().size()) {
                                            uploadImage(next, adapter.getItems().get(next));
                                        } else {
                                            commit();
                                        }
                                    }

                                    @Override
                                    public void fail(int code) {
                                        // A failure stops the chain. Because localFile is still
                                        // set, a new send uploads every local image again,
                                        // including those that succeeded.
                                        removeProgressDialog();
                                        showToast("上传图片失败,请重试");
                                    }
                                };
                                new XRequest(ShareYouhuiAndHongbaoDetailActivity.this, "file/upload_to_temp.jhtml", "FILE", params)
                                        .setOnRequestListener(reqListener).execute();
                            }
                        }
                    });
                }
            }.start();
        } else if (TextUtils.isEmpty(image.getThumbnail()) &&
                TextUtils.isEmpty(image.getSource()) &&
                TextUtils.isEmpty(image.getLarge()) &&
                TextUtils.isEmpty(image.getMedium())) {
            commit();
        } else {
            int next = index + 1;
            if (next < adapter.getCount()) {
                uploadImage(next, adapter.getItems().get(next));
            } else {
                commit();
            }
        }
    }

    /**
     * Builds indexed parameters from a copy of the adapter items with the placeholder removed,
     * then passes them to getHttpShareUrl.
     */
    private void commit() {
        paramsImg = new ArrayList<>();
        List<ProductImagesEntity> picList = new ArrayList<>();
        picList.addAll(adapter.getItems());
        // remove(Object) drops only the first DEFAULT entry.
        if (picList.contains(ProductImagesEntity.DEFAULT))
            picList.remove(ProductImagesEntity.DEFAULT);
        int i = 0;
        String thumb = "";
        // For each index i, source, large, medium, title and order are added when present;
        // thumbnail is added only for images without a local file, and local is added for uploaded
        // files. For example, an uploaded file at index 0 gives only images[0].local, set to the
        // returned string.
        for (; i < picList.size(); i++) {
            ProductImagesEntity entity = picList.get(i);
            if (i == 0 && TextUtils.isEmpty(thumb)) {
                thumb = entity.getLocalFile();
                if (!TextUtils.isEmpty(thumb))
                    thumb = "file://" + thumb;
            }
            if (!TextUtils.isEmpty(entity.getSource())) {
                paramsImg.add(new RequestBean("images[" + i + "].source", entity.getSource()));
                if (i == 0 && TextUtils.isEmpty(thumb))
                    thumb = entity.getSource();
            }
            if (!TextUtils.isEmpty(entity.getLarge())) {
                paramsImg.add(new RequestBean("images[" + i + "].large", entity.getLarge()));
                if (i == 0 && TextUtils.isEmpty(thumb))
                    thumb = entity.getLarge();
            }
            if (!TextUtils.isEmpty(entity.getMedium())) {
                paramsImg.add(new RequestBean("images[" + i + "].medium", entity.getMedium()));
                if (i == 0 && TextUtils.isEmpty(thumb))
                    thumb = entity.getMedium();
            }
            if (!TextUtils.isEmpty(entity.getThumbnail()) && TextUtils.isEmpty(entity.getLocalFile())) {
                paramsImg.add(new RequestBean("images[" + i + "].thumbnail", entity.getThumbnail()));
                if (i == 0 && TextUtils.isEmpty(thumb))
                    thumb = entity.getThumbnail();
            }
            if (!TextUtils.isEmpty(entity.getTitle())) {
                paramsImg.add(new RequestBean("images[" + i + "].title", entity.getTitle()));
            }
            if (!TextUtils.isEmpty(entity.getOrder())) {
                paramsImg.add(new RequestBean("images[" + i + "].order", entity.getOrder()));
            }
            if ((!TextUtils.isEmpty(entity.getLocalFile())) && (!TextUtils.isEmpty(entity.getThumbnail()))) {
                paramsImg.add(new RequestBean("images[" + i + "].local", entity.getThumbnail()));
            }
        }
        // paramsImg is a field. It is rebuilt on each commit, and it is later handed
        // to the share dialog.
        getHttpShareUrl(paramsImg, getid);

    }

    /**
     * params1 is the paramsImg field, so the ids, content and type entries added here are also in
     * the list later given to the dialog. On success the saved id goes to getShareUrl with the
     * progress dialog still open; a null result, a non-success message or a failure removes the
     * dialog and shows a toast.
     */
    private void getHttpShareUrl(List<RequestBean> params1, long id) {
        if (!type.equals("multipleCoupon")) {
            params1.add(new RequestBean("ids", id));
        }

        params1.add(new RequestBean("content", etHongbaodes.getText().toString()));
        params1.add(new RequestBean("type", type));

        new XRequest(ShareYouhuiAndHongbaoDetailActivity.this, "member/contact/save.jhtml", "POST", params1)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        if (result != null) {
                            SaveInfo info = new Gson().fromJson(result, SaveInfo.class);
                            if (info.getMessage().getType().equals("success")) {
                                getShareUrl(info.getData().getId());
                                return;
                            }
                        }
                        removeProgressDialog();
                        activity.showToast("保存失败，请重试");
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        activity.showToast("保存失败，请重试");
                        removeProgressDialog();
                    }
                }).execute();
    }

    /**
     * The progress dialog is dismissed as soon as a response arrives. A non-success message shows
     * a toast, and a null result shows nothing.
     */
    public void getShareUrl(long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        new XRequest(ShareYouhuiAndHongbaoDetailActivity.this, "member/contact/share.jhtml", "GET", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        progressDialog.dismiss();
                        if (result != null) {
                            ShareInfo info = new Gson().fromJson(result, ShareInfo.class);
                            if (info.getMessage().getType().equals("success")) {
                                ShareEntity info1 = info.getData();
                                // The dialog receives getid from the intent, not the saved id used
                                // for this request, together with the current edited text.
                                HongBaoShareDialog dialog = HongBaoShareDialog.newInstance(info1, etHongbaodes.getText().toString(), getid);
                                dialog.setParamsImg(paramsImg);
                                dialog.show(getSupportFragmentManager(), HongBaoShareDialog.TAG);
                            } else {
                                activity.showToast("保存失败，请重试");
                            }
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        activity.showToast("保存失败，请重试");
                        removeProgressDialog();
                    }
                }).execute();
    }

}
