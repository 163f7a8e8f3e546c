/*
 * Image picker screen: a background thread groups MediaStore images into folders, then a Handler
 * on the UI thread shows the first folder's images in a grid whose first cell opens the camera.
 * Tapping images toggles them in selectedImages up to the limit passed in the count extra, and
 * setDone refreshes the title and preview button after each change. The confirm control, or a
 * finished camera capture, returns the chosen paths as Picture objects under the pics extra and
 * closes the screen. The folder label opens AlbumDialog to switch folders, and preview opens
 * PreviewActivity.
 */
package com.quavotro.assistant.view.album;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.monitor.Picture;
import com.quavotro.assistant.util.PermissionManager;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.SquaredImageView;
import com.quavotro.assistant.view.xlistview.BaseListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumGridActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.folder)
    TextView folder;
    @BindView(R.id.preview)
    TextView preview;
    @BindView(R.id.bottom)
    RelativeLayout bottom;

    /**
     * Maximum number of images that may be selected, taken from the count extra; defaults to 1.
     */
    private int total;
    /**
     * Number currently selected; each toggle changes it together with selectedImages so the two
     * stay in step.
     */
    private int count = 0;
    private ArrayList<String> selectedImages = new ArrayList<>();
    private List<Album> folders;
    private AlbumDialog albumDialog;
    private ContentResolver resolver;
    private ImgAdapter adapter;
    private String title = "";
    private PermissionManager permissionManager;
    /**
     * File path the camera is told to write to; read back in onActivityResult.
     */
    private String photoPath;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.album_activity_grid);
        setTitleStr("选择图片");
        setMTvState("确定", this);
        total = getIntent().getIntExtra("count", 1);
        resolver = getContentResolver();
        preview.setOnClickListener(this);
        // Runs before any image loads, so the title starts at zero selected and preview is hidden.
        setDone();

        adapter = new ImgAdapter(this);
        gridView.setAdapter(adapter);

        initAlbums();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one photo() uses for the camera; the captured file becomes the
        // only result, and any grid selection is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ArrayList<Picture> list = new ArrayList<>();
            Picture pic = new Picture(photoPath, true);
            list.add(pic);
            done(list);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards to the manager created by photo().
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_state:
                done(convert());
                break;
            case R.id.preview:
                Intent i = new Intent(this, PreviewActivity.class);
                // Preview always opens at the first selected image and shows only the selection,
                // not the whole folder.
                i.putExtra("index", 0);
                i.putParcelableArrayListExtra("pics", convert());
                startActivity(i);
                break;
            case R.id.folder:
                albumDialog.show(folders, new AlbumDialog.OnAlbumSelectListener() {
                    @Override
                    public void onAlbumSelected(Album album) {
                        folder.setText(album.name);
                        // Reloads the grid with the chosen folder's images; selectedImages is
                        // kept, so picks from other folders still count.
                        adapter.setItems(getAlbumImgs(album.name), false);
                    }
                });
                break;
        }
    }

    /**
     * Hands the list back to the calling activity under the pics extra with RESULT_OK, then closes
     * this screen.
     */
    private void done(ArrayList<Picture> list) {
        Intent i = new Intent();
        i.putParcelableArrayListExtra("pics", list);
        setResult(RESULT_OK, i);
        finish();
    }

    private void initAlbums() {
        folder.setOnClickListener(this);
        albumDialog = new AlbumDialog(this);
        // Created here on the UI thread, so handleMessage runs there and may touch views; the
        // message carries no data and only signals that folders is ready.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (folders == null || folders.isEmpty()) {
                    showToast("在您手机上没找到照片！");
                } else {
                    // Opens the first album found, which is the first bucket met by the backward
                    // cursor walk in getAlbums.
                    Album a = folders.get(0);
                    folder.setText(a.name);
                    adapter.setItems(getAlbumImgs(a.name), false);
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The MediaStore query runs off the UI thread; folders is written here and read
                // only after the message arrives.
                folders = getAlbums();
                Message msg = new Message();
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Wraps each selected path in a Picture with the true flag, keeping the order of selection.
     */
    private ArrayList<Picture> convert() {
        ArrayList<Picture> list = new ArrayList<>();
        for (String s : selectedImages) {
            Picture p = new Picture(s, true);
            list.add(p);
        }
        return list;
    }

    private void setDone() {
        // With count 2 and total 9 the title ends in (2/9); invalidating the options menu makes
        // the menu be rebuilt.
        title = "完成(" + count + "/" + total + ")";
        supportInvalidateOptionsMenu();
        preview.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private List<Album> getAlbums() {
        List<Album> albums = new ArrayList<>();
        Map<String, Album> map = new HashMap<>();
        // Only path, bucket name and size are read; no selection or sort order is given.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.SIZE
        }, null, null, null);
        // moveToNext tests for at least one row; the cursor then jumps to the last row anyway to
        // walk backward.
        if (cursor == null || !cursor.moveToNext()) {
            albums = new ArrayList<>();
        } else {
            cursor.moveToLast();
            do {
                // Images under 10240 bytes are skipped; inside a do-while, continue still runs
                // moveToPrevious, so the walk goes on.
                if (cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)) < 10 * 1024) {
                    continue;
                }
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                // The map keys albums by bucket name so each name yields one Album, while the list
                // keeps first-seen order for display.
                if (map.keySet().contains(name)) {
                    map.get(name).count++;
                } else {
                    // The first image met while walking backward becomes the folder's cover path
                    // and starts its count at 1.
                    Album album = new Album(name, cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)), 1);
                    map.put(name, album);
                    albums.add(album);
                }
            } while (cursor.moveToPrevious());
        }

        if (cursor != null) {
            cursor.close();
        }
        return albums;
    }

    private List<String> getAlbumImgs(String name) {
        // Matches the bucket by its display name and sorts by DATE_ADDED ascending, so walking
        // from the last row gives the newest image first.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATE_ADDED,
                        MediaStore.Images.Media.SIZE
                }, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?",
                new String[]{name}, MediaStore.Images.Media.DATE_ADDED);
        List<String> photos;
        if (cursor != null && cursor.moveToNext()) {
            photos = new ArrayList<>();
            // The empty placeholder at index 0 stands for the camera cell that ImgAdapter draws at
            // position 0; a folder with no rows gets an empty list and no camera cell.
            photos.add("");
            cursor.moveToLast();
            do {
                // Keeps only images over 10240 bytes; SIZE is read as a long here.
                if (cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)) > 10 * 1024) {
                    photos.add(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                }
            } while (cursor.moveToPrevious());
        } else {
            photos = new ArrayList<>();
        }
        if (cursor != null) {
            cursor.close();
        }
        return photos;
    }

    class ImgAdapter extends BaseListAdapter<String> {
        private FrameLayout.LayoutParams params;

        public ImgAdapter(Context context) {
            super(context);
            // The camera cell is sized to a third of the screen width; for example, a 1080 px wide
            // screen gives a 360 by 360 cell.
            int width = context.getResources().getDisplayMetrics().widthPixels / 3;
            params = new FrameLayout.LayoutParams(width, width);
        }

        @Override
        public void bindView(int i, View convertView, final String s) {
            final ImageHolder h = findViewHolder(convertView, R.layout.album_row_grid, ImageHolder.class);

            // Position 0 holds the empty placeholder path, so it shows the camera tile instead of
            // an image and check mark.
            if (i == 0) {
                h.check.setVisibility(View.GONE);
                h.img.setVisibility(View.GONE);
                h.photo.setVisibility(View.VISIBLE);
                h.photo.setLayoutParams(params);
                h.photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        photo();
                    }
                });
            } else {
                h.check.setVisibility(View.VISIBLE);
                h.img.setVisibility(View.VISIBLE);
                h.photo.setVisibility(View.GONE);
                Utils.loadLocalImage(context, s, h.img);
                // Views are reused, so the filter and check icon are reset for both states on
                // every bind.
                if (selectedImages.contains(s)) {
                    h.img.setColorFilter(Color.parseColor("#77000000"));
                    h.check.setImageResource(R.drawable.album_checked);
                } else {
                    h.img.setColorFilter(null);
                    h.check.setImageResource(R.drawable.album_uncheck);
                }
                h.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Updates the holder's views directly instead of refreshing the adapter.
                        // Adding is refused once count reaches total: with total 1 and one image
                        // picked, other taps do nothing until that image is deselected.
                        if (selectedImages.contains(s)) {
                            selectedImages.remove(s);
                            count--;
                            h.img.setColorFilter(null);
                            h.check.setImageResource(R.drawable.album_uncheck);
                            setDone();
                        } else if (count < total) {
                            selectedImages.add(s);
                            count++;
                            h.img.setColorFilter(Color.parseColor("#77000000"));
                            h.check.setImageResource(R.drawable.album_checked);
                            setDone();
                        }
                    }
                });
            }
        }
    }

    public static class ImageHolder {
        SquaredImageView img;
        ImageView check;
        View photo;
    }

    private void photo() {
        // onAccept launches the system camera with an output file; onRefuse only shows a toast.
        permissionManager = new PermissionManager(this, Manifest.permission.CAMERA, "存储", new PermissionManager.OnPermissionListener() {
            @Override
            public void onAccept() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File path = getDiskCache(AlbumGridActivity.this, "photo");
                // The file name is jpeg plus the current time in milliseconds plus .jpg, inside
                // the photo cache folder.
                photoPath = path.getAbsolutePath() + File.separator + "jpeg" + System.currentTimeMillis() + ".jpg";
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
                startActivityForResult(intent, 1);
            }

            @Override
            public void onRefuse() {
                showToast("拍照需要拍照权限！");
            }
        });
    }

    private File getDiskCache(Context context, String dirName) {
        String cachePath = "";
        // The external cache is used when storage is mounted or not removable and the system
        // returns a directory; otherwise the internal cache directory is the fallback.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File dir = context.getExternalCacheDir();
            if (dir != null) {
                cachePath = dir.getPath();
            }
        }
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = context.getCacheDir().getPath();
        }
        File dir = new File(cachePath + File.separator + dirName);
        // Creates the folder, with any parents, before the camera is asked to write into it.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
