/*
 * Renders text as a black-and-white QR code bitmap the size of the view it will be shown in.
 */
package com.quavotro.assistant.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片，大小与显示它的控件相同
 */
public class CreateToQRImage {

    /**
     * content 为空或控件还没有大小时返回 null
     */
    public static Bitmap createQRImage(String content, View view) {
        // The size comes from the laid-out view, so a call before layout, when width or height is
        // still 0, returns null.
        int width = view.getWidth();
        int height = view.getHeight();
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // The UTF-8 hint makes Chinese text encode as UTF-8 bytes.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            // The matrix is already scaled to width x height, so each pixel reads one matrix cell;
            // a 300x300 view gives 90,000 pixels.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // The row-major index y*width+x matches setPixels with stride width. Set cells
                    // become opaque black, all others opaque white.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
