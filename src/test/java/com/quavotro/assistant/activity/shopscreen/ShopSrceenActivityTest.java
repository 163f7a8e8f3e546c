/*
 * Exercises the shop-screen placement flow while signed in as a shop owner, using the statically
 * imported Owner helpers for sign-in, row lookup and reading text. Each test starts one activity
 * directly and taps a control. It then builds the next activity from the intent the previous one
 * started, so each hop is checked by the target class and extras. The four tests cover the
 * overview figures and placement list, applying to an alliance store and signing its agreement,
 * searching merchants with the Enter key, and answering an application to place on the owner's own
 * screen.
 */
package com.quavotro.assistant.activity.shopscreen;

import static com.quavotro.assistant.activity.marketing.Owner.row;
import static com.quavotro.assistant.activity.marketing.Owner.signIn;
import static com.quavotro.assistant.activity.marketing.Owner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.marketing.AddAgreementActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShopSrceenActivityTest extends AppTest {

    @Test
    public void overviewShowsTheCountsAndPlacementFigures() throws Exception {
        signIn(",店主");
        ShopSrceenActivity screen = start(ShopSrceenActivity.class, null);
        // The placement count is polled until it reads " 1", with a leading space. The other
        // figures are read only after this one has arrived, so they are not compared before the
        // data is shown.
        waitFor(() -> " 1".equals(((android.widget.TextView) screen.findViewById(R.id.tv_wotoufang)).getText().toString()));
        assertEquals(" 1", text(screen.findViewById(android.R.id.content), R.id.tv_toufangwo));
        assertEquals("10%", text(screen.findViewById(android.R.id.content), R.id.tv_yongjin));
        assertEquals("1", text(screen.findViewById(android.R.id.content), R.id.tv_tab_car_count));

        click(screen, R.id.rl_toufang);
        ToufangListActivity placements = start(ToufangListActivity.class, nextStarted(screen));
        RecyclerView list = (RecyclerView) placements.findViewById(R.id.rv_toufang_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("NO.1 老李水果", text(row(list, 0), R.id.tv_store_name));
        assertEquals("客单价 15.0元", text(row(list, 0), R.id.tv_kedanjia));
    }

    @Test
    public void applyingToAnAllianceStoreWaitsForItsAnswer() throws Exception {
        signIn(",店主");
        ShopSrceenActivity screen = start(ShopSrceenActivity.class, null);
        click(screen, R.id.rl_shenqingtoufang);
        ShenqingToufangActivity unions = start(ShenqingToufangActivity.class, nextStarted(screen));
        ListView list = (ListView) unions.findViewById(R.id.listView);
        waitFor(() -> list.getCount() > 1);
        // The wait above guarantees at least two rows, so position 1 exists. The launch it fires
        // must carry STOREID 1301.
        list.performItemClick(null, 1, 0);
        Intent stores = nextStarted(unions);
        assertEquals("1301", stores.getStringExtra("STOREID"));

        ShenqingToufangStoreActivity storeList = start(ShenqingToufangStoreActivity.class, stores);
        RecyclerView rows = (RecyclerView) storeList.findViewById(R.id.rv_shenqingtoufang_store);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertEquals("申请成功", text(row(rows, 0), R.id.tv_state_toufang));
        View bakery = row(rows, 1);
        assertEquals("申请投放", text(bakery, R.id.tv_state_toufang));
        // The second row still shows the apply state. Its right-hand state area opens the
        // agreement form with ITEMID 3.
        bakery.findViewById(R.id.ll_store_right_state).performClick();
        Intent agreement = nextStarted(storeList);
        assertEquals("3", agreement.getStringExtra("ITEMID"));

        AddAgreementActivity sign = start(AddAgreementActivity.class, agreement);
        // Submitting before the box is ticked only shows the read-and-agree toast. The second
        // submit, after ticking, is the one that finishes the form.
        click(sign, R.id.submit);
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) sign.findViewById(R.id.agree)).setChecked(true);
        click(sign, R.id.submit);
        waitFor(sign::isFinishing);

        // The search tab is checked only by the class it launches. The store list is then started
        // afresh from the same stores intent, so the reload shows the second row changed to the
        // pending-review state.
        click(storeList, R.id.ll_tab_search);
        assertEquals(SearchShangjiaActivity.class.getName(), nextStarted(storeList).getComponent().getClassName());
        storeList = start(ShenqingToufangStoreActivity.class, stores);
        RecyclerView again = (RecyclerView) storeList.findViewById(R.id.rv_shenqingtoufang_store);
        waitFor(() -> again.getAdapter() != null);
        assertEquals("待审核", text(row(again, 1), R.id.tv_state_toufang));
    }

    @Test
    public void merchantsAreSearchedByEnterAndAnEmptyNameIsRefused() throws Exception {
        signIn(",店主");
        SearchShangjiaActivity search = start(SearchShangjiaActivity.class, null);
        EditText name = (EditText) search.findViewById(R.id.edt_search);
        name.requestFocus();
        // Enter goes through dispatchKeyEvent with the field focused. An empty field therefore
        // yields the enter-a-name toast.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("请先输入店铺名称", ShadowToast.getTextOfLatestToast());

        name.setText("面包");
        name.requestFocus();
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView rows = (RecyclerView) search.findViewById(R.id.rv_search_list);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals("阿芳面包房", text(row(rows, 0), R.id.tv_store_name));
    }

    @Test
    public void anApplicationOntoMyScreenIsAgreedOnceOnly() throws Exception {
        signIn(",店主");
        ShenqingJiluActivity records = start(ShenqingJiluActivity.class, null);
        // The right-hand radio button switches to applications made onto this owner's screen,
        // where exactly one row is expected.
        click(records, R.id.rbtn_right);
        RecyclerView rows = (RecyclerView) records.findViewById(R.id.rv_toufang_list_tab);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        View bakery = row(rows, 0);
        assertEquals("阿芳面包房", text(bakery, R.id.tv_store_name));

        bakery.findViewById(R.id.tv_store_top_state).performClick();
        waitFor(() -> "已同意".equals(ShadowToast.getTextOfLatestToast()));
        // After agreeing, the top button is disabled, so the same application cannot be agreed
        // twice. The bottom button then changes the state again with its own toast.
        assertTrue(!bakery.findViewById(R.id.tv_store_top_state).isEnabled());
        bakery.findViewById(R.id.tv_store_bottom_state).performClick();
        waitFor(() -> "申请状态已变更".equals(ShadowToast.getTextOfLatestToast()));

        click(records, R.id.ll_tab2);
        // Switching to the second tab reloads the same list, which then holds two rows.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
    }
}
