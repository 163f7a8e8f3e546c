/*
 * Tests the form that creates a buy-N-get-a-gift promotion for one product. It covers the popup
 * lists for the counts and the gift, the time pickers, and the order the form checks dates in.
 * form opens it as the product search opens it. pick sets a time field by typing a starting value,
 * opening the picker and confirming it. The result code 200 on finish marks a successful send.
 */
package com.quavotro.assistant.activity.marketing;

import static com.quavotro.assistant.activity.marketing.Owner.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.view.spinnerwheel.custom.DateTimePickerDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ChooseBuyActivityTest extends AppTest {

    /** The form as SearchGiftAdapter opens it for 矿泉水 (product 301). */
    private static ChooseBuyActivity form() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseBuyActivity.class);
        intent.putExtra("goods_name", "矿泉水 550ml");
        intent.putExtra("goods_price", "￥2.00");
        intent.putExtra("id", "301");
        return start(ChooseBuyActivity.class, intent);
    }

    /** Opens the time picker of the field (at the time it shows, or now) and confirms it. */
    private static void pick(ChooseBuyActivity form, int field, String shown) {
        // The picker starts from the field's text, so an empty text starts it at the current time.
        type(form, field, shown);
        click(form, field);
        // The picker is a dialog fragment, found among the form's fragments and confirmed through
        // txv_sure only while it is added.
        for (Fragment f : form.getSupportFragmentManager().getFragments()) {
            if (f instanceof DateTimePickerDialog && f.isAdded()) {
                ((DateTimePickerDialog) f).getDialog().findViewById(R.id.txv_sure).performClick();
            }
        }
        // Idling the main looper lets the confirmed time reach the field before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buyTwoGetTheGiftFromThePool() throws Exception {
        signIn(",店主");
        ChooseBuyActivity form = form();
        click(form, R.id.buy_amount);
        PopupWindow counts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) counts.getContentView().findViewById(R.id.stores_list);
        // Position 1 of the count popup is the count 2, since the counts start at 1.
        list.performItemClick(null, 1, 0);
        assertEquals("2", ((TextView) form.findViewById(R.id.buy_amount)).getText().toString());

        click(form, R.id.gift_name);
        ListView gifts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.stores_list);
        // The gift popup fills from the gift pool after it opens, so the test waits for its one
        // entry before tapping it.
        waitFor(() -> gifts.getAdapter() != null && gifts.getAdapter().getCount() == 1);
        gifts.getAdapter().getView(0, null, gifts).findViewById(R.id.gift_item_layout).performClick();
        assertEquals("巧克力 45g", ((TextView) form.findViewById(R.id.gift_name)).getText().toString());

        pick(form, R.id.start_time, "");
        // The start is picked at the current time and the end in 2099, so the end is after the
        // start and the form sends and finishes.
        pick(form, R.id.end_time, "2099-01-01 10:00:00");
        click(form, R.id.tv_state);
        waitFor(form::isFinishing);
        assertEquals(200, shadowOf(form).getResultCode());
    }

    @Test
    public void theCountsOfferedAreOneToTen() throws Exception {
        signIn(",店主");
        ChooseBuyActivity form = form();
        click(form, R.id.gift_amount);
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.stores_list);
        // The count popup lists ten items, 1 to 10 as integers, so position 9 sets 10.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(1, list.getAdapter().getItem(0));
        list.performItemClick(null, 9, 0);
        assertEquals("10", ((TextView) form.findViewById(R.id.gift_amount)).getText().toString());
    }

    @Test
    public void anEndBeforeTheStartOrNoDatesAreNotSent() throws Exception {
        signIn(",店主");
        ChooseBuyActivity form = form();
        click(form, R.id.tv_state);
        // With no dates set, the start time is asked for first.
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        // Here the end is the current time and the start is in 2099, so the form refuses because
        // the end must come after the start, and it does not finish.
        pick(form, R.id.end_time, "");
        pick(form, R.id.start_time, "2099-01-01 10:00:00");
        click(form, R.id.tv_state);
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
