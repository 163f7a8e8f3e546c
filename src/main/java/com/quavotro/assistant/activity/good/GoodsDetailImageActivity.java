/*
 * Edits a good's detail images, which arrive and leave as one "getUrl" string of addresses joined
 * by "@". The string is split into a list for a two-column grid adapter. Adding goes through a
 * storage permission check and the album picker; upload then sends the picked files one at a time
 * and appends each returned address. Delete removes the ticked images, and the top-right action
 * joins the adapter's list back with "@" and returns it with RESULT_OK. Each change rebuilds the
 * adapter through setImages instead of notifying the old one.
 */
package com.quavotro.assistant.activity.good;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.quavotro.album.activity.AlbumActiviy;
import com.quavotro.assistant.GoodsConfigs;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.GoodsDetailImageAdapter;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.PermissionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品的详情图：getUrl 是用 "@" 连接的图片地址；添加的图片上传后加在后面，勾选的可删除，
 * 完成时以 getUrl 返回
 */
public class GoodsDetailImageActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rvImages;
    private GoodsDetailImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_goods_detail_image);
        setTitleStr("商品详情图");
        rvImages = (RecyclerView) findViewById(R.id.rv_images);
        rvImages.setLayoutManager(new GridLayoutManager(this, 2));
        String getUrl = getIntent().getStringExtra("getUrl");
        setImages(TextUtils.isEmpty(getUrl) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(getUrl.split("@"))));
        bindOnClick(null, new int[]{R.id.btn_add, R.id.btn_delete}, this);
        setMTvState("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Joining with "@" reverses the split done in onCreate; an empty list comes back
                // as an empty string.
                intent.putExtra("getUrl", TextUtils.join("@", adapter.getDatas()));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void setImages(ArrayList<String> images) {
        adapter = new GoodsDetailImageAdapter(this, images);
        rvImages.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                new PermissionManager(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储", new PermissionManager.OnPermissionListener() {
                    @Override
                    public void onAccept() {
                        Intent intent = new Intent(GoodsDetailImageActivity.this, AlbumActiviy.class);
                        intent.putExtra("type", 5);
                        // Request code 100 is the value onActivityResult checks before it takes
                        // the picked images.
                        intent.putExtra("maxPicCount", GoodsConfigs.MAX_IMAGE_COUNT);
                        startActivityForResult(intent, 100);
                    }

                    @Override
                    public void onRefuse() {
                    }
                });
                break;
            case R.id.btn_delete:
                if (adapter.isImagesChecked()) {
                    adapter.removeSelectedImages();
                    // A new adapter over the remaining list redraws the grid without the removed
                    // images.
                    setImages(adapter.getDatas());
                } else {
                    showToast("请勾选要删除的图片");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            String[] imgs = data.getStringArrayExtra("imgs");
            // Only a non-empty pick starts the chain at index 0. The progress dialog stays up
            // until upload reaches the end or fails.
            if (imgs != null && imgs.length > 0) {
                showProgressDialog();
                upload(imgs, 0);
            }
        }
    }

    /**
     * 依次上传选中的图片，每张成功后把地址加在后面
     */
    private void upload(final String[] imgs, final int index) {
        // Past the last file: close the dialog and rebuild the grid once, with every address
        // appended so far.
        if (index >= imgs.length) {
            removeProgressDialog();
            setImages(adapter.getDatas());
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // One file per request, under the "file" key. The next request starts only from this one's
        // success callback, so uploads run strictly in order.
        params.put("file", new File(imgs[index]));
        new XRequest(this, "file/upload_to_temp.jhtml", "FILE", params)
                .setOnRequestListener(new BaseRequestListener<String>() {
                    @Override
                    public void success(String url) {
                        // Addresses are added in pick order. With three picks, three addresses are
                        // added and index 3 ends the chain.
                        adapter.getDatas().add(url);
                        upload(imgs, index + 1);
                    }

                    @Override
                    public void fail(int code) {
                        // A failure stops the chain. Addresses already uploaded stay in the list
                        // and are shown; the remaining picks are not uploaded.
                        removeProgressDialog();
                        setImages(adapter.getDatas());
                        showToast("上传图片失败,请重试");
                    }
                }).execute();
    }
}
