/*
 * Robolectric tests of the store hub screen; unlike the other screen tests it extends MemberTest.
 * The first test signs in as the owner, waits for the hub to load its labels, then clicks each row
 * and checks the class of the activity it starts. That check goes through opened, which turns the
 * started intent's component name back into a Class. The test also follows the decoration row to
 * its picture on the stub server, checks the freight row's toast, and runs the WeChat binding
 * round trip, after which the hub's label shows the new account name. The second test checks that
 * other accounts get different screens, or a refusal, from the state and probe rows.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.quavotro.assistant.MemberTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.wifiprobe.WifiProbeSetting;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;
import com.quavotro.assistant.activity.yp.dianpu.SelectSupplierActivity;
import com.quavotro.assistant.activity.yp.dianpu.StoreDecorateActivity;
import com.quavotro.assistant.activity.yp.dianpu.StoreStateActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The store hub (as the profile tab opens it). */
public class StoresMainActivityTest extends MemberTest {

    @Test
    public void eachRowOpensItsScreenAndTheLabelsReloadOnReturn() throws Exception {
        signIn("13800000000");
        StoresMainActivity hub = start(StoresMainActivity.class, null);
        // The hub fills its labels after loading, so the test waits for the store name before
        // reading the open and WeChat labels.
        waitFor(() -> "小王便利店".equals(text(hub, R.id.stores_name)));
        assertEquals("已开通", text(hub, R.id.isopen));
        assertEquals("未绑定", text(hub, R.id.bind_wx));

        assertEquals(StoresInfoActivity.class, opened(hub, R.id.stores_name_layout));
        assertEquals(SecuredDealActivity.class, opened(hub, R.id.tam_po_layout));
        assertEquals(SevenActivity.class, opened(hub, R.id.no_reason_layout));
        assertEquals(StoresManageActivity.class, opened(hub, R.id.stores_manager_layout));
        assertEquals(MyEmployeeActivity.class, opened(hub, R.id.employees_manager_layout));
        assertEquals(StoreStateActivity.class, opened(hub, R.id.ll_dianpu_isopen));
        assertEquals(BaseWebviewActivity.class, opened(hub, R.id.ll_hehouperson));
        assertEquals(com.quavotro.assistant.activity.wifiprobe.ChooseShopActivity.class, opened(hub, R.id.ll_wifiprobe));
        // The decorated shop's row opens its decoration; the freight row only tells where to set it.
        assertEquals("已装修", text(hub, R.id.store_decorate));
        click(hub, R.id.first_item_layout);
        Intent decoration = nextStarted(hub);
        assertEquals(StoreDecorateActivity.class.getName(), decoration.getComponent().getClassName());
        // The picture URL is the stub server's root followed by the tenant's upload path; the same
        // file is read from the stub's resources to check the bytes the server serves.
        String picture = server.root() + "upload/tenant/1/decoration.png";
        assertEquals(picture, decoration.getStringExtra("PHOTOT_URL"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/resources/stub/server/upload/tenant/1/decoration.png")),
                fetch(picture));
        // The freight row starts no screen; it only shows a toast.
        click(hub, R.id.second_item_layout);
        assertEquals("运费模板请登录 www.store-portal.example", ShadowToast.getTextOfLatestToast());

        click(hub, R.id.bind_wx_layout);
        // The binding screen is started for a result, and its intent is used both to start it here
        // and to return RESULT_OK to the hub's matching request.
        Intent wx = shadowOf(hub).getNextStartedActivityForResult().intent;
        BindWxActivity bind = start(BindWxActivity.class, wx);
        type(bind, R.id.et_wx_name, "小王便利");
        type(bind, R.id.et_app_id, "wx0123456789");
        type(bind, R.id.et_app_secret, "secret");
        click(bind, R.id.tv_state);
        waitFor(bind::isFinishing);
        // No data intent comes back, yet the label must turn into the bound name, so the hub has
        // to reload its labels when the result arrives.
        shadowOf(hub).receiveResult(wx, Activity.RESULT_OK, null);
        waitFor(() -> "小王便利".equals(text(hub, R.id.bind_wx)));
    }

    @Test
    public void theRoleDecidesWhatTheStateAndProbeRowsOpen() throws Exception {
        signIn("13800000001");
        StoresMainActivity hub = start(StoresMainActivity.class, null);
        // For this account the state row opens the supplier picker rather than the store state
        // screen the owner gets, and the probe row opens the probe settings rather than the shop
        // chooser.
        assertEquals(SelectSupplierActivity.class, opened(hub, R.id.ll_dianpu_isopen));
        assertEquals(WifiProbeSetting.class, opened(hub, R.id.ll_wifiprobe));

        // A second sign-in switches the account used by the hub started next.
        signIn("13800000003");
        StoresMainActivity guide = start(StoresMainActivity.class, null);
        click(guide, R.id.ll_wifiprobe);
        assertEquals("对不起，您没有权限！", ShadowToast.getTextOfLatestToast());
        // The refusal is shown only as a toast, and no activity is started.
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    /**
     * Clicks the row and loads the class named by the intent it started; Class.forName throws if
     * that name does not resolve.
     */
    private static Class<?> opened(Activity hub, int row) throws Exception {
        click(hub, row);
        return Class.forName(nextStarted(hub).getComponent().getClassName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
