/*
 * Tests the store's red-packet list. It extends MemberTest instead of SignedInTest, so each test
 * signs in its own account: the first two as the owner, the third as an account without the right
 * to issue. The state tabs reload the list; the row buttons open the share, statistics, remind
 * popup and stop dialog. count() returns 0 whenever fragment_content is hidden, even if the
 * RecyclerView still holds items, and amount() then returns null, so the polls compare safely with
 * equals on the literal.
 */
package com.quavotro.assistant.activity.redEnvelope;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavotro.assistant.MemberTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.Share.ShareYouhuiAndHongbaoDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RedListActivityTest extends MemberTest {

    @Test
    public void listsByStateAndOpensAddShareAndStatistics() throws Exception {
        signIn("13800000000");
        RedListActivity red = start(RedListActivity.class, null);
        // The default tab holds one packet, ¥200.
        waitFor(() -> count(red) == 1);
        assertEquals("¥200", amount(red, 0));
        // Each tab reloads asynchronously, so the test waits for row 0's amount to change: ¥50,
        // then ¥30, then ¥200 again on the first tab.
        click(red, R.id.ll_ylw);
        waitFor(() -> "¥50".equals(amount(red, 0)));
        click(red, R.id.ll_yty);
        waitFor(() -> "¥30".equals(amount(red, 0)));
        click(red, R.id.ll_kly);
        waitFor(() -> "¥200".equals(amount(red, 0)));

        // The row helpers come from SignedInTest, whose static members this class can reach from
        // the same package without extending it.
        SignedInTest.row(red, 0).findViewById(R.id.line_share).performClick();
        Intent share = nextStarted(red);
        assertEquals(ShareYouhuiAndHongbaoDetailActivity.class.getName(), share.getComponent().getClassName());
        // The share screen is told the kind of item by the type string and gets the id as a long.
        assertEquals("tenantBonus", share.getStringExtra("type"));
        assertEquals(701L, share.getLongExtra("id", -1));
        SignedInTest.row(red, 0).findViewById(R.id.ll_dianpuhongbao_tongji).performClick();
        // Statistics gets the same packet's id as an int under RED_PACK_ID, not as the long "id".
        assertEquals(701, nextStarted(red).getIntExtra("RED_PACK_ID", -1));
        click(red, R.id.tv_state);
        assertEquals(PickRedActivity.class.getName(), nextStarted(red).getComponent().getClassName());
    }

    @Test
    public void aRemindIsSetAndAStoppedRedPacketMovesToTheStoppedTab() throws Exception {
        signIn("13800000000");
        RedListActivity red = start(RedListActivity.class, null);
        waitFor(() -> count(red) == 1);
        SignedInTest.row(red, 0).findViewById(R.id.ll_dianpuhongbao_shezhi).performClick();
        // The remind popup is not attached to the activity's views, so it is fetched as the
        // application's latest PopupWindow.
        PopupWindow remind = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) remind.getContentView().findViewById(R.id.pop_ed)).setText("3");
        remind.getContentView().findViewById(R.id.pop_btn).performClick();
        waitFor(() -> "已经帮您设置提醒".equals(ShadowToast.getTextOfLatestToast()));

        SignedInTest.row(red, 0).findViewById(R.id.ll_dianpuhongbao_tingyong).performClick();
        // The confirm dialog is a DialogFragment whose commit runs on the main looper, so the
        // looper is idled before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) red.getFragmentManager().findFragmentByTag("DeleteDialogFragment");
        confirm.getDialog().findViewById(R.id.delete_confirm).performClick();
        waitFor(() -> "停用成功".equals(ShadowToast.getTextOfLatestToast()));
        // With its only packet stopped, the available tab is empty and im_notview shows.
        waitFor(() -> red.findViewById(R.id.im_notview).getVisibility() == View.VISIBLE);
        click(red, R.id.ll_yty);
        // The stopped tab held one packet before; the one just stopped brings it to two.
        waitFor(() -> count(red) == 2);
    }

    @Test
    public void onlyTheOwnerOrAManagerMayIssueOne() throws Exception {
        // This account may not issue: tv_state only toasts and starts nothing.
        signIn("13800000003");
        RedListActivity red = start(RedListActivity.class, null);
        click(red, R.id.tv_state);
        assertEquals("您没有该操作的权限", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(red).getNextStartedActivity());
    }

    private static int count(RedListActivity red) {
        RecyclerView list = SignedInTest.list(red);
        return list == null || red.findViewById(R.id.fragment_content).getVisibility() != View.VISIBLE
                ? 0 : list.getAdapter().getItemCount();
    }

    private static String amount(RedListActivity red, int pos) {
        return count(red) == 0 ? null
                : ((TextView) SignedInTest.row(red, pos).findViewById(R.id.tv_dianpuhongbao_jine)).getText().toString();
    }
}
