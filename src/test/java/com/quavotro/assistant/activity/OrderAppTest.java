package com.quavotro.assistant.activity;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.util.UserManager;

/**
 * The order tests start signed in as the seeded owner (the order paths need a session).
 */
public abstract class OrderAppTest extends AppTest {

    protected static void signIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        waitFor(() -> UserManager.getUser() != null);
    }
}
