package com.quavotro.album.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera, crop and compression for the album. The camera and the crop screen answer the activity
 * that started them, with the request codes below; the files they write are kept here.
 */
public class PhotoHelper {
    public static final int REQUEST_TAKE_PHOTO = 1;
    public static final int REQUEST_CROP_BIG = 2;
    public static final int REQUEST_CROP_SMALL = 3;
    private static final int MAX_SIDE = 1280;

    /** The file the camera was last asked to write, and whether it is cropped afterwards. */
    public static String photoPath;
    public static boolean cropPhoto;
    /** The file the last big crop writes. */
    public static String cropPath;

    /** A named file is cropped after the shot; an empty name gets a file of its own, kept as taken. */
    public static void dispatchTakePictureIntent(Activity activity, String fileName) {
        cropPhoto = !TextUtils.isEmpty(fileName);
        File file = new File(getDir(activity), cropPhoto ? fileName : System.currentTimeMillis() + ".jpg");
        photoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /** The crop screen writes the cropped image into cropPath (too big to come back in the intent). */
    public static void cropAlubmBig(Activity activity, String path, int outputX, int outputY, int aspectX, int aspectY) {
        cropPath = new File(getDir(activity), System.currentTimeMillis() + "_crop.jpg").getAbsolutePath();
        Intent intent = cropIntent(activity, path, outputX, outputY, aspectX, aspectY);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(activity, new File(cropPath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, REQUEST_CROP_BIG);
    }

    /** The crop screen hands the cropped image back as a Bitmap in the result's "data". */
    public static void cropAlubmSmall(Activity activity, String path, int outputX, int outputY, int aspectX, int aspectY) {
        Intent intent = cropIntent(activity, path, outputX, outputY, aspectX, aspectY);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUEST_CROP_SMALL);
    }

    private static Intent cropIntent(Context context, String path, int outputX, int outputY, int aspectX, int aspectY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriOf(context, new File(path)), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        return intent;
    }

    /**
     * A copy for upload, at most 1280 px on its longer side, JPEG at quality 80; its path, or "" when
     * the image can't be read or the copy written.
     */
    public static String zipImg(Context context, String path, int index) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longer;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return saveBitmap(context, bitmap, System.currentTimeMillis() + "_" + index + ".jpg", 80);
    }

    /** Writes the bitmap as a JPEG into the album folder; its path, or "" when it can't be written. */
    public static String saveBitmap(Context context, Bitmap bitmap, String name, int quality) {
        File file = new File(getDir(context), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }

    /** Files go to the camera and crop screens through the app's FileProvider (res/xml/album_paths). */
    public static Uri uriOf(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".album", file);
    }

    /** The album's own folder in the app's cache (external when there is one). */
    public static File getDir(Context context) {
        File cache = context.getExternalCacheDir();
        File dir = new File(cache != null ? cache : context.getCacheDir(), "album");
        dir.mkdirs();
        return dir;
    }
}
