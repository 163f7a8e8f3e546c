/*
 * Starts the gallery with three images and index 1, building the images through Gson from the same
 * JSON shape the server sends. It checks that the pager opens on that page and that the counter
 * label is one-based and follows later page changes.
 */
package com.quavotro.assistant.activity.yp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.model.info.ImagesBean;

import java.io.Serializable;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GalleryActivityTest extends AppTest {

    /** As the social feed opens it: a post's images (as the server sends them) and the tapped one. */
    @Test
    public void opensAtTheTappedImageAndCountsPages() {
        String root = server.root();
        // Gson builds an ArrayList for this list type, which is why the cast to Serializable below
        // holds.
        List<ImagesBean> images = new Gson().fromJson("[{\"thumbnail\":\"" + root + "1.jpg\"},{\"thumbnail\":\""
                        + root + "2.jpg\"},{\"thumbnail\":\"" + root + "3.jpg\"}]",
                new TypeToken<List<ImagesBean>>() { }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("imageUrl", (Serializable) images);
        bundle.putInt("index", 1);
        intent.putExtras(bundle);

        GalleryActivity gallery = start(GalleryActivity.class, intent);
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.vp_gallery);
        TextView index = (TextView) gallery.findViewById(R.id.tv_gallery_index);
        assertEquals(1, pager.getCurrentItem());
        // Index 1 of three shows as 2/3: the label adds one to the pager position and prints the
        // total after the slash.
        assertEquals("2/3", index.getText().toString());
        pager.setCurrentItem(2);
        // Moving the pager to position 2 updates the label to 3/3 without restarting the activity.
        assertEquals("3/3", index.getText().toString());
    }
}
