/*
 * Robolectric tests that start three screens of the store hub directly, each with an intent built
 * the way the hub builds it, and drive them through AppTest's start, type, click and waitFor
 * helpers. The WeChat binding screen is checked twice: first for the toast it shows while fields
 * are missing, then for finishing with RESULT_OK. The decoration screen is checked for showing the
 * name extra. The supplier picker is checked for accepting a non-owner's application once and
 * refusing the repeat. Two of the tests sign in through the login screen before starting their
 * screen.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.yp.dianpu.SelectSupplierActivity;
import com.quavotro.assistant.activity.yp.dianpu.StoreDecorateActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screens the store hub's rows open, started with the intents the hub builds. */
public class StoreHubScreensTest extends AppTest {

    @Test
    public void bindTheStoresWeChatAccount() throws Exception {
        signIn("13800000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindWxActivity.class);
        intent.putExtra("appId", "");
        intent.putExtra("weixinName", "");
        intent.putExtra("appSecret", "");
        BindWxActivity bind = start(BindWxActivity.class, intent);
        type(bind, R.id.et_wx_name, "小王便利");
        // Only the name is filled at this point, so the submit is refused with a toast asking for
        // all three fields.
        click(bind, R.id.tv_state);
        assertEquals("请填写公众号名称、AppID 和 AppSecret", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_app_id, "wx0123456789");
        type(bind, R.id.et_app_secret, "secret");
        click(bind, R.id.tv_state);
        // The result code is read only once the screen is finishing, since it is set on the way
        // out.
        waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
    }

    @Test
    public void theDecorationShowsTheStore() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDecorateActivity.class);
        intent.putExtra("PHOTOT_URL", "");
        intent.putExtra("logo", "");
        intent.putExtra("name", "小王便利");
        StoreDecorateActivity decorate = start(StoreDecorateActivity.class, intent);
        assertEquals("小王便利", ((TextView) decorate.findViewById(R.id.tv_decorate_name)).getText().toString());
    }

    @Test
    public void aNonOwnerAppliesUnderASupplierOnce() throws Exception {
        signIn("13800000003");
        // Both passes use the same signed-in user and the same row, so the order matters: the
        // first expects the application to be accepted, the second the refusal of a repeat.
        for (String toast : new String[]{"申请已提交", "您已提交过申请"}) {
            SelectSupplierActivity select = start(SelectSupplierActivity.class, null);
            ListView list = (ListView) select.findViewById(R.id.supplier_list);
            // The adapter appears only once the supplier list has loaded, so the click waits for
            // it.
            waitFor(() -> list.getAdapter() != null);
            list.performItemClick(null, 1, 1);
            waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /**
     * Logs in with the given mobile and the fixed password; the intent the login screen starts is
     * read, but its value is not used.
     */
    private void signIn(String mobile) throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, mobile);
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);
    }
}
