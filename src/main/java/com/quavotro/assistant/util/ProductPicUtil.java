/*
 * Downloads picture URLs on a background thread, saves each into the media store's images, then
 * toasts how many were saved.
 */
package com.quavotro.assistant.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.quavotro.assistant.activity.BaseActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Saves a product's pictures to the phone's album.
 */
public class ProductPicUtil {

    /** Downloads each picture on a worker thread, adds it to the album, then says how many were saved. */
    public void downLoaderPic(final BaseActivity activity, final List<String> urls) {
        new Thread() {
            @Override
            public void run() {
                // Only pictures that decode and are inserted are counted. A failed URL is logged
                // and the loop goes on, so an empty or all-failing list still shows "0张图片已保存到相册".
                int saved = 0;
                for (String url : urls) {
                    try (InputStream in = new URL(url).openStream()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null && MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                                bitmap, "product_" + System.currentTimeMillis(), null) != null) {
                            saved++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                final String text = saved + "张图片已保存到相册";
                // The toast touches the UI, so it is posted to the main thread instead of running
                // on the worker thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showToast(text);
                    }
                });
            }
        }.start();
    }
}
