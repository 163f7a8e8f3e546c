/*
 * Lists the media store's image paths newest first, puts an empty entry in front for the camera
 * cell in every mode but 0, and hands the list, the mode and the crop settings to AlbumAdapter.
 * The camera and crop screens report back through onActivityResult with PhotoHelper's request
 * codes. The paths they write sit in PhotoHelper's static fields, which onSaveInstanceState and
 * onCreate carry over when the activity is rebuilt. In modes 2 and up, the done button reads the
 * adapter's static mSelectedImage list, and answer sets RESULT_OK and closes the album.
 */
package com.quavotro.album.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.quavotro.album.R;
import com.quavotro.album.adapter.AlbumAdapter;
import com.quavotro.album.adapter.OnPictureSelectedListener;
import com.quavotro.album.utils.PhotoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The album: the device's images, newest first, in the mode the caller asks with "type" (see
 * AlbumAdapter: 0 browse, 1 tap to crop, 2/3 pick one, 4/5 pick up to "maxPicCount"; 1 to 5 start
 * with the camera cell). Answers RESULT_OK with "thumb" (one cropped image's path) or "imgs"
 * (String[] of the picked paths).
 */
public class AlbumActiviy extends Activity implements OnPictureSelectedListener {
    /**
     * Mode from the "type" extra, default 0. It decides the camera cell, whether the done button
     * shows, and the counter's limit.
     */
    private int type;
    private int maxPicCount;
    /**
     * The crop output size in pixels and its aspect ratio, by default 200x200 at 1:1. They go to
     * the adapter and to the crop screen after a camera shot.
     */
    private int outputX;
    private int outputY;
    private int aspectX;
    private int aspectY;
    private TextView txvDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is only non-null when the activity is rebuilt, so the static paths are put
        // back before onActivityResult reads them.
        if (savedInstanceState != null) {
            // The app may have been ended while the camera or crop screen was in front.
            PhotoHelper.photoPath = savedInstanceState.getString("photoPath");
            PhotoHelper.cropPhoto = savedInstanceState.getBoolean("cropPhoto");
            PhotoHelper.cropPath = savedInstanceState.getString("cropPath");
        }
        setContentView(R.layout.album_activity_album);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        maxPicCount = intent.getIntExtra("maxPicCount", 8);
        outputX = intent.getIntExtra("outputX", 200);
        outputY = intent.getIntExtra("outputY", 200);
        aspectX = intent.getIntExtra("aspectX", 1);
        aspectY = intent.getIntExtra("aspectY", 1);

        List<String> images = loadImages();
        if (type != 0) {
            // The empty string at index 0 stands for the camera cell, so every image sits one
            // position later than in loadImages.
            images.add(0, "");
        }
        AlbumAdapter adapter = new AlbumAdapter(this, images, R.layout.album_item_grid);
        adapter.setType(type);
        adapter.config(outputX, outputY, aspectX, aspectY);
        adapter.setMaxPicCount(maxPicCount);
        adapter.setOnPictureSelectedListener(this);
        ((GridView) findViewById(R.id.album_grid)).setAdapter(adapter);

        findViewById(R.id.album_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txvDone = (TextView) findViewById(R.id.album_done);
        // Only the picking modes (2 to 5) show the done button. Mode 1 answers through the crop
        // screen instead.
        if (type >= 2) {
            txvDone.setVisibility(View.VISIBLE);
            // Calls the listener by hand once, so the counter is right before the first pick. For
            // example, mode 4 with the default limit and nothing selected shows "完成(0/8)".
            onPictureSelect(0, AlbumAdapter.mSelectedImage);
            txvDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    // The adapter's static selection list becomes the String[] answer.
                    data.putExtra("imgs", AlbumAdapter.mSelectedImage.toArray(new String[0]));
                    answer(data);
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written on each save so that a camera or crop result arriving after the process was
        // ended can still find its files.
        outState.putString("photoPath", PhotoHelper.photoPath);
        outState.putBoolean("cropPhoto", PhotoHelper.cropPhoto);
        outState.putString("cropPath", PhotoHelper.cropPath);
    }

    /** The image files of the device's media store, newest first. */
    private List<String> loadImages() {
        List<String> images = new ArrayList<>();
        // Only the DATA column is asked for, so getString(0) reads the file path. A null cursor
        // leaves the list empty, and the grid then shows just the camera cell (or nothing in mode
        // 0).
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        return images;
    }

    @Override
    public void onPictureSelect(int position, List<String> selected) {
        // The limit is 1 below mode 4 and maxPicCount for modes 4 and 5. For example, mode 5 with
        // maxPicCount 8 and three picks shows "完成(3/8)".
        txvDone.setText("完成(" + selected.size() + "/" + (type < 4 ? 1 : maxPicCount) + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or crop returns nothing and leaves the album open.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PhotoHelper.REQUEST_TAKE_PHOTO:
                // cropPhoto was set by dispatchTakePictureIntent: it is true when a file name was
                // given for the shot.
                if (PhotoHelper.cropPhoto) {
                    // The same size rule as a tap on an album image (AlbumAdapter).
                    if (outputX * outputY > 200 * 200) {
                        PhotoHelper.cropAlubmBig(this, PhotoHelper.photoPath, outputX, outputY, aspectX, aspectY);
                    } else {
                        PhotoHelper.cropAlubmSmall(this, PhotoHelper.photoPath, outputX, outputY, aspectX, aspectY);
                    }
                } else {
                    // An uncropped shot is answered as a one-element "imgs" array.
                    answer(new Intent().putExtra("imgs", new String[]{PhotoHelper.photoPath}));
                }
                break;
            case PhotoHelper.REQUEST_CROP_BIG:
                answer(new Intent().putExtra("thumb", PhotoHelper.cropPath));
                break;
            case PhotoHelper.REQUEST_CROP_SMALL:
                // The small crop's Bitmap arrives in the "data" extra and is saved at quality 100.
                // saveBitmap returns "" if the write fails, and that empty string is what goes
                // back as "thumb".
                Bitmap bitmap = data.getParcelableExtra("data");
                String thumb = PhotoHelper.saveBitmap(this, bitmap, System.currentTimeMillis() + "_crop.jpg", 100);
                answer(new Intent().putExtra("thumb", thumb));
                break;
        }
    }

    /** Camera permission asked by AlbumAdapter (request 200): once granted, the camera opens. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked. Mode 4 passes an empty name, so the shot is kept as
        // taken. Every other mode names a file, so the shot goes on to the crop screen.
        if (requestCode == 200 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PhotoHelper.dispatchTakePictureIntent(this, type == 4 ? "" : System.currentTimeMillis() + "_.jpg");
        }
    }

    /**
     * Every successful path ends here: the result is set, then the album closes.
     */
    private void answer(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }
}
