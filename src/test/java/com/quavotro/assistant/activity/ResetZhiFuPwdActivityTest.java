/*
 * Checks changing the pay password with an SMS code on ResetZhiFuPwdActivity. Each test signs in
 * and stores userMobile through SharedUtil before starting the screen, then types code, new
 * password and confirmation and presses btn_commit. A matching pair with code 000000 finishes the
 * screen with a success toast. Unequal passwords or a wrong code leave it open: the mismatch toast
 * is checked at once, the wrong-code toast only after waiting for the server.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.quavotro.assistant.R;
import com.quavotro.assistant.util.SharedUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ResetZhiFuPwdActivityTest extends OrderAppTest {

    @Test
    public void theSentCodeSetsTheNewPayPassword() throws Exception {
        signIn();
        // userMobile is stored before the screen starts so it is in place when the screen opens.
        SharedUtil.putString("userMobile", "13800000000");
        ResetZhiFuPwdActivity reset = start(ResetZhiFuPwdActivity.class, null);
        // Waits until linear_notice is on screen before typing.
        waitFor(() -> reset.findViewById(R.id.linear_notice).isShown());
        type(reset, R.id.edt_code, "000000");
        type(reset, R.id.edt_new_pwd, "654321");
        type(reset, R.id.edt_confirm_pwd, "654321");
        click(reset, R.id.btn_commit);
        waitFor(reset::isFinishing);
        assertEquals("修改支付密码成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoDifferentPasswordsAreRefused() throws Exception {
        signIn();
        SharedUtil.putString("userMobile", "13800000000");
        ResetZhiFuPwdActivity reset = start(ResetZhiFuPwdActivity.class, null);
        type(reset, R.id.edt_code, "000000");
        type(reset, R.id.edt_new_pwd, "654321");
        type(reset, R.id.edt_confirm_pwd, "654322");
        click(reset, R.id.btn_commit);
        // Asserted right after the click with no wait, so the mismatch is caught before any
        // request.
        assertEquals("两次输入的密码不一样", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        signIn();
        SharedUtil.putString("userMobile", "13800000000");
        ResetZhiFuPwdActivity reset = start(ResetZhiFuPwdActivity.class, null);
        type(reset, R.id.edt_code, "123123");
        type(reset, R.id.edt_new_pwd, "654321");
        type(reset, R.id.edt_confirm_pwd, "654321");
        click(reset, R.id.btn_commit);
        // Waits for the server's refusal; the screen stays open for another try.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
    }
}
