package com.quavotro.assistant.album;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

/** Adds images to Robolectric's media store, as the camera or a download would. */
public final class MediaStoreRows {

    /**
     * One image row: file name, top folder (DCIM or Pictures, which the store takes as its album),
     * bytes and seconds added. Returns the file path the store gives it.
     */
    public static String add(String name, String folder, long size, long dateAdded) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Images.Media.RELATIVE_PATH, folder + "/");
        row.put(MediaStore.Images.Media.SIZE, size);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        ContentValues date = new ContentValues();
        date.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        resolver.update(uri, date, null, null);
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }
}
