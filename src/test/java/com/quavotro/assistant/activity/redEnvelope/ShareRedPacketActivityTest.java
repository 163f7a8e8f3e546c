/*
 * Tests the screen that picks a red packet for a chat: it lists the available packets, and the
 * share button finishes it with RESULT_OK and the packet's id under "rp". The second test sets a
 * remind through the row's popup, then stops the only packet and expects the empty-state view.
 */
package com.quavotro.assistant.activity.redEnvelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.ShareRedPacketActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ShareRedPacketActivityTest extends SignedInTest {

    @Test
    public void picksOneOfMyRedPacketsForTheChat() throws Exception {
        // ChatActivity starts it for request 5 with no extras.
        final ShareRedPacketActivity packets = start(ShareRedPacketActivity.class, null);
        // The list fills by request, so the poll also waits for the RecyclerView to exist.
        waitFor(() -> list(packets) != null && list(packets).getAdapter().getItemCount() == 1);
        assertEquals("¥200", ((TextView) row(packets, 0).findViewById(R.id.tv_dianpuhongbao_jine)).getText().toString());

        row(packets, 0).findViewById(R.id.btn_share).performClick();
        // Picking a packet finishes the screen at once; the result is read from the shadow, not
        // delivered to a caller.
        assertTrue(packets.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(packets).getResultCode());
        // The id goes back as an int under "rp".
        assertEquals(701, shadowOf(packets).getResultIntent().getIntExtra("rp", -1));
    }

    @Test
    public void aRemindIsSetAndAStoppedRedPacketLeavesTheAvailableList() throws Exception {
        final ShareRedPacketActivity packets = start(ShareRedPacketActivity.class, null);
        waitFor(() -> list(packets) != null && list(packets).getAdapter().getItemCount() == 1);

        // The remind popup is found as the application's latest PopupWindow, as in the red-packet
        // list test.
        row(packets, 0).findViewById(R.id.ll_dianpuhongbao_shezhi).performClick();
        PopupWindow remind = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) remind.getContentView().findViewById(R.id.pop_ed)).setText("3");
        remind.getContentView().findViewById(R.id.pop_btn).performClick();
        waitFor(() -> "已经帮您设置提醒".equals(ShadowToast.getTextOfLatestToast()));

        row(packets, 0).findViewById(R.id.ll_dianpuhongbao_tingyong).performClick();
        // Idling lets the DialogFragment commit before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) packets.getFragmentManager().findFragmentByTag("DeleteDialogFragment");
        confirm.getDialog().findViewById(R.id.delete_confirm).performClick();
        waitFor(() -> "停用成功".equals(ShadowToast.getTextOfLatestToast()));
        // The null check lets the poll go on while the empty-state view is not yet in the layout.
        waitFor(() -> packets.findViewById(R.id.tv_default_miaoshu) != null
                && "暂无数据".equals(((TextView) packets.findViewById(R.id.tv_default_miaoshu)).getText().toString()));
    }
}
