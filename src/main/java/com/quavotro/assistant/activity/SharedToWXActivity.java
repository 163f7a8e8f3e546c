/*
 * Shows one product, loaded from the "productId" extra, with an editable share text and a grid of
 * images, and shares it when the send action is tapped. The grid keeps a trailing DEFAULT
 * placeholder tile while it holds fewer than MAX_IMAGE_COUNT images; selectPhoto, delPhoto,
 * onActivityResult and refreshUI each add or remove that tile. Sending runs a strict chain: submit
 * checks for duplicate specs, uploadImage sends local images one at a time, getShareUrl and
 * getHttpShareUrl post the image fields, id and text to save a record, and ShareProduct fetches
 * share data for that record and opens GoodsDirectShareDialog. The progress dialog is shown in
 * submit and dismissed on every exit from that chain.
 */
package com.quavotro.assistant.activity;

import android.Manifest;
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
import com.quavotro.album.activity.AlbumActiviy;
import com.quavotro.album.utils.PhotoHelper;
import com.quavotro.assistant.GoodsConfigs;
import com.quavotro.assistant.R;
import com.quavotro.assistant.adapter.ProductImagesAdapter;
import com.quavotro.assistant.dialog.GoodsDirectShareDialog;
import com.quavotro.assistant.model.GoodDetailEntity;
import com.quavotro.assistant.model.GoodEntity;
import com.quavotro.assistant.model.ProductImagesEntity;
import com.quavotro.assistant.model.RequestBean;
import com.quavotro.assistant.model.ShareEntity;
import com.quavotro.assistant.model.info.SavaProductInfo;
import com.quavotro.assistant.model.info.ShareInfo;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.PermissionManager;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.CustomGridView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Description 将商品分享到微信
 */

public class SharedToWXActivity extends BaseActivity implements ProductImagesAdapter.CheckImageListener {

    @BindView(R.id.gridview)
    CustomGridView gridView;
    @BindView(R.id.edit_good_describe)
    EditText editGoodDescribe;//商品标题（描述）
    @BindView(R.id.img_good)
    ImageView imgGood;//商品图
    @BindView(R.id.text_goods_name)
    TextView textGoodsName;//商品名称
    @BindView(R.id.text_goods_price)
    TextView textGoodsPrice;//商品价格
    @BindView(R.id.line_choose_inGoods)
    LinearLayout lineChooseInGoods;
    /**
     * Both start empty, so submit runs its duplicate loop only if one of them is set to a
     * non-empty value.
     */
    private String spec1 = "";
    private String spec2 = "";
    private List<ProductImagesEntity> images;
    private ProductImagesAdapter adapter;
    /**
     * Replaced by an empty entity in initGridView; submit reads only its product list.
     */
    private GoodDetailEntity goodDetail;
    private long productId;//商品Id

    /**
     * Holds the listener of the most recent upload request.
     */
    private BaseRequestListener<String> reqListener;

    /**
     * Refilled on each getShareUrl call with the source of every shared image, including empty
     * ones, and handed to the share dialog.
     */
    private ArrayList<String> productList = new ArrayList<>();//来源列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_shared_to_wx);
        setTitleStr("分享商品");
        // The send action starts the chain only with non-empty text; submit gets null because the
        // goods value is only carried along.
        setMTvState("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editGoodDescribe.getText().toString() == null || editGoodDescribe.getText().toString().equals("")){
                    showToast("请输入文案信息");
                }else {
                    submit(null);
                }
            }
        });
        // Without the extra no detail is fetched, productId stays 0 and the grid keeps only its
        // placeholder.
        if (getIntent().hasExtra("productId")) {
            productId = getIntent().getLongExtra("productId", -1);
            getGoodsDetail(productId);
        }
        initGridView();
    }

    /**
     * The grid starts with a single DEFAULT entry, which acts as the add-image tile.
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
        ProductImagesEntity item = adapter.getItem(position);
        // Tiles that already hold a local file or thumbnail ignore taps, so only an empty tile
        // such as the placeholder opens the album.
        if (!TextUtils.isEmpty(item.getLocalFile()) || !TextUtils.isEmpty(item.getThumbnail())) {
            return;
        }
        new PermissionManager(SharedToWXActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储", new PermissionManager.OnPermissionListener() {
            @Override
            public void onAccept() {
                // Free slots are the maximum minus the current images, the placeholder excluded;
                // with three images plus placeholder, getCount is 4 and MAX_IMAGE_COUNT - 3 may
                // still be picked.
                int maxPicCount = GoodsConfigs.MAX_IMAGE_COUNT - (adapter.getCount() - 1);
                Intent intent = new Intent();
                intent.putExtra("type", 5);
                intent.putExtra("maxPicCount", maxPicCount);
                intent.putExtra("outputX", 600);
                intent.putExtra("outputY", 600);
                intent.putExtra("aspectX", 10000);
                intent.putExtra("aspectY", 9999);
                intent.setClass(SharedToWXActivity.this, AlbumActiviy.class);
                // Request code 100 is the one onActivityResult matches.
                startActivityForResult(intent, 100);

            }

            @Override
            public void onRefuse() {

            }
        });
    }

    @Override
    public void delPhoto(int position) {
        adapter.remove(position);
        int size = adapter.getCount();
        // After removal, the last item is checked. If the grid was full, with no placeholder, the
        // new last item is a real image with some image field set, so a placeholder is appended;
        // if the placeholder was already last, nothing is added.
        ProductImagesEntity imagesEntity = adapter.getItem(size - 1);
        if (!TextUtils.isEmpty(imagesEntity.getLocalFile()) || !TextUtils.isEmpty(imagesEntity.getSource())
                || !TextUtils.isEmpty(imagesEntity.getThumbnail())
                || !TextUtils.isEmpty(imagesEntity.getLarge())
                || !TextUtils.isEmpty(imagesEntity.getMedium())
                ) {//添加默认图片
            adapter.addItem(ProductImagesEntity.DEFAULT);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 100 && data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String thumb = extras.getString("thumb");
                    String[] paths = extras.getStringArray("imgs");
                    // A single cropped result replaces the last item, which is the placeholder, in
                    // place; the placeholder is then re-added only while under the maximum.
                    if (!TextUtils.isEmpty(thumb)) {
                        ProductImagesEntity image = new ProductImagesEntity();
                        image.setLocalFile(thumb);
                        adapter.modify(adapter.getCount() - 1, image);
                        // 添加默认图片
                        if (adapter.getCount() < GoodsConfigs.MAX_IMAGE_COUNT) {
                            adapter.addItem(ProductImagesEntity.DEFAULT);
                        }
                    } else if (paths != null && paths.length > 0) {
                        // 删除默认图片
                        adapter.remove(adapter.getCount() - 1);
                        // For a multi-selection the placeholder is removed first so the new images
                        // land before it, and each one is flagged for compression in uploadImage.
                        for (String path : paths) {
                            ProductImagesEntity image = new ProductImagesEntity();
                            image.setLocalFile(path);
                            image.setNeedCompress(true);
                            adapter.addItem(image);
                        }
                        // 添加默认图片
                        if (adapter.getCount() < GoodsConfigs.MAX_IMAGE_COUNT) {
                            adapter.addItem(ProductImagesEntity.DEFAULT);
                        }
                    }
                }
            }
        }
        // The superclass sees every result, including ones not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取商品详情、商品图片
     */
    private void getGoodsDetail(long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("type","product");
        new XRequest(SharedToWXActivity.this, "coupon/article.jhtml", "GET", params)
                .setOnRequestListener(new BaseRequestListener<GoodDetailEntity>() {
                    @Override
                    public void success(GoodDetailEntity detail) {
                        //商品名称、商品价格、商品图、分享文案
                        if ( detail.getDescription() != null){
                            editGoodDescribe.setText(detail.getDescription());
                        }else{
                            editGoodDescribe.setText(detail.getContent());//商品描述
                        }
                        Utils.loadImage(SharedToWXActivity.this, detail.getThumbnail(), imgGood, R.mipmap.no_picture);
                        // Up to four decimals without trailing zeros, so 12.5 shows "¥12.5" and
                        // 3.0 shows "¥3".
                        DecimalFormat df = new DecimalFormat("###.####");
                        double price = detail.getPrice();
                        textGoodsPrice.setText("¥" + df.format(price));//商品价格

                        if (detail.getTitle() != null){
                            textGoodsName.setText(detail.getTitle());
                        }else{
                            textGoodsName.setText(detail.getName());
                        }
                        // The server's image list replaces the grid contents.
                        refreshUI(detail.getProductImages());

                    }

                    @Override
                    public void fail(int code) {
                        showToast("获取商品详情失败,请重试");
                        removeProgressDialog();
                        finish();
                    }
                }).execute();
    }

    /**
     * 设置图片
     */
    public void refreshUI(List<ProductImagesEntity> list) {
        // The list must not be null. The placeholder is appended only if room remains, so a list
        // of exactly MAX_IMAGE_COUNT images shows no add tile.
        images.clear();
        images.addAll(list);
        if (images.size() < GoodsConfigs.MAX_IMAGE_COUNT) {
            images.add(ProductImagesEntity.DEFAULT);//添加默认上传图
        }
        adapter.setItems(images, false);
    }
    /**
     * 校验商品信息
     */
    private void submit(final GoodEntity goods) {
        // Duplicate check: each spec product gets a key "name/color", with a part left blank when
        // its spec field is empty. If only spec1 is set, products named A and A both give "A/",
        // and the second one stops the send with a toast.
        if (adapter.getCount() > 0) {
            boolean isDontHave = false;
            Set<String> set = new HashSet<>();//去重
            List<GoodDetailEntity> productList = goodDetail.getProducts();//规格商品列表
            if (spec1.equals("") && spec2.equals("")) {//没有规格参数
                isDontHave = false;
            } else {
                if (productList != null && productList.size() > 0) {//有规格参数
                    for (GoodDetailEntity entity : productList) {
                        //判断该商品是否重复
                        String spec1 = this.spec1.equals("") ? "" : entity.getName();
                        String spec2 = this.spec2.equals("") ? "" : entity.getColor();
                        boolean contains = set.contains(spec1 + "/" + spec2);
                        if (!contains) {
                            set.add(spec1 + "/" + spec2);
                        } else {
                            showToast("不能添加重复的商品！");
                            isDontHave = true;
                            break;
                        }
                    }
                }
            }
            if (!isDontHave) {
                showProgressDialog();
                // Uploading starts at the first grid item and walks forward one item per callback.
                uploadImage(0, adapter.getItems().get(0), goods);
            }
        }
    }
    /**
     * 上传商品图
     */
    private void uploadImage(final int index, final ProductImagesEntity image, final GoodEntity goods) {
        // An item without a local file is not uploaded. If it has no image field at all, like the
        // trailing placeholder, the chain ends in commit; a remote image is skipped to the next
        // index. For example, with [remote, local, DEFAULT], index 0 is skipped, index 1 is
        // uploaded, and on success index 2 triggers commit.
        if (TextUtils.isEmpty(image.getLocalFile())) {
            if (TextUtils.isEmpty(image.getThumbnail()) && TextUtils.isEmpty(image.getSource()) && TextUtils.isEmpty(image.getLarge()) && TextUtils.isEmpty(image.getMedium())) {
                commit();
            } else {
                if (index + 1 < adapter.getCount()) {
                    uploadImage(index + 1, adapter.getItems().get(index + 1), goods);
                } else {
                    commit();
                }
            }
            return;
        }
        // Compression runs off the main thread; the result is posted back with runOnUiThread
        // because the request and the adapter are used there.
        new Thread() {
            @Override
            public void run() {
                String str;
                if (image.isNeedCompress()) {
                    str = PhotoHelper.zipImg(SharedToWXActivity.this, image.getLocalFile(), index);
                } else {
                    str = image.getLocalFile();
                }
                final String finalStr = str;
                SharedToWXActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty path means compression failed; the chain stops and the progress
                        // dialog is removed.
                        if (TextUtils.isEmpty(finalStr)) {
                            showToast("图片压缩失败！");
                            removeProgressDialog();
                        } else {
                            Map<String, Object> params = new HashMap<>();
                            params.put("file", new File(finalStr));
                            reqListener = new BaseRequestListener<String>() {
                                @Override
                                public void success(String str) {
                                    // The server's returned path is stored as the thumbnail, and
                                    // the next item starts only after this success, so uploads
                                    // never overlap.
                                    image.setThumbnail(str);//缩略图
                                    if (index + 1 < adapter.getItems().size()) {
                                        uploadImage(index + 1, adapter.getItems().get(index + 1), goods);
                                    } else {
                                        commit();
                                    }
                                }
                                @Override
                                public void fail(int code) {
                                    removeProgressDialog();
                                    showToast("上传图片失败,请重试");
                                }
                            };
                            new XRequest(SharedToWXActivity.this, "file/upload_to_temp.jhtml", "FILE", params)
                                    .setOnRequestListener(reqListener).execute();
                        }
                    }
                });
            }
        }.start();
    }

    private void commit() {
        List<ProductImagesEntity> list = new ArrayList<>();
        list.addAll(adapter.getItems());
        // 删除默认图片
        if (list.contains(ProductImagesEntity.DEFAULT)) {
            list.remove(ProductImagesEntity.DEFAULT);
        }
        // getShareUrl rebuilds its own image list from the adapter.
        getShareUrl();
    }

    public void getShareUrl() {
        List<RequestBean> requestList = new ArrayList<>();
        productList.clear();
        //图片
        List<ProductImagesEntity> shareList = new ArrayList<>();
        shareList.addAll(adapter.getItems());
        // remove(Object) drops only the first placeholder occurrence.
        if (shareList.contains(ProductImagesEntity.DEFAULT)) {
            shareList.remove(ProductImagesEntity.DEFAULT);
        }
        String homeImage = "";
        // Field indexes follow the list without the placeholder, so the first image is always
        // images[0].
        for (int k = 0; k < shareList.size(); k++) {
            ProductImagesEntity img = shareList.get(k);
            productList.add(img.getSource());
            if (k == 0 && TextUtils.isEmpty(homeImage)) {//首图
                homeImage = img.getLocalFile();
                if (!TextUtils.isEmpty(homeImage)) {
                    homeImage = "file://" + homeImage;
                }
            }
            if (!TextUtils.isEmpty(img.getSource())) {
                requestList.add(new RequestBean("images[" + k + "].source", img.getSource()));
                if (k == 0 && TextUtils.isEmpty(homeImage)) {
                    homeImage = img.getSource();
                }
            }
            if (!TextUtils.isEmpty(img.getLarge())) {
                requestList.add(new RequestBean("images[" + k + "].large", img.getLarge()));
                if (k == 0 && TextUtils.isEmpty(homeImage)) {
                    homeImage = img.getLarge();
                }
            }
            if (!TextUtils.isEmpty(img.getMedium())) {
                requestList.add(new RequestBean("images[" + k + "].medium", img.getMedium()));
                if (k == 0 && TextUtils.isEmpty(homeImage)) {
                    homeImage = img.getMedium();
                }
            }
            // A thumbnail is sent as .thumbnail only for remote images; for an uploaded local
            // image, the server path stored in thumbnail is sent as .local instead, for example
            // "images[1].local".
            if (!TextUtils.isEmpty(img.getThumbnail()) && TextUtils.isEmpty(img.getLocalFile())) {
                requestList.add(new RequestBean("images[" + k + "].thumbnail", img.getThumbnail()));
                if (k == 0 && TextUtils.isEmpty(homeImage)) {
                    homeImage = img.getThumbnail();
                }
            }
            if (!TextUtils.isEmpty(img.getTitle())) {
                requestList.add(new RequestBean("images[" + k + "].title", img.getTitle()));
            }
            if (!TextUtils.isEmpty(img.getOrder())) {
                requestList.add(new RequestBean("images[" + k + "].order", img.getOrder()));
            }
            if (!TextUtils.isEmpty(img.getLocalFile()) && !TextUtils.isEmpty(img.getThumbnail())) {
                requestList.add(new RequestBean("images[" + k + "].local", img.getThumbnail()));
            }
        }
        getHttpShareUrl(requestList, productId);
    }
    private void getHttpShareUrl(List<RequestBean> requests, long id) {
        //商品id
        requests.add(new RequestBean("ids", Long.valueOf(id)));
        //类型
        requests.add(new RequestBean("type","product"));
        //文案
        requests.add(new RequestBean("content",editGoodDescribe.getText().toString()));

        new XRequest(this, "member/contact/save.jhtml", "POST", requests)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity baseActivity, String s) {
                        // A null body only dismisses the dialog, and the chain ends without a
                        // message.
                        if (s == null) {
                            progressDialog.dismiss();
                        } else {
                            Gson gson = new Gson();
                            SavaProductInfo savaProductInfo = gson.fromJson(s, SavaProductInfo.class);
                            String type = savaProductInfo.getMessage().getType();
                            // Only a "success" message type continues to ShareProduct with the
                            // saved record's id; any other type shows the server's message text.
                            if (type.equals("success")) {
                                ShareProduct(savaProductInfo.getData().getId());
                            }
                            else {
                                removeProgressDialog();
                                showToast(savaProductInfo.getMessage().getContent());
                            }
                        }
                    }

                    @Override
                    public void onFail(BaseActivity baseActivity, int i) {
                        progressDialog.dismiss();
                        showToast("保存失败，请重试");
                    }
                })
                .execute();
    }
    /**
     * 获取分享详情链接
     */
    public void ShareProduct(long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // Fetches share data for the saved record; on success the share dialog receives it
        // together with productId, the source list and the current text.
        new XRequest(this, "member/contact/share.jhtml", "GET", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity baseActivity, String s) {
                        progressDialog.dismiss();
                        if (s == null) {
                            progressDialog.dismiss();
                        } else {//本地直接分享微信
                            Gson gson = new Gson();
                            ShareInfo shareInfo = gson.fromJson(s,ShareInfo.class);
                            String type = shareInfo.getMessage().getType();
                            if (type.equals("success")){
                                ShareEntity shareEntity = shareInfo.getData();
                                progressDialog.dismiss();
                                GoodsDirectShareDialog dialog = GoodsDirectShareDialog.newInstance(shareEntity,productId,productList,editGoodDescribe.getText().toString());
                                dialog.show(getSupportFragmentManager(), GoodsDirectShareDialog.TAG);
                            }
                            else {
                                removeProgressDialog();
                                showToast(shareInfo.getMessage().getContent());
                            }
                        }
                    }

                    @Override
                    public void onFail(BaseActivity baseActivity, int i) {
                        // Failure here also ends the chain, so the progress dialog is removed.
                        baseActivity.showToast("保存失败，请重试");
                        removeProgressDialog();
                    }
                })
                .execute();
    }

}
