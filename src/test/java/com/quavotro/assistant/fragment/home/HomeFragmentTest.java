/*
 * Covers the home tab of the main screen for a signed-in user with orders on the stub server. It
 * checks the dashboard figures, where each kind of scanned code leads, the shortcuts that depend
 * on the stored user role, and the shelf shortcut, which depends on the chosen shop. Scans never
 * open a camera: the scan helpers check that the scanner screen was requested and then hand
 * MainActivity the result that screen would return. The chosen shop and the role live in
 * SharedUtil, so the tests set them there and then act on the main screen.
 */
package com.quavotro.assistant.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.ChooseShopActivity;
import com.quavotro.assistant.activity.ERPQRCodeLoginActivity;
import com.quavotro.assistant.activity.MainActivity;
import com.quavotro.assistant.activity.OrderAppTest;
import com.quavotro.assistant.activity.OrderDetailActivity;
import com.quavotro.assistant.activity.ShareYHQActivity;
import com.quavotro.assistant.activity.ShareYouHuiActivity;
import com.quavotro.assistant.activity.cashierDesk.BackMoeyActivity;
import com.quavotro.assistant.activity.cashierDesk.CashierDeskActivity;
import com.quavotro.assistant.activity.redEnvelope.HongbaoHexiaoActivity;
import com.quavotro.assistant.activity.redEnvelope.StatResultActivity;
import com.quavotro.assistant.activity.shelves.ShelvesShareActivity;
import com.quavotro.assistant.activity.yp.ManyShoppingActivity;
import com.quavotro.assistant.util.SharedUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeFragmentTest extends OrderAppTest {

    private MainActivity home() throws Exception {
        signIn();
        return start(MainActivity.class, null);
    }

    @Test
    public void theDashboardShowsTodaysTakingsMembersAndCoupons() throws Exception {
        MainActivity main = home();
        final TextView takings = (TextView) main.findViewById(R.id.s_todayadd);
        // The takings arrive after the server answers, so the test waits for that value, while the
        // member and coupon totals are only checked to be filled.
        waitFor(() -> "94.40".equals(takings.getText().toString()));
        assertEquals("3", ((TextView) main.findViewById(R.id.s_activemember)).getText().toString());
        waitFor(() -> ((TextView) main.findViewById(R.id.member_totalmember)).getText().length() > 0);
        waitFor(() -> ((TextView) main.findViewById(R.id.yh_todayadd)).getText().length() > 0);
    }

    /** Scans from home: the scanner is asked for, then answers this code. */
    private static Intent scan(MainActivity main, String code) throws Exception {
        // Uses result type 1, which every readable code in these tests is sent with, and returns
        // the intent MainActivity starts in response.
        scan(main, code, 1);
        return nextStarted(main);
    }

    private static void scan(MainActivity main, String code, int resultType) throws Exception {
        click(main, R.id.saoma);
        Intent scanner = nextStarted(main);
        assertEquals(BackMoeyActivity.class.getName(), scanner.getComponent().getClassName());
        // Delivers the scanner's answer as if that screen had finished with RESULT_OK, carrying
        // the type and the scanned text as extras.
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK,
                new Intent().putExtra("result_type", resultType).putExtra("result_string", code));
    }

    @Test
    public void eachKindOfCodeGoesToItsScreen() throws Exception {
        MainActivity main = home();
        Intent order = scan(main, "T20240001");
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The scanned order number is turned into the order's id before the detail screen opens.
        assertEquals("401", order.getStringExtra("id"));
        Intent login = scan(main, "ERP-LOGIN-1");
        assertEquals(ERPQRCodeLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("ERP-LOGIN-1", login.getStringExtra("erp_no"));
        Intent bonus = scan(main, "HB-701002");
        assertEquals(HongbaoHexiaoActivity.class.getName(), bonus.getComponent().getClassName());
        // The HB- code reaches HongbaoHexiaoActivity without its dash.
        assertEquals("HB701002", bonus.getStringExtra("code"));
        Intent coupon = scan(main, "YHQ-601001");
        assertEquals(StatResultActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals("登记成功", coupon.getStringExtra("Message"));
        Intent web = scan(main, "https://www.shop-portal.example/app/product?id=301");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
    }

    @Test
    public void memberAndCommandCodesAnswerInAToastAndAnUnreadableScanSaysSo() throws Exception {
        MainActivity main = home();
        scan(main, "VIP-13900000009", 1);
        waitFor(() -> "成为会员成功".equals(ShadowToast.getTextOfLatestToast()));
        scan(main, "CMD-DOOR", 1);
        waitFor(() -> "指令已执行".equals(ShadowToast.getTextOfLatestToast()));
        // With type 2 and no text, the failure toast is there without waiting, unlike the two
        // answers above that come back from the server.
        scan(main, null, 2);
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuideSeesNeitherTheStoreFunctionsNorTheTill() throws Exception {
        MainActivity main = home();
        // Roles are read from SharedUtil, so a new MainActivity is started after each change to
        // build the screen for that role.
        SharedUtil.putString("user_role", ",导购");
        main = start(MainActivity.class, null);
        assertEquals(View.GONE, main.findViewById(R.id.ll_gongneng).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_shouyin).getVisibility());
        click(main, R.id.shoukuan);
        // For a guide, the shoukuan button only shows an alert and starts no screen.
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        SharedUtil.putString("user_role", ",收银");
        main = start(MainActivity.class, null);
        assertEquals(View.GONE, main.findViewById(R.id.ll_gongneng).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_shouyin).getVisibility());
        click(main, R.id.shoukuan);
        assertEquals(CashierDeskActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void partnerSalesAndThePromotionHubsOpenAndShelvesNeedAShelf() throws Exception {
        MainActivity main = home();
        click(main, R.id.z_body);
        // Partner sales and both promotion hubs open without any shop being chosen.
        assertEquals(ManyShoppingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.tv_home_youhuiquan);
        assertEquals(ShareYouHuiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.tv_home_hongbao);
        assertEquals(ShareYHQActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Choosing a shop stores its shelf count, which decides whether the shelf shortcut opens
        // the share screen or only shows a toast.
        chooseShop(0); // 西湖店 has two shelves
        click(main, R.id.tv_to_share_huojia);
        assertEquals(ShelvesShareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        chooseShop(1); // 滨江店 has none
        click(main, R.id.tv_to_share_huojia);
        assertEquals("当前店铺暂无货架，请联系客服进行开通！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    private static void chooseShop(int position) throws Exception {
        ChooseShopActivity choose = start(ChooseShopActivity.class, null);
        ListView shops = (ListView) choose.findViewById(R.id.lv_shop);
        waitFor(() -> shops.getAdapter() != null);
        shops.performItemClick(null, position, position);
        // Waits until the chosen shop's shelf count is stored: 2 for the first row and 0 for the
        // second.
        waitFor(() -> SharedUtil.getInt("shelves_count") == (position == 0 ? 2 : 0));
    }
}
