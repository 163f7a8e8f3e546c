/*
 * Tests the red-packet write-off screen, always reached as a user reaches it: scanned() starts the
 * promotion screen, scans a code and returns the intent that screen would start, and each test
 * then starts the write-off screen from that intent. The tests cover writing off a packet and
 * opening the list of my write-offs, a second screen trying a code the first has already written
 * off, and an unknown code scanned again from the write-off screen.
 */
package com.quavotro.assistant.activity.redEnvelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quavotro.assistant.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HongbaoHexiaoActivityTest extends SignedInTest {

    /** The write-off screen as a scan from the promotion screen opens it. */
    private Intent scanned(String code) throws Exception {
        // A fresh promotion screen is built on each call, so repeated calls do not share pending
        // started intents.
        RedTuiGuangActivity promote = start(RedTuiGuangActivity.class, null);
        scan(promote, R.id.ll_scan, code);
        return nextStarted(promote);
    }

    @Test
    public void writesOffTheScannedRedPacketAndListsItAsMine() throws Exception {
        // Name, amount and guide are asserted with no wait, so they must be filled while the
        // screen starts from the scanned intent.
        final HongbaoHexiaoActivity hexiao = start(HongbaoHexiaoActivity.class, scanned("HB701003"));
        assertEquals("孙阿姨", ((TextView) hexiao.findViewById(R.id.tv_hongbaohexiao_name)).getText().toString());
        assertEquals("¥5", ((TextView) hexiao.findViewById(R.id.tv_hongbaohexiao_hongbaomiane)).getText().toString());
        assertEquals("店主小王", ((TextView) hexiao.findViewById(R.id.tv_hongbaohexiao_tuiguangdaogou)).getText().toString());

        click(hexiao, R.id.ll_hongbaohexiao_hexiao);
        final View done = hexiao.findViewById(R.id.ll_hongbaohexiao_hexiao_status_layout);
        // A successful write-off swaps the layouts: the status layout appears and the action
        // layout goes GONE.
        waitFor(() -> done.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, hexiao.findViewById(R.id.rl_hongbaohexiao_hexiao_layout).getVisibility());

        click(hexiao, R.id.ll_hongbaohexiao_chakanhexiao);
        // The list screen is started by hand from the intent the button produced; two rows are
        // expected, the newest first.
        final RedPackTongjiActivity mine = start(RedPackTongjiActivity.class, shadowOf(hexiao).getNextStartedActivity());
        waitFor(() -> list(mine) != null && list(mine).getAdapter().getItemCount() == 2);
        assertEquals("孙阿姨", ((TextView) row(mine, 0).findViewById(R.id.tv_tongji_store)).getText().toString());
    }

    @Test
    public void aCodeWrittenOffMeanwhileIsRefusedWithTheServersMessage() throws Exception {
        Intent intent = scanned("HB701003");
        // Both screens come from one intent, so both hold the same code before either writes it
        // off.
        HongbaoHexiaoActivity first = start(HongbaoHexiaoActivity.class, intent);
        final HongbaoHexiaoActivity second = start(HongbaoHexiaoActivity.class, intent);
        click(first, R.id.ll_hongbaohexiao_hexiao);
        // Both the status text and the layout's visibility are polled, so the second tap happens
        // only after the server has recorded the first write-off.
        waitFor(() -> "核销成功".equals(((TextView) first.findViewById(R.id.tv_hongbaohexiao_status)).getText().toString())
                && first.findViewById(R.id.ll_hongbaohexiao_hexiao_status_layout).getVisibility() == View.VISIBLE);

        click(second, R.id.ll_hongbaohexiao_hexiao);
        // The server's refusal shows only as a toast; the second screen keeps its status layout
        // hidden.
        waitFor(() -> "该红包已核销".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, second.findViewById(R.id.ll_hongbaohexiao_hexiao_status_layout).getVisibility());
    }

    @Test
    public void anUnknownCodeScannedHereIsRefused() throws Exception {
        HongbaoHexiaoActivity hexiao = start(HongbaoHexiaoActivity.class, scanned("HB701002"));
        // The continue button scans again; an unknown code gets a toast and starts nothing.
        scan(hexiao, R.id.ll_hongbaohexiao_jixuhexiao, "HB999999");
        waitFor(() -> "二维码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(hexiao).getNextStartedActivity());
    }
}
