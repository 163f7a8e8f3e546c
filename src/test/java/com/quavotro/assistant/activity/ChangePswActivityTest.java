/*
 * Changes the seeded owner's password and checks that the new one then signs in, and that a wrong
 * old password is refused with a toast.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;

import com.quavotro.assistant.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChangePswActivityTest extends OrderAppTest {

    @Test
    public void theNewPasswordSignsIn() throws Exception {
        signIn();
        ChangePswActivity change = start(ChangePswActivity.class, null);
        type(change, R.id.et_old_pwd, "123456");
        type(change, R.id.et_new_pwd, "abcdef");
        type(change, R.id.et_confirm_pwd, "abcdef");
        click(change, R.id.btn_commit);
        // A successful change closes the screen, so finishing marks the moment the change is done.
        waitFor(change::isFinishing);

        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "abcdef");
        click(login, R.id.btn_login);
        // Reaching ChooseShopActivity with "abcdef" shows the stub server now holds the new
        // password within this test.
        assertEquals(ChooseShopActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void aWrongOldPasswordIsRefused() throws Exception {
        signIn();
        ChangePswActivity change = start(ChangePswActivity.class, null);
        type(change, R.id.et_old_pwd, "000000");
        type(change, R.id.et_new_pwd, "abcdef");
        type(change, R.id.et_confirm_pwd, "abcdef");
        click(change, R.id.btn_commit);
        // The refusal arrives asynchronously, so the toast is polled rather than asserted at once.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
