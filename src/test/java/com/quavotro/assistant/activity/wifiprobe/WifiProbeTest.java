/*
 * Walks one store's WiFi probe through several steps: choosing the shop, reading the bound probe
 * and checking its state, listing detected devices, then unbinding and binding a new address. The
 * settings activity is built with its own Robolectric controller instead of the start helper. That
 * lets it be paused and resumed at the end to show the newly bound address. The other screens are
 * started from the intents the settings screen fires.
 */
package com.quavotro.assistant.activity.wifiprobe;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class WifiProbeTest extends AppTest {

    @Test
    public void aStoresProbeItsStateAndRangeThenUnbindAndBindAgain() throws Exception {
        signIn();
        ChooseShopActivity choose = start(ChooseShopActivity.class, null);
        ListView shops = (ListView) choose.findViewById(R.id.shop_list);
        waitFor(() -> shops.getAdapter() != null);
        shops.performItemClick(null, 0, 0);
        Intent open = nextStarted(choose);
        // The first shop row must open settings with shop id 11; 0 is the default returned when
        // the extra is absent.
        assertEquals(11L, open.getLongExtra("shopId", 0));

        ActivityController<WifiProbeSetting> controller = Robolectric.buildActivity(WifiProbeSetting.class, open).setup();
        WifiProbeSetting probe = controller.get();
        waitFor(() -> "A4:5E:60:11:22:33".equals(text(probe, R.id.tv_bind_probe_value)));
        click(probe, R.id.tv_probe_state);
        waitFor(() -> "设备在线".equals(ShadowToast.getTextOfLatestToast()));

        click(probe, R.id.tv_probe_search);
        RangeDetectionActivity range = start(RangeDetectionActivity.class, nextStarted(probe));
        ListView seen = (ListView) range.findViewById(R.id.rf_list);
        waitFor(() -> seen.getAdapter() != null);
        assertEquals(2, seen.getAdapter().getCount());
        // Only the first 30 characters of the first row are compared: address, signal strength and
        // location. Anything after them is left unchecked.
        assertEquals("3C:2E:F9:00:00:01  -48 dBm  店内", ((String) seen.getAdapter().getItem(0)).substring(0, 30));

        click(probe, R.id.ll_unbind_device);
        // Unbinding asks for confirmation, so the positive button of the latest alert dialog is
        // pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> probe.findViewById(R.id.ll_unbind_device).getVisibility() == View.GONE);
        assertEquals("绑定设备", text(probe, R.id.tv_bind_probe_name));

        click(probe, R.id.ll_bind_probe);
        BindDevicesActivtiy bind = start(BindDevicesActivtiy.class, nextStarted(probe));
        type(bind, R.id.et_probe_mac, "a4:5e:60:00:00:09");
        click(bind, R.id.tv_state);
        waitFor(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the kept controller makes the still-open settings screen show the
        // new address, upper-case although it was typed in lower case.
        controller.pause().resume();
        waitFor(() -> "A4:5E:60:00:00:09".equals(text(probe, R.id.tv_bind_probe_value)));
    }

    /**
     * Signs in through the login screen with fixed credentials and reads the intent login starts,
     * which the tests do not check further.
     */
    private void signIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);
    }

    private static String text(WifiProbeSetting activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
