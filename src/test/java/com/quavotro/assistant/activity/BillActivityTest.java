/*
 * Signs in, opens the bill screen, and checks that its list rows and income and expense totals
 * match the seeded bills that fall in the current calendar month. It then picks the previous year
 * in the date dialog and expects zero income and an empty list. The expected values are worked out
 * from SEED at run time, because which seeded days land in this month depends on today's date.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.view.xlistview.BaseListAdapter;

import java.util.Calendar;

import org.junit.Test;

public class BillActivityTest extends AppTest {

    /** The seeded bills: days before today, credit, debit. */
    private static final int[][] SEED = {{1, 356, 0}, {3, 0, 500}, {9, 200, 0}, {7, 0, 200}};

    @Test
    public void showsTheMonthsBillsAndTotalsAndAnotherMonthFromThePicker() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);

        // QianbaoActivity's 账单 row: a plain intent, request 1.
        BillActivity bill = start(BillActivity.class, null);
        Calendar now = Calendar.getInstance();
        int rows = 0;
        int in = 0;
        int out = 0;
        // Each seed counts only if its day falls in this month. For example, on the 5th, the bills
        // 1 and 3 days back count (rows 2, in 356, out 500), while those 9 and 7 days back fall in
        // the previous month.
        for (int[] b : SEED) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -b[0]);
            // Comparing only the month is enough: no seed is more than nine days back, so a
            // matching month is always the same year.
            if (day.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
                rows++;
                in += b[1];
                out += b[2];
            }
        }
        // The lambda below can't capture rows, since the loop changes it, so it gets this final
        // copy. The same holds for income further down.
        final int expected = rows;
        // The list sits inside the ViewPager's page, so it is looked up under R.id.viewPager.
        ListView list = (ListView) bill.findViewById(R.id.viewPager).findViewById(R.id.listView);
        // The bills load asynchronously, so this polls until the adapter is set and its item count
        // equals the expected row count.
        waitFor(() -> list.getAdapter() != null && rows(list).getItems() != null && rows(list).getItems().size() == expected);
        final String income = String.valueOf(in);
        waitFor(() -> income.equals(text(bill, R.id.income)));
        // Expense is read right after income appears, with no wait of its own.
        assertEquals(String.valueOf(out), text(bill, R.id.out));

        click(bill, R.id.time);
        // The date picker is a support DialogFragment registered under the tag "billDate".
        DialogFragment picker = (DialogFragment) bill.getSupportFragmentManager().findFragmentByTag("billDate");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        ((NumberPicker) dialog.findViewById(R.id.picker_year)).setValue(now.get(Calendar.YEAR) - 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so the positive button's work runs before the year label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals((now.get(Calendar.YEAR) - 1) + "年", text(bill, R.id.year));
        // Every seed is at most nine days old, so the same month a year earlier has no bills:
        // income drops to 0 and the list empties.
        waitFor(() -> "0".equals(text(bill, R.id.income)));
        waitFor(() -> rows(list).isEmpty());
    }

    private static BaseListAdapter<?> rows(ListView list) {
        // The ListView wraps its adapter in a HeaderViewListAdapter, so the BaseListAdapter is
        // unwrapped to reach its items.
        return (BaseListAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String text(BillActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
