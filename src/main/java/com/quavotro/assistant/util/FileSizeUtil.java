package com.quavotro.assistant.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Picture file sizes: reading a picture's size without loading it, and writing a smaller copy.
 */
public class FileSizeUtil {

    /** The picture's width and height (outWidth, outHeight), read without decoding its pixels. */
    public static BitmapFactory.Options getBitmapOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * Writes the picture at srcPath scaled to width x height in the given format to the app's cache,
     * deleting the original when deleteSrc; returns the new file's path, or srcPath if it can't be read.
     */
    public static String compressBitmap(Context context, String srcPath, Bitmap.CompressFormat format,
                                        int width, int height, boolean deleteSrc) {
        BitmapFactory.Options options = getBitmapOptions(srcPath);
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / Math.max(1, width), options.outHeight / Math.max(1, height)));
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) return srcPath;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis()
                + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(format, 80, stream);
        } catch (Exception e) {
            e.printStackTrace();
            return srcPath;
        }
        if (deleteSrc) new File(srcPath).delete();
        return out.getAbsolutePath();
    }
}
