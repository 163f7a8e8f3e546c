/*
 * Tests the month picker and the day picker as their callers open them, through a Host activity
 * whose listeners store the picked value. Each picker is a dialog fragment shown with a start time
 * in milliseconds. shown runs the looper and returns the picker's AlertDialog, set moves a
 * NumberPicker, and press clicks a button and runs the looper so the posted click reaches the
 * listener. A third test recreates the activity to check that a shown picker does not survive the
 * rebuild.
 */
package com.quavotro.assistant.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MonthYearPickerTest extends AppTest {

    /** Opens the pickers as TaskManagerActivity (yyyyMM) and RedPackTongjiActivity (a day) do. */
    public static class Host extends AppCompatActivity {
        /**
         * The month listener sets this to the year and month as one yyyyMM number, and it stays
         * null until a positive press.
         */
        Long time;
        Calendar calendar;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        MonthYearPicker month(Calendar at) {
            MonthYearPicker picker = new MonthYearPicker();
            picker.setListener(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // The listener's month is zero-based, so one is added and padded to two
                    // digits: a month of 2 gives 03, and with year 2023 the string parses to
                    // 202303.
                    String tabMonth = monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1) + "";
                    time = Long.parseLong(year + tabMonth);
                }
            });
            // The picker opens at the given time under the taskDate tag, which the rebuild test
            // looks up.
            picker.show(getSupportFragmentManager(), "taskDate", at.getTimeInMillis());
            return picker;
        }

        MonthYearDayPicker day() {
            // A fresh calendar at the current time gives the picker its start date, and the
            // listener writes the picked fields back into the same object.
            calendar = Calendar.getInstance();
            MonthYearDayPicker picker = new MonthYearDayPicker();
            picker.setListener(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth0) {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DATE, dayOfMonth0);
                }
            });
            picker.show(getSupportFragmentManager(), "taskDate", calendar.getTimeInMillis());
            return picker;
        }
    }

    private static AlertDialog shown(DialogFragment picker) {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) picker.getDialog();
    }

    /** AlertDialog posts its button clicks, so the looper runs them. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void set(AlertDialog dialog, int id, int value) {
        ((NumberPicker) dialog.findViewById(id)).setValue(value);
    }

    @Test
    public void monthComesBackAsTheYearAndMonthTheCallerAsks() {
        Host host = start(Host.class, null);
        Calendar at = Calendar.getInstance();
        at.set(2023, Calendar.DECEMBER, 5);
        AlertDialog dialog = shown(host.month(at));
        // The month wheel counts from 1, so the December start date shows as 12.
        assertEquals(12, ((NumberPicker) dialog.findViewById(R.id.picker_month)).getValue());
        assertEquals(2023, ((NumberPicker) dialog.findViewById(R.id.picker_year)).getValue());

        set(dialog, R.id.picker_month, 3);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Wheel value 3 reaches the listener as month 2, which the host turns into 202303.
        assertEquals(Long.valueOf(202303), host.time);

        dialog = shown(host.month(at));
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        // A negative press calls no listener, so time keeps the value from the earlier confirm.
        assertEquals(Long.valueOf(202303), host.time);
    }

    @Test
    public void dayPickerSetsYearMonthAndDay() {
        Host host = start(Host.class, null);
        AlertDialog dialog = shown(host.day());
        set(dialog, R.id.picker_year, 2022);
        set(dialog, R.id.picker_month, 2);
        set(dialog, R.id.picker_day, 14);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2022, host.calendar.get(Calendar.YEAR));
        // Wheel value 2 arrives as Calendar.FEBRUARY, the zero-based month 1, so the day picker
        // also shifts its wheel by one.
        assertEquals(Calendar.FEBRUARY, host.calendar.get(Calendar.MONTH));
        assertEquals(14, host.calendar.get(Calendar.DATE));
    }

    /** Rebuilt with its recreated screen, a picker has lost its date and its listener: it closes. */
    @Test
    public void aPickerRebuiltWithItsScreenCloses() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        shown(controller.get().day());
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("taskDate"));
        shown(controller.get().month(Calendar.getInstance()));
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("taskDate"));
    }
}
