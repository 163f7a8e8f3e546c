/*
 * Drives the shelf-sharing screen end to end. After sign-in and a stored shop id, it waits for the
 * shelf list to load and checks that it holds two rows. It taps the second row, taps the zone
 * button in the dialog that appears, and waits for the success toast.
 */
package com.quavotro.assistant.activity.shelves;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.OrderAppTest;
import com.quavotro.assistant.util.SharedUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShelvesShareActivityTest extends OrderAppTest {

    @Test
    public void aShelfImageIsSharedToWeChat() throws Exception {
        signIn();
        // The shop id is stored before the activity starts, so it is in place from the screen's
        // first run.
        SharedUtil.putLong("shopId", 11);
        ShelvesShareActivity shelves = start(ShelvesShareActivity.class, null);
        final ListView list = (ListView) shelves.findViewById(R.id.lv_shelves);
        // The adapter is awaited before counting, because getCount on a still-null adapter would
        // throw.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.zone) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.zone).performClick();
        waitFor(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
