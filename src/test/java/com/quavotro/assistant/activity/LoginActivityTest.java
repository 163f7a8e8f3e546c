/*
 * Covers password login, SMS-code login, empty-field checks, an unreachable server and the shop
 * chooser without a session, all against the stub server from AppTest. On success, login starts
 * ChooseShopActivity with isFromLogin set and stores the user. The chooser loads two shops.
 * Picking the second saves its id and name through SharedUtil, starts MainActivity on the home
 * tab, and finishes the chooser.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.lk.VerifyCodeLoginActivity;
import com.quavotro.assistant.util.SharedUtil;
import com.quavotro.assistant.util.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    @Test
    public void passwordLoginChoosesShopAndReachesMain() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);

        Intent choose = nextStarted(login);
        assertEquals(ChooseShopActivity.class.getName(), choose.getComponent().getClassName());
        // The chooser is told it was opened from login through the isFromLogin extra.
        assertTrue(choose.getBooleanExtra("isFromLogin", false));
        assertEquals("店主小王", UserManager.getUser().getNickName());

        ChooseShopActivity chooser = start(ChooseShopActivity.class, choose);
        final ListView shops = (ListView) chooser.findViewById(R.id.lv_shop);
        waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getCount() == 2);
        // The stored role string is compared verbatim, leading comma included.
        assertEquals(",店主", SharedUtil.getString("user_role"));
        // Position 1 is the second of the two shops, whose id is 12 and name 滨江店.
        shops.performItemClick(null, 1, 1);

        assertEquals(12, SharedUtil.getLong("shopId"));
        assertEquals("滨江店", SharedUtil.getString("shopName"));
        Intent main = shadowOf(chooser).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(chooser.isFinishing());
        MainActivity mainActivity = start(MainActivity.class, main);
        assertTrue(((android.widget.RadioButton) mainActivity.findViewById(R.id.rb_home)).isChecked());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);

        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // A failed login leaves no user in UserManager.
        assertNull(UserManager.getUser());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        click(login, R.id.btn_login);
        // Checked synchronously: with only the account filled, the password message comes first.
        // Clearing the account afterwards yields the account message, and no activity is started.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_account, "");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void smsCodeLoginThenShopChoiceLoadsTheMember() throws Exception {
        VerifyCodeLoginActivity sms = start(VerifyCodeLoginActivity.class, null);
        type(sms, R.id.et_inputphone, "13800000000");
        click(sms, R.id.tv_getverifycode);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        // The code typed here is the one the stub server accepts for this phone.
        type(sms, R.id.et_verifycode, "000000");
        click(sms, R.id.tv_login_btn);
        Intent choose = nextStarted(sms);
        assertEquals(ChooseShopActivity.class.getName(), choose.getComponent().getClassName());

        ChooseShopActivity chooser = start(ChooseShopActivity.class, choose);
        final ListView shops = (ListView) chooser.findViewById(R.id.lv_shop);
        waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getCount() == 2);
        // Tenant id 1 and the mobile number are stored once the chooser has loaded its shops after
        // SMS login.
        assertEquals(1L, UserManager.getUser().getTenant().getId());
        assertEquals("13800000000", SharedUtil.getString("userMobile"));
    }

    @Test
    public void unreachableServerAsksToRetry() throws Exception {
        // Stopping the stub server makes the login request fail, which must show the retry toast
        // and start nothing.
        server.stop();
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        waitFor(() -> "登录失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void shopChoiceWithoutSessionShowsTheServersMessage() throws Exception {
        // No sign-in beforehand: the server's 请先登录 answer shows as a toast, and the shop list
        // never gets an adapter.
        ChooseShopActivity chooser = start(ChooseShopActivity.class, null);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserManager.getUser());
        assertNull(((ListView) chooser.findViewById(R.id.lv_shop)).getAdapter());
    }
}
