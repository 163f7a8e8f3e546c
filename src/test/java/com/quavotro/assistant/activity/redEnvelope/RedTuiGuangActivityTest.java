/*
 * Tests the promotion screen: its counts, commission and coupon figures, the QR code and the link
 * to the statistics screen, then its scan button, which opens the write-off screen for a valid
 * code and only toasts for a refused one.
 */
package com.quavotro.assistant.activity.redEnvelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavotro.assistant.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RedTuiGuangActivityTest extends SignedInTest {

    @Test
    public void showsMyCountsAndCommissionAndThePromotionQrCode() throws Exception {
        // "我要推广" opens it with no extras.
        final RedTuiGuangActivity promote = start(RedTuiGuangActivity.class, null);
        final TextView promoted = (TextView) promote.findViewById(R.id.tg_tv);
        // The counts arrive by request, so the promoted count is polled and the other figures are
        // asserted once it shows.
        waitFor(() -> "3".equals(promoted.getText().toString()));
        assertEquals("1", ((TextView) promote.findViewById(R.id.hx_tv)).getText().toString());
        // The commission uses ¥ while the coupon price below uses ￥; each is asserted exactly as
        // shown.
        assertEquals("¥0.50", ((TextView) promote.findViewById(R.id.tg_yj_tv)).getText().toString());
        assertEquals("已领用1张", ((TextView) promote.findViewById(R.id.ticket_num)).getText().toString());
        assertEquals("(3)", ((TextView) promote.findViewById(R.id.numall)).getText().toString());
        assertEquals("￥1.00", ((TextView) promote.findViewById(R.id.ticket_price)).getText().toString());

        final ImageView qr = (ImageView) promote.findViewById(R.id.tg_qcode);
        waitFor(() -> {
            // As in the hubs, global-layout listeners are fired by hand until the QR drawable is
            // set.
            promote.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
            return qr.getDrawable() != null;
        });

        click(promote, R.id.tg_ll);
        Intent mine = shadowOf(promote).getNextStartedActivity();
        assertEquals(RedPackTongjiActivity.class.getName(), mine.getComponent().getClassName());
        // The statistics screen is put in its promoted mode by an extra whose value equals its
        // key.
        assertEquals("YITUIGUANG", mine.getStringExtra("YITUIGUANG"));
    }

    @Test
    public void aScannedRedPacketOpensTheWriteOffAndAUsedOneIsRefused() throws Exception {
        RedTuiGuangActivity promote = start(RedTuiGuangActivity.class, null);
        scan(promote, R.id.ll_scan, "HB701003");
        Intent writeOff = nextStarted(promote);
        assertEquals(HongbaoHexiaoActivity.class.getName(), writeOff.getComponent().getClassName());
        assertEquals("HB701003", writeOff.getStringExtra("code"));
        // Besides the code, the started intent must carry a data extra.
        assertNotNull(writeOff.getStringExtra("data"));

        // A code the server refuses gets the invalid-code toast, and no write-off screen is
        // started.
        scan(promote, R.id.ll_scan, "HB701001");
        waitFor(() -> "二维码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(promote).getNextStartedActivity());
    }
}
