package com.quavotro.assistant;

import com.quavotro.assistant.activity.ChooseShopActivity;
import com.quavotro.assistant.activity.LoginActivity;
import com.quavotro.assistant.util.SharedUtil;

/** Tests of the members, chat, feed and message screens: they start signed in, with a shop chosen. */
public abstract class MemberTest extends AppTest {

    /** Signs in with the seeded account (password 123456) and chooses its first shop's data. */
    protected void signIn(String mobile) throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, mobile);
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        start(ChooseShopActivity.class, nextStarted(login));
        waitFor(() -> SharedUtil.getString("user_role") != null);
    }
}
