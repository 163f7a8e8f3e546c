/*
 * Drives the main screen's feed tab under Robolectric and checks what it shows and where its taps
 * lead. feed() starts MainActivity, clicks the feed radio button and drains the main looper so the
 * tab's fragment is attached. posts() then waits for the list adapter to reach an exact count and
 * populates the rows so that getChildAt returns real views. shareOnWeChat reads a private field of
 * the share dialog by reflection, taps the WeChat button only once that field is non-null, and
 * then waits for the success toast. The single test chains these helpers in a fixed order: header,
 * rows, gallery, share, then the user's own page.
 */
package com.quavotro.assistant.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotro.assistant.MemberTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.MainActivity;
import com.quavotro.assistant.activity.yp.GalleryActivity;
import com.quavotro.assistant.activity.yp.ShuoShuoActivity;
import com.quavotro.assistant.dialog.ShuoShuoShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class JiaHaoFragmentTest extends MemberTest {

    /**
     * Casts the found view to TextView, so an id that names a non-text view fails with a
     * ClassCastException and an absent id fails with a NullPointerException.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The main screen on its feed tab (signed in). */
    public static MainActivity feed() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.rb_jiahao).performClick();
        // Idling the main looper runs the work posted by the click, so the feed views exist when
        // the caller looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The list's rows once it holds count posts. */
    public static ListView posts(android.app.Activity screen, int count) throws Exception {
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // The count must match exactly; a list that settles at any other size never meets the
        // condition.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        // Robolectric does not lay out a ListView's rows by itself, so without this call
        // getChildAt would return null.
        shadowOf(list).populateItems();
        return list;
    }

    /** Loaded once its share text is in (the buttons read it). */
    static void shareOnWeChat(DialogFragment dialog, String field) throws Exception {
        // getDeclaredField searches only the dialog's runtime class and not its superclasses, so
        // the field has to be declared on that class.
        java.lang.reflect.Field share = dialog.getClass().getDeclaredField(field);
        share.setAccessible(true);
        // The WeChat button reads this field, so tapping before it is filled would share a null
        // text.
        waitFor(() -> share.get(dialog) != null);
        dialog.getDialog().findViewById(R.id.linear_wechat).performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The feed tab: my card, my own and followed staff's posts newest first; an image opens the gallery; a post is shared; my card opens my page. */
    @Test
    public void theFeedTabShowsFriendsPostsSharesOneAndOpensMyPage() throws Exception {
        signIn("13800000000");
        MainActivity main = feed();
        waitFor(() -> "店主小王".equals(((TextView) main.findViewById(R.id.tv_topname)).getText().toString()));
        assertEquals("粉丝:0人", ((TextView) main.findViewById(R.id.tv_fensi)).getText().toString());
        ListView list = posts(main, 3);
        View first = list.getChildAt(0);
        assertEquals("夏日必备，冰镇矿泉水", text(first, R.id.tv_shuoshuo_title));
        assertEquals("导购小陈", text(first, R.id.tv_member_name));
        assertEquals("￥2.0", text(first, R.id.tv_shuoshuo_item_price));
        assertEquals("店铺红包", text(list.getChildAt(2), R.id.tv_shuoshuo_item_tophongbaotitle));

        GridView images = (GridView) first.findViewById(R.id.gv_shuoshuo_gridview);
        // Position 1 is the second image of the first post, and the gallery intent must carry that
        // same index.
        images.performItemClick(null, 1, 0);
        Intent gallery = nextStarted(main);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("index", -1));

        first.findViewById(R.id.tv_item_shuoshuo_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "good" is the name of the dialog field that the helper waits on before it taps WeChat.
        shareOnWeChat((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(ShuoShuoShareDialog.TAG), "good");

        click(main, R.id.iv_header);
        Intent mine = nextStarted(main);
        assertEquals(ShuoShuoActivity.class.getName(), mine.getComponent().getClassName());
        // 101 is the member id of the signed-in account, sent along with the request to open that
        // member's page.
        assertEquals(101, mine.getLongExtra("memberId", 0));
        assertTrue(mine.hasExtra("myinfo"));
    }
}
