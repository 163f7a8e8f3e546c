/*
 * Checks that PreviewActivity's title follows its ViewPager. Given two pictures and start index 0,
 * the title reads "1/2"; after the pager moves to item 1, it reads "2/2", which is the current
 * page counted from one over the list size.
 */
package com.quavotro.assistant.view.album;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.model.monitor.Picture;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PreviewActivityTest extends AppTest {

    /** As the photo grid opens it: the picked images from the first; the title counts the pages. */
    @Test
    public void titleFollowsThePage() {
        ArrayList<Picture> pics = new ArrayList<>();
        pics.add(new Picture("/sdcard/DCIM/a.jpg", true));
        // The second picture is a path under the test server's root and is flagged false, unlike
        // the first, so both kinds of entry are paged.
        pics.add(new Picture(server.root() + "b.jpg", false));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("index", 0).putParcelableArrayListExtra("pics", pics);

        PreviewActivity preview = start(PreviewActivity.class, intent);
        TextView title = (TextView) preview.findViewById(R.id.tv_title);
        assertEquals("1/2", title.getText().toString());
        ((ViewPager) preview.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals("2/2", title.getText().toString());
    }
}
