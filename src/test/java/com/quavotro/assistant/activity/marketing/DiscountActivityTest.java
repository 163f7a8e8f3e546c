/*
 * Exercises limited-time discounts from list to deletion. The list opens the goods picker, which
 * refuses an already discounted product. The form saves a discount with a price, a time range and
 * a limit, and the list started again shows, shares and deletes it. A search path and the form's
 * two validations are checked as well. The helpers goods, form, pick and discountType each start
 * the next screen from the intent the previous one started.
 */
package com.quavotro.assistant.activity.marketing;

import static com.quavotro.assistant.activity.marketing.Owner.signIn;
import static com.quavotro.assistant.activity.marketing.Owner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.SharedToWXActivity;
import com.quavotro.assistant.model.GoodEntity;
import com.quavotro.assistant.view.spinnerwheel.custom.DateTimePickerDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DiscountActivityTest extends AppTest {

    private static void pick(AddDiscountGoodsActivity form, int field, String shown) {
        // The time is typed first so that confirming the picker opened by the click keeps that
        // value.
        type(form, field, shown);
        click(form, field);
        for (Fragment f : form.getSupportFragmentManager().getFragments()) {
            if (f instanceof DateTimePickerDialog && f.isAdded()) {
                ((DateTimePickerDialog) f).getDialog().findViewById(R.id.txv_sure).performClick();
            }
        }
        // Runs the looper's queued tasks so the confirmed time is in place before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void discountType(AddDiscountGoodsActivity form, int type) {
        click(form, R.id.linear_type);
        // The discount type is chosen in a popup; clicking the entry with the given id switches
        // the form between price and percentage input.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(type).performClick();
    }

    /** The discount list, 添加, and the goods to pick from (矿泉水 first, 冰红茶 already discounted). */
    private static DiscountNewAddActivity goods(DiscountActivity discounts) throws Exception {
        click(discounts, R.id.tv_state);
        DiscountNewAddActivity goods = start(DiscountNewAddActivity.class, nextStarted(discounts));
        ListView list = (ListView) goods.findViewById(R.id.buy_gift_listview);
        // Waits for all six goods rows, so the later item positions 0 and 1 refer to loaded
        // products.
        waitFor(() -> list.getCount() == 6);
        return goods;
    }

    private static AddDiscountGoodsActivity form(DiscountNewAddActivity goods) throws Exception {
        ((ListView) goods.findViewById(R.id.buy_gift_listview)).performItemClick(null, 0, 0);
        return start(AddDiscountGoodsActivity.class, nextStarted(goods));
    }

    @Test
    public void discountAProductThenShareAndDeleteIt() throws Exception {
        signIn(",店主");
        DiscountActivity discounts = start(DiscountActivity.class, null);
        ListView shown = (ListView) discounts.findViewById(R.id.discount_list);
        waitFor(() -> shown.getCount() == 1);
        DiscountNewAddActivity goods = goods(discounts);
        ListView list = (ListView) goods.findViewById(R.id.buy_gift_listview);
        // Position 1 is the product already discounted: the picker refuses it with a toast and
        // starts nothing.
        list.performItemClick(null, 1, 0);
        assertEquals("该商品已经设置了限时折扣!", ShadowToast.getTextOfLatestToast());

        AddDiscountGoodsActivity form = form(goods);
        type(form, R.id.edt_discount_price, "1.5");
        // A rate typed and then left for the price again: the shown price is the one sent.
        discountType(form, R.id.txv_discount_persent_type);
        type(form, R.id.edt_discount_persent, "9");
        discountType(form, R.id.txv_discount_price_type);
        pick(form, R.id.txv_begin_time, "2020-01-01 10:00:00");
        pick(form, R.id.txv_end_time, "2099-01-01 10:00:00");
        type(form, R.id.edt_limit, "3");
        // Here tv_state saves the form, which then sets result code 1, finishes, and starts the
        // discount list with the saved good.
        click(form, R.id.tv_state);
        Intent saved = nextStarted(form);
        assertEquals(1, shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());
        assertEquals("限时折扣", ((GoodEntity) saved.getSerializableExtra("good")).getPromotions().get(0).getName());

        // Starting the list from the saved intent closes the earlier list and the goods picker, as
        // the next assertion checks.
        DiscountActivity again = start(DiscountActivity.class, saved);
        assertTrue(goods.isFinishing() && discounts.isFinishing());
        ListView rows = (ListView) again.findViewById(R.id.discount_list);
        waitFor(() -> rows.getCount() == 2);
        assertEquals("矿泉水 550ml", text(rows.getAdapter().getView(1, null, rows), R.id.txv_name));
        assertEquals("6折", text(rows.getAdapter().getView(1, null, rows), R.id.txv_discount)); // 1.5 of the market price 2.5

        // getView builds a freshly bound row on each call, so each click goes through a new view
        // for position 1.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.ibtn_share).performClick();
        Intent share = shadowOf(again).getNextStartedActivity();
        assertEquals(SharedToWXActivity.class.getName(), share.getComponent().getClassName());
        // 301 is the product id that SearchGiftActivityTest also expects for 矿泉水.
        assertEquals(301L, share.getLongExtra("productId", 0));

        rows.getAdapter().getView(1, null, rows).findViewById(R.id.ibtn_del).performClick();
        // Deleting asks in a dialog, and tv_sure confirms it; the list then drops back to the one
        // seeded row.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> rows.getCount() == 1);
    }

    @Test
    public void theSearchRefusesAProductAlreadyDiscounted() throws Exception {
        signIn(",店主");
        DiscountNewAddActivity goods = goods(start(DiscountActivity.class, null));
        click(goods, R.id.relative_search);
        SearchDiscountActivity search = start(SearchDiscountActivity.class, nextStarted(goods));
        EditText field = (EditText) search.findViewById(R.id.search_ed);
        field.setText("冰红茶");
        // The search runs when Enter is pressed in the field.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView list = (ListView) search.findViewById(R.id.listview);
        // Waits until exactly one result row exists besides headers and footers.
        waitFor(() -> list.getAdapter() != null && list.getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 1);
        list.performItemClick(null, 1, 0);
        // The search refuses the discounted product with the same toast as the picker and starts
        // no screen.
        assertEquals("该商品已经设置了限时折扣!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void anEmptyPriceOrAnEndBeforeTheStartIsNotSent() throws Exception {
        signIn(",店主");
        AddDiscountGoodsActivity form = form(goods(start(DiscountActivity.class, null)));
        // The form checks the empty price before anything else.
        click(form, R.id.tv_state);
        assertEquals("请输入折扣价格", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edt_discount_price, "1.5");
        // The start is a day after the end, so the form refuses with its time-order message and
        // stays open.
        pick(form, R.id.txv_begin_time, "2099-01-02 10:00:00");
        pick(form, R.id.txv_end_time, "2099-01-01 10:00:00");
        type(form, R.id.edt_limit, "3");
        click(form, R.id.tv_state);
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
