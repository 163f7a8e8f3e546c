/*
 * Tests the personal post page in two cases. One is the signed-in member's own page, reached by
 * tapping the header on the feed. The other is another member's page, reached through a post's
 * head icon. Both reuse the feed setup and post-list helper from the home fragment test. The own
 * page offers edit, a share-card dialog that opens the member share screen, and delete on its
 * post; the other page keeps share but hides edit and delete.
 */
package com.quavotro.assistant.activity.yp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotro.assistant.MemberTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.MainActivity;
import com.quavotro.assistant.activity.ShareTextVipActivity;
import com.quavotro.assistant.activity.jiahaoinformation.MyInformationActivity;
import com.quavotro.assistant.dialog.ShuoShuoShareMyInfoDialog;
import com.quavotro.assistant.fragment.home.JiaHaoFragmentTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShuoShuoActivityTest extends MemberTest {

    /** My page, as my card in the feed opens it: edit and share, my posts with delete. */
    private ShuoShuoActivity myPage() throws Exception {
        signIn("13800000000");
        MainActivity main = JiaHaoFragmentTest.feed();
        // The header is tapped only after the top name has text, so the feed's user data is in
        // place.
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_topname)).getText().length() > 0);
        click(main, R.id.iv_header);
        return start(ShuoShuoActivity.class, nextStarted(main));
    }

    @Test
    public void myPageEditsSharesMyCardAndDeletesMyPost() throws Exception {
        ShuoShuoActivity page = myPage();
        // The posts helper is given the expected row count, one here. The delete at the end must
        // leave the list empty.
        ListView list = JiaHaoFragmentTest.posts(page, 1);
        assertEquals("个人主页", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        click(page, R.id.iv_bianji);
        assertEquals(MyInformationActivity.class.getName(), nextStarted(page).getComponent().getClassName());

        click(page, R.id.iv_share);
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag(ShuoShuoShareMyInfoDialog.TAG) != null);
        // The main looper is idled so the dialog fragment's dialog exists before its member row is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment card = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(ShuoShuoShareMyInfoDialog.TAG);
        card.getDialog().findViewById(R.id.linear_member).performClick();
        Intent toMembers = nextStarted(page);
        assertEquals(ShareTextVipActivity.class.getName(), toMembers.getComponent().getClassName());

        View mine = list.getChildAt(0);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_delect).getVisibility());
        mine.findViewById(R.id.tv_delect).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete toast the adapter count is 0, so the one post is gone from the list.
        assertEquals(0, list.getAdapter().getCount());
    }

    /** Another member's page, as a post's photo in the feed opens it: their posts and share, no edit, no delete. */
    @Test
    public void anotherMembersPageHasNoEditOrDelete() throws Exception {
        signIn("13800000000");
        MainActivity main = JiaHaoFragmentTest.feed();
        // The first of the feed's three posts belongs to the other member, and its head icon opens
        // their page.
        JiaHaoFragmentTest.posts(main, 3).getChildAt(0).findViewById(R.id.civ_headicon).performClick();
        ShuoShuoActivity page = start(ShuoShuoActivity.class, nextStarted(main));
        waitFor(() -> "导购小陈的主页".equals(((TextView) page.findViewById(R.id.tv_title)).getText().toString()));
        // That member's page lists two posts.
        ListView list = JiaHaoFragmentTest.posts(page, 2);
        assertEquals(View.GONE, page.findViewById(R.id.iv_bianji).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_share).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_delect).getVisibility());
    }
}
