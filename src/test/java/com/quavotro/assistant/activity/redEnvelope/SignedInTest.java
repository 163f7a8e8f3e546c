package com.quavotro.assistant.activity.redEnvelope;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.LoginActivity;

import org.junit.Before;

/**
 * The red-packet and coupon screens call "member/" paths: each test first signs in the owner
 * (13800000000) through the login screen.
 */
public abstract class SignedInTest extends AppTest {

    @Before
    public void signIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);
    }
}
