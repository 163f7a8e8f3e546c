/*
 * Checks the settings screen. Logging out after a confirmation returns to LoginActivity, clears
 * UserManager's user, and makes a signed-in screen refuse to open. The feedback, pay_zhifu and pay
 * rows start AdviseActivity with a title extra, ResetZhiFuPwdActivity and ResetPwdActivity.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.yp.AdviseActivity;
import com.quavotro.assistant.util.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends OrderAppTest {

    @Test
    public void logOutEndsTheSessionAndGoesBackToLogin() throws Exception {
        signIn();
        SettingActivity setting = start(SettingActivity.class, null);
        click(setting, R.id.ok);
        // The ok button only opens a confirmation dialog, and the session ends when that dialog's
        // tv_sure is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();

        Intent login = nextStarted(setting);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(setting.isFinishing());
        // Checked right after the click, so the user must be cleared synchronously by the
        // confirmation.
        assertNull(UserManager.getUser());
        // The session is gone: a signed-in screen is now refused.
        start(ChooseShopActivity.class, null);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rowsOpenTheirPages() {
        SettingActivity setting = start(SettingActivity.class, null);
        click(setting, R.id.feedback);
        // Each row is checked through getNextStartedActivity right after its click, so every row
        // must start its page synchronously. The calls also consume the started intents in order.
        Intent feedback = shadowOf(setting).getNextStartedActivity();
        assertEquals(AdviseActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("意见反馈", feedback.getStringExtra("title"));
        click(setting, R.id.pay_zhifu);
        assertEquals(ResetZhiFuPwdActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        click(setting, R.id.pay);
        assertEquals(ResetPwdActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
