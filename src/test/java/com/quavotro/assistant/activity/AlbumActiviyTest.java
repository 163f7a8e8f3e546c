/*
 * Tests the album picker over a media store seeded with three images, along its multi-select,
 * single-crop and camera paths. Each test builds the intent a calling screen would send, taps grid
 * cells, then reads what the activity returns or starts through Robolectric shadows. In the grid,
 * cell 0 is the camera and the images follow newest-added first, so cell 1 is c and cell 3 is a.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.quavotro.album.activity.AlbumActiviy;
import com.quavotro.album.utils.PhotoHelper;
import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.album.MediaStoreRows;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class AlbumActiviyTest extends AppTest {

    /**
     * Values returned by MediaStoreRows.add for each image, compared against the paths the album
     * hands back.
     */
    private String a;
    private String b;
    private String c;

    /** The device's media store: three images, added a, b, c (stored out of that order). */
    @Before
    public void images() {
        a = MediaStoreRows.add("a.jpg", "DCIM", 50_000, 1_000);
        c = MediaStoreRows.add("c.jpg", "DCIM", 50_000, 3_000);
        b = MediaStoreRows.add("b.jpg", "DCIM", 50_000, 2_000);
    }

    /** The intent the goods editor and the share screens build: several images, up to maxPicCount. */
    private static Intent several(int maxPicCount) {
        // maxPicCount caps how many images can be picked.
        return new Intent(RuntimeEnvironment.getApplication(), AlbumActiviy.class).putExtra("type", 5)
                .putExtra("maxPicCount", maxPicCount).putExtra("outputX", 600).putExtra("outputY", 600)
                .putExtra("aspectX", 10000).putExtra("aspectY", 9999);
    }

    /** The intent the store profile builds: one image, cropped. */
    private static Intent cropOne(int size) {
        return new Intent(RuntimeEnvironment.getApplication(), AlbumActiviy.class).putExtra("type", 1)
                .putExtra("outputX", size).putExtra("outputY", size).putExtra("aspectX", 10000).putExtra("aspectY", 9999);
    }

    private static void tapCell(Activity album, int position) {
        GridView grid = (GridView) album.findViewById(R.id.album_grid);
        assertTrue(grid.getChildAt(position).findViewById(R.id.relative_item).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picksSeveralUpToTheMaxAndReturnsThemAsImgs() {
        AlbumActiviy album = start(AlbumActiviy.class, several(2));
        // Three images plus the camera cell.
        assertEquals(4, ((GridView) album.findViewById(R.id.album_grid)).getCount());
        // Picks c, then a.
        tapCell(album, 1);
        tapCell(album, 3);
        TextView done = (TextView) album.findViewById(R.id.album_done);
        // The done button shows picked / max.
        assertEquals("完成(2/2)", done.getText().toString());

        tapCell(album, 2);
        // A third pick is refused with a toast and leaves the count unchanged.
        assertEquals("您最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        // Dropping c frees a slot, so picking b brings the count back to 2.
        tapCell(album, 1);
        tapCell(album, 2);
        assertEquals("完成(2/2)", done.getText().toString());

        click(album, R.id.album_done);
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        // imgs holds the picked images' paths and is checked in order: a, then b.
        assertArrayEquals(new String[]{a, b},
                shadowOf(album).getResultIntent().getExtras().getStringArray("imgs"));
        assertTrue(album.isFinishing());
    }

    @Test
    public void oneCroppedImageComesBackAsThumbFromAFileOrFromTheReturnedBitmap() {
        AlbumActiviy album = start(AlbumActiviy.class, cropOne(600));
        // In single-crop mode a tap starts the system crop instead of returning at once.
        tapCell(album, 1);
        IntentForResult crop = shadowOf(album).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop reads c's file, the image in cell 1, through the same uri PhotoHelper builds.
        assertEquals(PhotoHelper.uriOf(album, new File(c)), crop.intent.getData());
        assertEquals(600, crop.intent.getIntExtra("outputX", 0));
        assertEquals(9999, crop.intent.getIntExtra("aspectY", 0));
        // Where the crop is told to write its output.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // An empty result intent makes the album take the cropped image from that output; thumb is
        // the matching file path, and no imgs array comes back.
        shadowOf(album).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        String thumb = shadowOf(album).getResultIntent().getExtras().getString("thumb");
        assertEquals(PhotoHelper.uriOf(album, new File(thumb)), output);
        assertEquals(null, shadowOf(album).getResultIntent().getExtras().getStringArray("imgs"));

        // At 200 x 200 or less the crop comes back in the intent, and the album writes it out.
        album = start(AlbumActiviy.class, cropOne(200));
        tapCell(album, 2);
        crop = shadowOf(album).getNextStartedActivityForResult();
        // At this size the crop is asked to return its bitmap in the result.
        assertTrue(crop.intent.getBooleanExtra("return-data", false));
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The 200 by 200 bitmap in data is saved to a file whose path comes back as thumb.
        shadowOf(album).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
        thumb = shadowOf(album).getResultIntent().getExtras().getString("thumb");
        assertTrue(thumb, new File(thumb).length() > 0);
    }

    @Test
    public void cameraWaitsForItsPermissionThenItsShotIsCropped() {
        // The controller is kept so the activity's state can be saved later.
        ActivityController<AlbumActiviy> controller = Robolectric.buildActivity(AlbumActiviy.class, several(9)).setup();
        AlbumActiviy album = controller.get();
        tapCell(album, 0);
        // Tapping the camera cell first asks for the camera permission with request code 200.
        assertEquals(200, shadowOf(album).getLastRequestedPermission().requestCode);
        shadowOf(album).getNextStartedActivityForResult(); // the system's permission screen
        // No camera starts before the permission answer arrives.
        assertEquals(null, shadowOf(album).getNextStartedActivityForResult());

        // Delivers a granted answer as the system would after the user accepts.
        album.onRequestPermissionsResult(200, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        IntentForResult camera = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The file the camera is told to write the shot to.
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The system ends the app while the camera is in front, then rebuilds the album for the shot.
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // Clearing PhotoHelper's static fields as a new process would leaves the rebuilt album
        // only its saved state to find the shot.
        PhotoHelper.photoPath = null;
        PhotoHelper.cropPhoto = false;
        // Rebuilt from the saved bundle, as after the process restarts.
        album = Robolectric.buildActivity(AlbumActiviy.class, several(9)).setup(state).get();
        // The camera writes to EXTRA_OUTPUT and returns no data intent.
        shadowOf(album).receiveResult(camera.intent, Activity.RESULT_OK, null);

        IntentForResult crop = shadowOf(album).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop must open the same file the camera wrote.
        assertEquals(shot, crop.intent.getData());
    }
}
