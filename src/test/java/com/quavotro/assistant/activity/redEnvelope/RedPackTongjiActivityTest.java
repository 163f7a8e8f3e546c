/*
 * Tests the red-packet statistics screen in its two modes, chosen by the extras it is started
 * with. With RED_PACK_ID it lists the receivers of one packet, a popup filters them by use, and an
 * unused row offers a remind. With the YIHEIXIAO extra it lists the signed-in user's write-offs
 * for a day picked in a calendar dialog, and shares a verify link.
 */
package com.quavotro.assistant.activity.redEnvelope;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.ShareRedPacketActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RedPackTongjiActivityTest extends SignedInTest {

    @Test
    public void receiveDetailsOfARedPacketByUseAndARemindToUse() throws Exception {
        // A red packet's "统计" (here from the list of red packets to send in a chat).
        final ShareRedPacketActivity packets = start(ShareRedPacketActivity.class, null);
        // The statistics intent is taken from the packet list's row, so the id it carries is the
        // one the list screen builds.
        waitFor(() -> list(packets) != null && list(packets).getAdapter().getItemCount() == 1);
        row(packets, 0).findViewById(R.id.ll_dianpuhongbao_tongji).performClick();
        Intent stats = shadowOf(packets).getNextStartedActivity();
        assertEquals(701, stats.getIntExtra("RED_PACK_ID", -1));

        final RedPackTongjiActivity tongji = start(RedPackTongjiActivity.class, stats);
        // Unfiltered, the packet has four receivers.
        waitFor(() -> list(tongji) != null && list(tongji).getAdapter().getItemCount() == 4);

        tongji.findViewById(R.id.iv_state).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The filter entry in the popup reloads the list down to two unused receipts, whose state
        // cell is the remind button.
        more.getContentView().findViewById(R.id.detail_wsy_tv).performClick();
        waitFor(() -> list(tongji).getAdapter().getItemCount() == 2);
        TextView remind = (TextView) row(tongji, 0).findViewById(R.id.tv_tongji_state);
        assertEquals("提醒使用", remind.getText().toString());
        remind.performClick();
        waitFor(() -> "已提醒顾客使用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myWriteOffsOfADayAndTheVerifyLinkShared() throws Exception {
        // HongbaoHexiaoActivity's "查看核销记录".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPackTongjiActivity.class);
        // The mode is chosen by the extra, whose value here equals its key.
        final RedPackTongjiActivity tongji = start(RedPackTongjiActivity.class, intent.putExtra("YIHEIXIAO", "YIHEIXIAO"));
        waitFor(() -> list(tongji) != null && list(tongji).getAdapter().getItemCount() == 1);

        // The calendar opens at today: one written off today.
        tongji.findViewById(R.id.iv_state).performClick();
        // The calendar dialog is shown through the main looper, so it is idled before the latest
        // dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming without moving the calendar requests the day it opened at, and the single
        // write-off is expected again.
        waitFor(() -> list(tongji).getAdapter().getItemCount() == 1);
        assertEquals("周同学", ((TextView) row(tongji, 0).findViewById(R.id.tv_tongji_store)).getText().toString());

        // The share dialog's WeChat button ends in the same success toast the hubs use.
        click(tongji, R.id.id_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.wx).performClick();
        waitFor(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
