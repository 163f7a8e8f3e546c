/*
 * Tests the album picker against image rows added through MediaStoreRows. The activity starts on
 * the album whose newest row is latest, lists its images, and lets the user switch album from a
 * dialog. The user taps images, opens the preview, and returns the pick as a "pics" list of
 * Picture. Each grid here has one more cell than its album's images: Pictures has one image and 2
 * cells, and DCIM has two counted images (tiny.jpg, at 5_000, is left out) and 3 cells.
 */
package com.quavotro.assistant.view.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.album.MediaStoreRows;
import com.quavotro.assistant.model.monitor.Picture;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AlbumGridActivityTest extends AppTest {

    /**
     * The assert requires the cell's image view to have a click listener, since performClick
     * returns false when none is set.
     */
    private static void tapImage(GridView grid, int position) {
        assertTrue(grid.getChildAt(position).findViewById(R.id.img).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * As the ID-card screen opens it (no extras: one image): albums of images over 10 KB, the
     * newest album first; another album is picked from the list, its image picked and returned.
     */
    @Test
    public void picksAnImageFromAnotherAlbumAndReturnsItAsPics() throws Exception {
        String a = MediaStoreRows.add("a.jpg", "DCIM", 50_000, 1_000);
        String b = MediaStoreRows.add("b.jpg", "DCIM", 50_000, 1_500);
        MediaStoreRows.add("tiny.jpg", "DCIM", 5_000, 1_800);
        MediaStoreRows.add("p.jpg", "Pictures", 50_000, 2_000);

        final AlbumGridActivity album = start(AlbumGridActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumGridActivity.class));
        final TextView folder = (TextView) album.findViewById(R.id.folder);
        // p.jpg's 2_000 is the highest of the last arguments given to add, so its album is the one
        // shown first.
        waitFor(() -> "Pictures".equals(folder.getText().toString()));
        GridView grid = (GridView) album.findViewById(R.id.gridView);
        assertEquals(2, grid.getCount());

        click(album, R.id.folder);
        ListView albums = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Row 2 of the album list is DCIM here; getView builds it directly so its count text can
        // be read without laying out the dialog.
        View row = albums.getAdapter().getView(2, null, albums);
        assertEquals("2 张", ((TextView) row.findViewById(R.id.count)).getText().toString());
        // Passing the built row and position 2 selects DCIM, which the grid reflects after the
        // looper runs.
        albums.performItemClick(row, 2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DCIM", folder.getText().toString());
        assertEquals(3, grid.getCount());

        // Two different cells are tapped, yet the result below holds one picture, a.jpg's, because
        // the intent has no extras and so allows only one image.
        tapImage(grid, 2);
        tapImage(grid, 1);
        assertEquals(View.VISIBLE, album.findViewById(R.id.preview).getVisibility());
        click(album, R.id.preview);
        Intent preview = shadowOf(album).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());

        click(album, R.id.tv_state);
        // The tv_state button finishes with RESULT_OK, and a.jpg is the picture that comes back,
        // marked as local.
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        List<Picture> pics = shadowOf(album).getResultIntent().getParcelableArrayListExtra("pics");
        assertEquals(1, pics.size());
        assertEquals(a, pics.get(0).path);
        assertTrue(pics.get(0).isLocal);
    }
}
