/*
 * Drives the red-packet hub and the cash-coupon hub through Robolectric, after the sign-in
 * inherited from SignedInTest. Each test starts a hub, polls until the counts from the server are
 * shown, then follows the member-share, scan and WeChat-share paths in turn. A red-packet scan is
 * not checked by the hub; it starts the write-off screen with the code. A cash-coupon scan is
 * bound by the hub itself, which then starts the result screen. sentTo keeps tapping a share
 * button until the started intent carries a url extra, because the hub fills the link only when
 * its request answers.
 */
package com.quavotro.assistant.activity.redEnvelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.ShareRPToVipActivity;
import com.quavotro.assistant.activity.ShareXJQToVipActivity;
import com.quavotro.assistant.activity.ShareYHQActivity;
import com.quavotro.assistant.activity.ShareYouHuiActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The red-packet and cash-coupon promotion hubs (home's 红包 and 优惠券 buttons open them as plainly). */
public class CouponHubsTest extends SignedInTest {

    @Test
    public void theRedPacketHubCountsSharesAndVerifiesAScannedRedPacket() throws Exception {
        ShareYHQActivity hub = start(ShareYHQActivity.class, null);
        TextView promoted = (TextView) hub.findViewById(R.id.tv_has_tg);
        // The count arrives asynchronously, so it is polled; tv_has_hx is then asserted without
        // waiting, on the premise that it is filled by the time the promoted count reads 3.
        waitFor(() -> "3".equals(promoted.getText().toString()));
        assertEquals("1", ((TextView) hub.findViewById(R.id.tv_has_hx)).getText().toString());
        ImageView qr = (ImageView) hub.findViewById(R.id.tg_qcode);
        waitFor(() -> {
            // Robolectric does not run layout passes by itself, so each poll fires the
            // global-layout listeners by hand; the loop ends once the QR ImageView has a drawable.
            hub.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
            return qr.getDrawable() != null;
        });

        // Built from server.root() so the expected link follows whatever root the test server
        // uses.
        String link = server.root() + "redPacket/receive.jhtml?tenantId=1&guideId=101";
        Intent members = sentTo(hub, R.id.ll_vip);
        assertEquals(ShareRPToVipActivity.class.getName(), members.getComponent().getClassName());
        assertEquals(link, members.getStringExtra("url"));

        // The scanned code comes back through the activity result; the red-packet hub hands it to
        // the write-off screen under "code" instead of looking it up here.
        scan(hub, R.id.tv_hx, "HB701003");
        Intent writeOff = nextStarted(hub);
        assertEquals(HongbaoHexiaoActivity.class.getName(), writeOff.getComponent().getClassName());
        assertEquals("HB701003", writeOff.getStringExtra("code"));

        // A successful WeChat share both toasts and finishes the hub, so both are checked.
        click(hub, R.id.ll_weixin);
        waitFor(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(hub.isFinishing());
    }

    @Test
    public void theCashCouponHubBindsAScannedCouponAndSharesItsLink() throws Exception {
        ShareYouHuiActivity hub = start(ShareYouHuiActivity.class, null);
        TextView claimed = (TextView) hub.findViewById(R.id.tv_has_ly);
        // The claimed count comes from a request; the tile is only tapped once it shows, so the
        // click finds the screen loaded.
        waitFor(() -> "已领用1张".equals(claimed.getText().toString()));
        click(hub, R.id.tv_has_ly);
        assertEquals(RedPromoteListActivity.class.getName(), nextStarted(hub).getComponent().getClassName());

        // Unlike the red-packet hub, a scanned coupon URL is bound by this hub, and the outcome is
        // reported by starting StatResultActivity with Type "success".
        scan(hub, R.id.tv_hx, "http://shop.example/coupon?id=601&no=Q601001");
        Intent result = nextStarted(hub);
        assertEquals(StatResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("success", result.getStringExtra("Type"));

        Intent members = sentTo(hub, R.id.ll_vip);
        assertEquals(ShareXJQToVipActivity.class.getName(), members.getComponent().getClassName());
        assertEquals(server.root() + "coupon/cash/receive.jhtml?tenantId=1&guideId=101", members.getStringExtra("url"));
        // The member picker is started from the very intent the hub built, so it gets the same url
        // extra.
        ShareXJQToVipActivity toMembers = start(ShareXJQToVipActivity.class, members);
        click(toMembers, R.id.tv_choose);
        assertEquals("你还没有会员", ShadowToast.getTextOfLatestToast());
        // EventBus.getDefault() is process-wide and the picker is never destroyed, so it is
        // unregistered here to keep later posts in this run from reaching it.
        EventBus.getDefault().unregister(toMembers);
        click(hub, R.id.ll_pengyouquan);
        waitFor(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(hub.isFinishing());
    }

    /** Taps the button until the share link has come (the hub fills it when its request answers). */
    private static Intent sentTo(android.app.Activity hub, int button) throws Exception {
        // A one-slot array, because the lambda can only capture effectively final locals but must
        // hand back the intent.
        Intent[] sent = new Intent[1];
        waitFor(() -> {
            // Each poll taps again and takes the next started intent, so a tap made before the
            // link arrived is dropped and the next poll retries.
            click(hub, button);
            sent[0] = shadowOf(hub).getNextStartedActivity();
            return sent[0].getStringExtra("url") != null;
        });
        return sent[0];
    }
}
