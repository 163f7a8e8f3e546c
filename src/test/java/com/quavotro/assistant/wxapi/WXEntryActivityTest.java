/*
 * Checks that a WeChat sign-in answered as cancelled posts no WxEvent. The SendAuth request leaves
 * an activity start on the application, and WXEntryActivity is built from that intent. The
 * activity must then finish, show the expected toast and leave posted null; only onEvent sets
 * posted.
 */
package com.quavotro.assistant.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.events.WxEvent;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowToast;

public class WXEntryActivityTest extends AppTest {

    private WxEvent posted;

    @Subscribe
    public void onEvent(WxEvent event) {
        posted = event;
    }

    @Test
    public void aCancelledSignInPostsNothing() {
        // Registering before the request lets any WxEvent posted during the entry activity's setup
        // reach onEvent. The finally block unregisters even when an assertion fails, so the
        // default bus keeps no hold on this test.
        EventBus.getDefault().register(this);
        try {
            // The sign-in request as MyPagerFragment sends it; the stand-in answers cancelled.
            WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "YOUR_WECHAT_APP_ID", true)
                    .sendReq(new SendAuth.Req());
            Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
            assertTrue(entry.isFinishing());
            assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
            // EventBus delivers to a default-mode @Subscribe method on the posting thread, so a
            // post during setup would already have set posted.
            assertEquals(null, posted);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
