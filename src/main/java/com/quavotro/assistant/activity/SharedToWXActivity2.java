/*
 * Lets the user edit a product's share text and picture grid, upload any local pictures, save the
 * result on the server and then open a share dialog. onCreate loads the product details into the
 * header views and the grid, which keeps a trailing add slot while its count is under
 * GoodsConfigs.MAX_IMAGE_COUNT. Pressing send runs a chain: submit checks for duplicate specs and
 * then calls uploadImage. uploadImage walks the grid one entry at a time, uploads local files and
 * stores each returned address on its entry. getShareUrl turns the list into indexed form fields,
 * getHttpShareUrl saves them, and ShareProduct fetches the share data for GoodsDirectShareDialog.
 * A progress dialog spans the chain, and each failure path dismisses it.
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

public class SharedToWXActivity2 extends BaseActivity implements ProductImagesAdapter.CheckImageListener {
    @BindView(R.id.gridview)
    CustomGridView gridView;
    @BindView(R.id.edit_good_describe)
    EditText editGoodDescribe;
    @BindView(R.id.img_good)
    ImageView imgGood;
    @BindView(R.id.text_goods_name)
    TextView textGoodsName;
    @BindView(R.id.text_goods_price)
    TextView textGoodsPrice;
    @BindView(R.id.line_choose_inGoods)
    LinearLayout lineChooseInGoods;

    /**
     * Backs the grid; its items are the list that submit, uploadImage and getShareUrl walk,
     * including the add slot when present.
     */
    private ProductImagesAdapter adapter;
    /**
     * Same list object handed to the adapter by initGridView and refreshUI; refreshUI clears and
     * refills it in place.
     */
    private List<ProductImagesEntity> images;
    /**
     * Holds the listener of the most recent upload request; each uploaded picture replaces it.
     */
    private BaseRequestListener<String> reqListener;
    private GoodDetailEntity goodDetail;    //商品详情对象
    private String spec1 = "";    //型号
    private String spec2 = "";    //颜色
    /**
     * Product being shared; 0 unless the intent carries "productId". It is sent as the saved "ids"
     * value and passed to the share dialog.
     */
    private long productId;
    /**
     * Source addresses of the pictures, rebuilt by getShareUrl and read later by ShareProduct, so
     * it holds the list from the latest send.
     */
    private ArrayList<String> productList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_shared_to_wx);
        setTitleStr("分享商品");
        setMTvState("发送", new View.OnClickListener() {//提交商品
            @Override public void onClick(View v) {
                // getText().toString() does not return null, so only the empty check decides; an
                // empty description stops the send before any upload starts.
                if (editGoodDescribe.getText().toString() != null && !editGoodDescribe.getText().toString().equals("")) {
                    submit(null);
                } else {
                    showToast("请输入文案信息");
                }
            }
        });
        // Without this extra no details are fetched, and the grid keeps only what initGridView
        // puts in it.
        if (getIntent().hasExtra("productId")) {
            productId = getIntent().getLongExtra("productId", -1);
            getGoodsDetail(productId);
        }
        // initGridView creates images and adapter, which the details response handler refills
        // through refreshUI.
        initGridView();
    }

    private void initGridView() {

        images = new ArrayList<>();
        images.add(ProductImagesEntity.DEFAULT);
        adapter = new ProductImagesAdapter(this, this);
        gridView.setAdapter(adapter);
        adapter.setItems(images, false);
        // Empty entity read only by submit's duplicate check.
        goodDetail = new GoodDetailEntity();
    }

    //选择照片
    @Override public void selectPhoto(int position) {
        // The album opens only for an entry with neither a local file nor a thumbnail, so tapping
        // a picture that has either does nothing here.
        if (TextUtils.isEmpty(adapter.getItem(position).getLocalFile()) && TextUtils.isEmpty(adapter.getItem(position).getThumbnail())) {
            new PermissionManager(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储",
                    new PermissionManager.OnPermissionListener() {
                        @Override public void onAccept() {
                            // Slots left: the limit minus the pictures already present, which is
                            // the count minus the add slot. For example, 3 pictures plus the slot
                            // give a count of 4, so the album may return MAX_IMAGE_COUNT - 3 more.
                            int maxPicCount = GoodsConfigs.MAX_IMAGE_COUNT - (adapter.getCount() - 1);
                            Intent intent = new Intent();
                            intent.putExtra("type", 5);
                            intent.putExtra("maxPicCount", maxPicCount);
                            intent.putExtra("outputX", 600);
                            intent.putExtra("outputY", 600);
                            intent.putExtra("aspectX", 10000);
                            intent.putExtra("aspectY", 9999);
                            intent.setClass(SharedToWXActivity2.this, AlbumActiviy.class);
                            // Request code 100 is the one onActivityResult handles.
                            startActivityForResult(intent, 100);
                        }

                        @Override public void onRefuse() {
                        }
                    });
        }
    }

    //图片删除
    @Override public void delPhoto(int position) {
        adapter.remove(position);
        int size = adapter.getCount();
        // After removal the last entry is checked; if it holds any image data there is no add slot
        // at the end, so one is appended.
        ProductImagesEntity image = adapter.getItem(size - 1);
        if ((!TextUtils.isEmpty(image.getLocalFile()) || !TextUtils.isEmpty(image.getSource()) || !TextUtils.isEmpty(image.getThumbnail()) ||
                !TextUtils.isEmpty(image.getLarge()) || !TextUtils.isEmpty(image.getMedium()))) {
            adapter.addItem(ProductImagesEntity.DEFAULT);
        }
        adapter.notifyDataSetChanged();
    }

    //选择图片回调
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100: //选择缩略图
                    if (data != null) {
                        Bundle bd = data.getExtras();
                        if (bd != null) {
                            // The album returns either a single "thumb" path or an "imgs" array;
                            // thumb wins when both are set.
                            String thumb = bd.getString("thumb");
                            String[] imgs = bd.getStringArray("imgs");
                            if (!TextUtils.isEmpty(thumb)) {
                                ProductImagesEntity image = new ProductImagesEntity();
                                image.setLocalFile(thumb);
                                // A single picture replaces the last entry, the add slot, and a
                                // new slot is added only while under the limit.
                                adapter.modify(adapter.getCount() - 1, image);
                                if (adapter.getCount() < GoodsConfigs.MAX_IMAGE_COUNT) {
                                    adapter.addItem(ProductImagesEntity.DEFAULT);
                                }
                            } else if (imgs != null && imgs.length > 0) {
                                // For several pictures the add slot is removed first so the new
                                // entries land before it; it is re-added only if the count is
                                // still under the limit.
                                adapter.remove(adapter.getCount() - 1);
                                for (String localFile : imgs) {
                                    ProductImagesEntity image = new ProductImagesEntity();
                                    image.setLocalFile(localFile);
                                    // Multi-picked files are marked for compression, which
                                    // uploadImage does before sending; the single thumb path is
                                    // uploaded as is.
                                    image.setNeedCompress(true);
                                    adapter.addItem(image);
                                }
                                if (adapter.getCount() < GoodsConfigs.MAX_IMAGE_COUNT) {
                                    adapter.addItem(ProductImagesEntity.DEFAULT);
                                }
                            }
                        }
                    }
                    break;
            }
        }
        // Passed on for every result so the base class also receives it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //获取商品详情
    private void getGoodsDetail(long id) {
        Map<String, Object> p = new HashMap<>();
        p.put("id", id);
        // GET with the id; success fills the header views and grid, and failure shows a toast and
        // closes the screen.
        new XRequest(this, "member/product/view.jhtml", "GET", p)
                .setOnRequestListener(new BaseRequestListener<GoodDetailEntity>() {
                    @Override
                    public void success(GoodDetailEntity response) {
                        editGoodDescribe.setText(response.getFullName());
                        Utils.loadImage(SharedToWXActivity2.this, response.getThumbnail(),
                                imgGood, R.mipmap.no_picture);
                        // Up to four decimals with no trailing zeros: 12.5 shows as ¥12.5 and 3.0
                        // as ¥3.
                        DecimalFormat df = new DecimalFormat("###.####");
                        double price = response.getPrice();
                        textGoodsPrice.setText("¥" + df.format(price));//商品价格
                        textGoodsName.setText(response.getFullName());//商品名称
                        // Server pictures replace whatever the grid held.
                        refreshUI(response.getProductImages());//图片展示
                    }

                    @Override
                    public void fail(int code) {
                        showToast("获取商品详情失败,请重试");
                        removeProgressDialog();
                        finish();
                    }
                }).execute();
    }

    public void refreshUI(List<ProductImagesEntity> list) {
        images.clear();
        images.addAll(list);
        // The add slot is appended only below the limit, so a server list already at
        // MAX_IMAGE_COUNT gets none.
        if (images.size() < GoodsConfigs.MAX_IMAGE_COUNT) {
            images.add(ProductImagesEntity.DEFAULT);
        }
        adapter.setItems(images, false);
    }

    private void submit(GoodEntity goods) {
        if (adapter.getCount() <= 0) {
            return;
        }
        // Keys are name/colour pairs. A spec left empty blanks that part of the key, so with only
        // spec2 set, two products of the same colour collide, e.g. both give "/red".
        boolean repeat = false;
        Set<String> setValue = new HashSet<>();
        List<GoodDetailEntity> product = goodDetail.getProducts();
        // The duplicate scan runs only when a model or colour spec is set; otherwise submit goes
        // straight to uploading.
        if (!spec1.equals("") || !spec2.equals("")) {
            if (product == null || product.size() <= 0) {
                repeat = false;
            } else {
                for (GoodDetailEntity model : product) {
                    String modelName = spec1.equals("") ? "" : model.getName();
                    String modelColor = spec2.equals("") ? "" : model.getColor();
                    if (!setValue.contains(modelName + "/" + modelColor)) {
                        setValue.add(modelName + "/" + modelColor);
                    } else {
                        showToast("不能添加重复的商品！");
                        repeat = true;
                        break;
                    }
                }
            }
        }
        if (repeat) {
            return;
        } else {
            //开始上传图片
            showProgressDialog();

            // Starts the serial walk at index 0; every successful path ends in commit.
            uploadImage(0, adapter.getItems().get(0), goods);
        }
    }

    //上传图片
    private void uploadImage(final int index, final ProductImagesEntity image, final GoodEntity goods) {
        // Entries with a local file are compressed if needed and uploaded. Entries with no file
        // and no remote address end the walk, and entries with only remote addresses are skipped.
        if (!TextUtils.isEmpty(image.getLocalFile())) {
            // Compression runs off the UI thread; the result is posted back with runOnUiThread
            // before the request is built and the adapter is read.
            new Thread() {
                @Override public void run() {
                    final String str;
                    if (image.isNeedCompress()) { //需要压缩的图片
                        // zipImg also gets the index; an empty result is treated below as a
                        // compression failure.
                        str = PhotoHelper.zipImg(SharedToWXActivity2.this, image.getLocalFile(), index);
                    } else {
                        str = image.getLocalFile();
                    }
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            if (TextUtils.isEmpty(str)) {
                                showToast("图片压缩失败！");
                                removeProgressDialog();
                            } else {
                                Map<String, Object> p = new HashMap<>();
                                p.put("file", new File(str));
                                reqListener = new BaseRequestListener<String>() {
                                    @Override public void success(String response) {
                                        // The upload response becomes the entry's thumbnail, which
                                        // getShareUrl sends as the "local" field for pictures that
                                        // have a local file.
                                        image.setThumbnail(response);
                                        int i = index + 1;
                                        // The next entry is uploaded only from this callback, so
                                        // uploads run one at a time in grid order. For example,
                                        // two local files followed by an entry with no data upload
                                        // 0, then 1, and entry 2 then reaches commit.
                                        if (i < adapter.getItems().size()) {
                                            uploadImage(i, adapter.getItems().get(i), goods);
                                        } else {
                                            commit();
                                        }
                                    }

                                    @Override
                                    public void fail(int code) {
                                        // A failed upload stops the chain; entries already
                                        // uploaded keep their new thumbnails.
                                        removeProgressDialog();
                                        showToast("上传图片失败,请重试");
                                    }
                                };
                                new XRequest(SharedToWXActivity2.this, "file/upload_to_temp.jhtml", "FILE", p)
                                        .setOnRequestListener(reqListener)
                                        .execute();
                            }
                        }
                    });
                }
            }.start();
        } else if(TextUtils.isEmpty(image.getThumbnail()) && TextUtils.isEmpty(image.getSource()) && TextUtils.isEmpty(image.getLarge()) && TextUtils.isEmpty(image.getMedium())){
            // An entry without any file or address stops the walk and commits, even if other
            // entries follow it.
            commit();
        } else {
            int i = index + 1;
            // Pictures that already have remote addresses are not uploaded again; the walk moves
            // on, or commits after the last entry.
            if (i < adapter.getCount()) {
                uploadImage(i, adapter.getItems().get(i), goods);
            } else {
                commit();
            }
        }
    }

    private void commit() {
        List<ProductImagesEntity> picList = new ArrayList<>();
        picList.addAll(adapter.getItems());
        if (picList.contains(ProductImagesEntity.DEFAULT)) {
            picList.remove(ProductImagesEntity.DEFAULT);
        }
        // Hands over to getShareUrl, which reads the adapter items again.
        getShareUrl();
    }


    public void getShareUrl() {
        List<RequestBean> params = new ArrayList<>();
        List<ProductImagesEntity> picList = new ArrayList<>();
        // Reset on every send so the share dialog gets only the current sources.
        productList = new ArrayList<>();
        String thumb = "";
        picList.addAll(adapter.getItems());
        // remove(Object) drops the first entry equal to DEFAULT, so form indexes count only the
        // remaining pictures.
        if (picList.contains(ProductImagesEntity.DEFAULT)) {
            picList.remove(ProductImagesEntity.DEFAULT);
        }
        for (int i = 0; i < picList.size(); i++) {
            ProductImagesEntity entity = picList.get(i);
            // One element per picture, even when its source is empty.
            productList.add(entity.getSource());
            if (i == 0 && TextUtils.isEmpty(thumb)) {
                thumb = entity.getLocalFile();
                if (!TextUtils.isEmpty(thumb)) {
                    thumb = "file://" + thumb;
                }
            }
            if (!TextUtils.isEmpty(entity.getSource())) {
                // Fields are indexed by position in the filtered list; for example, the second
                // picture with a source adds images[1].source.
                params.add(new RequestBean("images[" + i + "].source", entity.getSource()));
                if (i == 0 && TextUtils.isEmpty(thumb)) {
                    thumb = entity.getSource();
                }
            }
            if (!TextUtils.isEmpty(entity.getLarge())) {
                params.add(new RequestBean("images[" + i + "].large", entity.getLarge()));
                if (i == 0 && TextUtils.isEmpty(thumb)) {
                    thumb = entity.getLarge();
                }
            }
            if (!TextUtils.isEmpty(entity.getMedium())) {
                params.add(new RequestBean("images[" + i + "].medium", entity.getMedium()));
                if (i == 0 && TextUtils.isEmpty(thumb)) {
                    thumb = entity.getMedium();
                }
            }
            // A thumbnail goes under "thumbnail" only for pictures without a local file; uploaded
            // local pictures send it under "local" instead, below.
            if (!TextUtils.isEmpty(entity.getThumbnail()) && TextUtils.isEmpty(entity.getLocalFile())) {
                params.add(new RequestBean("images[" + i + "].thumbnail", entity.getThumbnail()));
                if (i == 0 && TextUtils.isEmpty(thumb)) {
                    thumb = entity.getThumbnail();
                }
            }
            if (!TextUtils.isEmpty(entity.getTitle())) {
                params.add(new RequestBean("images[" + i + "].title", entity.getTitle()));
            }
            if (!TextUtils.isEmpty(entity.getOrder())) {
                params.add(new RequestBean("images[" + i + "].order", entity.getOrder()));
            }
            if (!TextUtils.isEmpty(entity.getLocalFile()) && !TextUtils.isEmpty(entity.getThumbnail())) {
                params.add(new RequestBean("images[" + i + "].local", entity.getThumbnail()));
            }
        }

        // productId becomes the "ids" value of the saved record.
        getHttpShareUrl(params, productId);
    }


    private void getHttpShareUrl(List<RequestBean> params, long id) {
        // The shared fields come after the per-image fields: ids, type "product" and the
        // description text.
        params.add(new RequestBean("ids", id));
        params.add(new RequestBean("type", "product"));
        params.add(new RequestBean("content", editGoodDescribe.getText().toString()));
        new XRequest(SharedToWXActivity2.this, "member/contact/save.jhtml", "POST", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        // A null body only dismisses the dialog, with no toast.
                        if (result == null) {
                            progressDialog.dismiss();
                        } else {
                            Gson gson = new Gson();
                            SavaProductInfo productInfo = gson.fromJson(result, SavaProductInfo.class);//数据解析
                            // On success the new record's id is used to fetch share data. Any
                            // other message type shows the server's message and ends the progress
                            // dialog.
                            if (productInfo.getMessage().getType().equals("success")) {
                                ShareProduct(productInfo.getData().getId());
                            } else {
                                removeProgressDialog();
                                showToast(productInfo.getMessage().getContent());
                            }
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int resultCode) {
                        progressDialog.dismiss();
                    }
                }).execute();
    }


    public void ShareProduct(long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        new XRequest(SharedToWXActivity2.this, "member/contact/share.jhtml", "GET", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        progressDialog.dismiss();
                        if (result == null) {
                            progressDialog.dismiss();
                        } else {
                            Gson gson = new Gson();
                            ShareInfo info = gson.fromJson(result, ShareInfo.class);//数据解析
                            // Opens the share dialog with the share data, the product id, the
                            // source list built by getShareUrl and the current description.
                            if (info.getMessage().getType().equals("success")) {
                                ShareEntity entity = info.getData();
                                progressDialog.dismiss();
                                GoodsDirectShareDialog dialog = GoodsDirectShareDialog.newInstance(entity, productId, productList, editGoodDescribe.getText().toString());
                                dialog.show(getSupportFragmentManager(), GoodsDirectShareDialog.TAG);
                            } else {
                                removeProgressDialog();
                                showToast(info.getMessage().getContent());
                            }
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int resultCode) {
                        // The toast goes through the activity passed to the callback.
                        activity.showToast("保存失败，请重试");
                        removeProgressDialog();
                    }
                }).execute();
    }

}
