/*
 * Opens the ERP QR-code login confirmation with an erp_no extra for a signed-in owner, taps
 * confirm, and expects the screen to close with a 登录成功 toast.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.quavotro.assistant.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ERPQRCodeLoginActivityTest extends OrderAppTest {

    @Test
    public void confirmingLogsTheComputerInAndCloses() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ERPQRCodeLoginActivity.class);
        intent.putExtra("erp_no", "ERP-LOGIN-1");
        ERPQRCodeLoginActivity screen = start(ERPQRCodeLoginActivity.class, intent);
        click(screen, R.id.tv_erp_login_ensure);
        // The toast is read only after finishing, since confirming waits for the server.
        waitFor(screen::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }
}
