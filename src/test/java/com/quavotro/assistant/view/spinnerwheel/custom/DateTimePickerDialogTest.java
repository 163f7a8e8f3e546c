/*
 * Tests DateTimePickerDialog through Host, a minimal activity whose only view is a TextView
 * holding the time text. open() writes a time into that view and calls getBegintime. getBegintime
 * builds the dialog from the text and a pattern, sets a listener that formats the picked time back
 * into the view, shows the dialog, and flushes fragment transactions and the looper so that
 * getDialog() returns a shown dialog. drag() moves a wheel by whole rows in one touch sequence.
 * The tests then press sure or cancel and compare the text.
 */
package com.quavotro.assistant.view.spinnerwheel.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.view.spinnerwheel.AbstractWheel;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class DateTimePickerDialogTest extends AppTest {

    /** Opens the picker as AddDiscountGoodsActivity does for its begin time. */
    public static class Host extends AppCompatActivity {
        TextView txvBeginTime;
        DateTimePickerDialog dialog;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            txvBeginTime = new TextView(this);
            setContentView(txvBeginTime);
        }

        void getBegintime() {
            String dateStr = txvBeginTime.getText().toString();
            // The pattern given here matches the one the listener formats with, so the text read
            // in and written back keeps the same shape.
            dialog = DateTimePickerDialog.getInstance(dateStr, "yyyy-MM-dd HH:mm:ss", 7);
            dialog.setListener(new DateTimePickerDialog.OnDateTimePickerListener() {
                @Override
                public void onDateTimePicked(long time) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    txvBeginTime.setText(sdf.format(new Date(time)));
                }
            });
            // The tag includes the current text, so each opening uses a different tag.
            dialog.show(getSupportFragmentManager(), DateTimePickerDialog.TAG + dateStr);
            // show() only commits a transaction; running it now means getDialog() is not null when
            // open() returns.
            getSupportFragmentManager().executePendingTransactions();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Dialog open(Host host, String shown) {
        host.txvBeginTime.setText(shown);
        host.getBegintime();
        return host.dialog.getDialog();
    }

    /** Drags the wheel up by the given number of rows. */
    private static void drag(AbstractWheel wheel, int rows) {
        // One row is taken as a fifth of the wheel's height, matching five visible rows with the
        // selected row in the middle.
        float row = wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The move goes one pixel past the whole-row distance, and UP is sent at the same point,
        // so the drag ends beyond the target rows.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y - rows * row - 1, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y - rows * row - 1, 0));
    }

    @Test
    public void pickedTimeComesBackInTheCallersFormat() {
        Host host = start(Host.class, null);
        Dialog dialog = open(host, "2023-06-15 09:05:07");
        AbstractWheel hour = (AbstractWheel) dialog.findViewById(R.id.hour);
        // Child 2 is the middle of the five visible rows, showing hour 9 from the input.
        assertEquals("9时", ((TextView) hour.getChildAt(2)).getText().toString());
        // Dragging up two rows moves 9 to 11; sure then formats 11 with every other field
        // unchanged.
        drag(hour, 2);
        dialog.findViewById(R.id.txv_sure).performClick();
        assertEquals("2023-06-15 11:05:07", host.txvBeginTime.getText().toString());
    }

    @Test
    public void monthChangeFitsTheDaysToTheMonthAndCancelKeepsTheText() {
        Host host = start(Host.class, null);
        Dialog dialog = open(host, "2024-01-31 10:00:00");
        // Moving from January 31 to February leaves the day at index 28, that is day 29, the last
        // day of February in 2024.
        drag((AbstractWheel) dialog.findViewById(R.id.month), 1);
        AbstractWheel day = (AbstractWheel) dialog.findViewById(R.id.day);
        assertEquals(28, day.getCurrentItem()); // 2024 is a leap year: 29 February
        // Cancel leaves the host's text as it was, even though the wheels changed.
        dialog.findViewById(R.id.txv_cancel).performClick();
        assertEquals("2024-01-31 10:00:00", host.txvBeginTime.getText().toString());

        // The same host opens a new dialog; 2023 is not a leap year, so day 31 is fitted to
        // February 28.
        dialog = open(host, "2023-01-31 10:00:00");
        drag((AbstractWheel) dialog.findViewById(R.id.month), 1);
        dialog.findViewById(R.id.txv_sure).performClick();
        assertEquals("2023-02-28 10:00:00", host.txvBeginTime.getText().toString());
    }
}
